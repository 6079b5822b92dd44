package com.ixnevel.fincalc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;

/**
 * Hub screen that opens the editors for the values MainActivity seeds on first run. It holds no
 * state of its own.
 */
public class Settings extends AppCompatActivity {

    //Lifecycle
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        //Force Portrait layout at all times
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //Options Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Same menu handling as the other screens, but with its own help file. Ids not matched
        // here go to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_help) {
            Intent intent = new Intent(this, Info.class);
            intent.putExtra("mHeading", "Settings Help");
            intent.putExtra("mFile", "settings_info.txt");
            startActivity(intent);
            return true;
        }else if (id == R.id.action_about) {
            Intent intent = new Intent(this, Info.class);
            intent.putExtra("mHeading", "About This App");
            intent.putExtra("mFile", "about.txt");
            startActivity(intent);
            return true;
        } else if (id == R.id.action_disclaimer) {

            Intent intent = new Intent(this, Info.class);
            intent.putExtra("mHeading", "Disclaimer");
            intent.putExtra("mFile", "disclaimer.txt");
            startActivity(intent);
            return true;
        }else if (id == R.id.action_review) {

            // rlSettings is the root view handed to both dialog listeners along with this
            // activity.
            View mLayout = findViewById(R.id.rlSettings);
            // Ask the user to rate the app
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Set title bar
            builder.setTitle("Please Rate This App")
                    // Set the dialog icon
                    .setIcon(R.mipmap.ic_launcher)
                    // Set the alert message text
                    .setMessage("Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!")
                    // Set positive button, this is the button on the right
                    .setPositiveButton("Rate it", new RateAppClickListener(this, mLayout))
                    // Set negative button, this is the button on the left
                    .setNegativeButton("Not Now", new MaybeLaterClickListener(mLayout)).create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Create Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it's present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    //Open Cost of Living Values form
    public void openCostOfLivingValues(View view){
        // Each opener starts one editor screen and takes a View so it fits the signature an
        // android:onClick attribute needs.
        startActivity(new Intent(this, CostOfLivingValues.class));
    }

    //Open Finance Company values
    public void openFinanceCompanyValues(View view){
        startActivity(new Intent(this, FinanceCompanyValues.class));
    }

    //Open Loan Rates Values
    public void openLoanRatesValues(View view){
        startActivity(new Intent(this, LoanRates.class));
    }

    //Open Loan_Protection_Values
    public void openLoanProtectionValues(View view){
        startActivity(new Intent(this, LoanProtectionValues.class));
    }

    //Open Loan Protection Gap Premium Values
    public void openLoanProtectionGapPremiumValues(View view){
        startActivity(new Intent(this, LoanProtectionGapPremium.class));
    }

    //Open Loan Protection Disablement and Unemployment
    public void openLoanProtectionDisablementUnemployment(View view){
        startActivity(new Intent(this, LoanProtectionDisablementUnemployment.class));
    }
}
