package com.ixnevel.fincalc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;

import com.google.android.material.snackbar.Snackbar;

    /**
     * Home screen. On each launch it seeds or upgrades the shared preferences, may open one Info
     * screen, and links to each calculator and to Settings.
     */
    public class MainActivity extends AppCompatActivity {

    //Preferences
    public String prefsName = "FinCalcData";
    /**
     * This is the shared store named by prefsName. The other screens open the same name, so the
     * keys written here act as their defaults.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * This is true only when a stored version other than 108 is found. A first run leaves it
     * false.
     */
    public boolean showWhatsNew;    //  Value set depending on version being run
    public boolean firstTimeUse;    //  Run set to true on first time use

    //Lifecycle
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super and setContentView must run first, because the first-run Snackbar below looks up
        // rlMain in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Force Portrait layout at all times
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /*************************************************************************************
         * Set defaults
         *************************************************************************************/
            //Check version
        preferences = getSharedPreferences(prefsName, MODE_PRIVATE); //Get Preferences Instance
        // -999 means no "Version" key exists, which is taken as a first run. Every default below
        // is written only in that case, so the user's edited values survive later launches.
        int appVersion = preferences.getInt("Version", -999);
        // The marker 108 is compared here and written in both branches below. All three must
        // match, or What's New will show again on a later launch.
        if (appVersion == -999) {
            // Keys ending 0 to 5 hold six finance companies side by side. NoCover keys are
            // suffixed by term in months instead. Option keys join a rate number and a term, so
            // Option172 is rate 1 at 72 months. DisablementBenefit and InvoluntaryUnemployment
            // index 0 to 6 map to (i+1)×12 months, so index 6 is 84. Readers must rebuild exactly
            // these strings.
            preferencesEditor = preferences.edit();
            // NumUses is written as 0 here, but firstTimeUse is set further down, so the later
            // write of 87 is the one kept.
            preferencesEditor.putInt("NumUses", 0);
            preferencesEditor.putBoolean("UserHasReviewed", false);

            //Defaults Calculator prefs
            preferencesEditor.putFloat("Single", 1185); // Single
            // Whole-number literals like this are widened to float and stored as floats. Reading
            // them back with getInt would throw, so use getFloat.
            preferencesEditor.putFloat("Couple", 2261); // Couple
            preferencesEditor.putFloat("Child", 340); // Child
            preferencesEditor.putFloat("CCLF", 0.03f); // Cost of Living Factor
            preferencesEditor.putFloat("WritingRate", 13.20f); // Writing Rate
            preferencesEditor.putFloat("LoanTerm", 84); // Loan Term

            //Defaults Finance Comparison prefs
            //Finance Company
            preferencesEditor.putString("FinanceCompany0", ""); // Finance Company 1
            preferencesEditor.putString("FinanceCompany1", ""); // Finance Company 2
            preferencesEditor.putString("FinanceCompany2", ""); // Finance Company 3
            preferencesEditor.putString("FinanceCompany3", ""); // Finance Company 4
            preferencesEditor.putString("FinanceCompany4", ""); // Finance Company 5
            preferencesEditor.putString("FinanceCompany5", ""); // Finance Company 6
            //Origination
            preferencesEditor.putFloat("OriginationFee0", 0.0f); // Origination Fee 1
            preferencesEditor.putFloat("OriginationFee1", 0.0f); // Origination Fee 2
            preferencesEditor.putFloat("OriginationFee2", 0.0f); // Origination Fee 3
            preferencesEditor.putFloat("OriginationFee3", 0.0f); // Origination Fee 4
            preferencesEditor.putFloat("OriginationFee4", 0.0f); // Origination Fee 5
            preferencesEditor.putFloat("OriginationFee5", 0.0f); // Origination Fee 6
            //RevsPPSR
            preferencesEditor.putFloat("RevsPPSR0", 0.0f); // RevsPPSR 1
            preferencesEditor.putFloat("RevsPPSR1", 0.0f); // RevsPPSR 2
            preferencesEditor.putFloat("RevsPPSR2", 0.0f); // RevsPPSR 3
            preferencesEditor.putFloat("RevsPPSR3", 0.0f); // RevsPPSR 4
            preferencesEditor.putFloat("RevsPPSR4", 0.0f); // RevsPPSR 5
            preferencesEditor.putFloat("RevsPPSR5", 0.0f); // RevsPPSR 6
            //Establishment
            preferencesEditor.putFloat("EstablishmentFee0", 0.0f); // Establishment Fee 1
            preferencesEditor.putFloat("EstablishmentFee1", 0.0f); // Establishment Fee 2
            preferencesEditor.putFloat("EstablishmentFee2", 0.0f); // Establishment Fee 3
            preferencesEditor.putFloat("EstablishmentFee3", 0.0f); // Establishment Fee 4
            preferencesEditor.putFloat("EstablishmentFee4", 0.0f); // Establishment Fee 5
            preferencesEditor.putFloat("EstablishmentFee5", 0.0f); // Establishment Fee 6
            //Monthly
            preferencesEditor.putFloat("MonthlyFee0", 0.0f); // Monthly Fee 1
            preferencesEditor.putFloat("MonthlyFee1", 0.0f); // Monthly Fee 2
            preferencesEditor.putFloat("MonthlyFee2", 0.0f); // Monthly Fee 3
            preferencesEditor.putFloat("MonthlyFee3", 0.0f); // Monthly Fee 4
            preferencesEditor.putFloat("MonthlyFee4", 0.0f); // Monthly Fee 5
            preferencesEditor.putFloat("MonthlyFee5", 0.0f); // Monthly Fee 6
            //No Cover
            preferencesEditor.putFloat("NoCover12", 0.0f); //  No Cover 12
            preferencesEditor.putFloat("NoCover24", 0.0f); //  No Cover 24
            preferencesEditor.putFloat("NoCover36", 0.0f); //  No Cover 36
            preferencesEditor.putFloat("NoCover48", 0.0f); //  No Cover 48
            preferencesEditor.putFloat("NoCover60", 0.0f); //  No Cover 60
            preferencesEditor.putFloat("NoCover72", 0.0f); //  No Cover 72
            preferencesEditor.putFloat("NoCover84", 0.0f); //  No Cover 84

            //Defaults Finance Rates Comparison prefs - Standard Rates
            //  Standard Rates
            preferencesEditor.putFloat("Option112", 1699); //  Standard Rate 1 12 months
            preferencesEditor.putFloat("Option124", 1699); //  Standard Rate 1 24 months
            preferencesEditor.putFloat("Option136", 1699); //  Standard Rate 1 36 months
            preferencesEditor.putFloat("Option148", 1699); //  Standard Rate 1 48 months
            preferencesEditor.putFloat("Option160", 1699); //  Standard Rate 1 60 months
            preferencesEditor.putFloat("Option172", 2039); //  Standard Rate 1 72 months
            preferencesEditor.putFloat("Option184", 2379); //  Standard Rate 1 84 months

            preferencesEditor.putFloat("Option212", 999); //  Standard Rate 2 12 months
            preferencesEditor.putFloat("Option224", 999); //  Standard Rate 2 24 months
            preferencesEditor.putFloat("Option236", 999); //  Standard Rate 2 36 months
            preferencesEditor.putFloat("Option248", 999); //  Standard Rate 2 48 months
            preferencesEditor.putFloat("Option260", 999); //  Standard Rate 2 60 months
            preferencesEditor.putFloat("Option272", 1199); //  Standard Rate 2 72 months
            preferencesEditor.putFloat("Option284", 1399); //  Standard Rate 2 84 months

            preferencesEditor.putFloat("Option312", 0.0f); //  Standard Rate 3 12 months
            preferencesEditor.putFloat("Option324", 0.0f); //  Standard Rate 3 24 months
            preferencesEditor.putFloat("Option336", 0.0f); //  Standard Rate 3 36 months
            preferencesEditor.putFloat("Option348", 0.0f); //  Standard Rate 3 48 months
            preferencesEditor.putFloat("Option360", 0.0f); //  Standard Rate 3 60 months
            preferencesEditor.putFloat("Option372", 0.0f); //  Standard Rate 3 72 months
            preferencesEditor.putFloat("Option384", 0.0f); //  Standard Rate 3 84 months

            preferencesEditor.putFloat("Option412", 0.0f); //  Standard Rate 4 12 months
            preferencesEditor.putFloat("Option424", 0.0f); //  Standard Rate 4 24 months
            preferencesEditor.putFloat("Option436", 0.0f); //  Standard Rate 4 36 months
            preferencesEditor.putFloat("Option448", 0.0f); //  Standard Rate 4 48 months
            preferencesEditor.putFloat("Option460", 0.0f); //  Standard Rate 4 60 months
            preferencesEditor.putFloat("Option472", 0.0f); //  Standard Rate 4 72 months
            preferencesEditor.putFloat("Option484", 0.0f); //  Standard Rate 4 84 months
            //  Base Rate
            preferencesEditor.putFloat("NoLoanProtection", 0.0f); // Base Rate Option

            //Defaults Loan Protection comparison - Premium Rate
            preferencesEditor.putFloat("Disablement", 137.70f); // Disablement Premium Rate
            preferencesEditor.putFloat("DisablementUnemployment", 217.82f); // Disablement and Unemployment Premium Rate

            //Defaults Loan Protection comparison - Disablement Benefit
            preferencesEditor.putFloat("DisablementBenefit0", 6.90f); // Disablement Benefit 1 - 12 months
            preferencesEditor.putFloat("DisablementBenefit1", 6.90f); // Disablement Benefit 2 - 24 months
            preferencesEditor.putFloat("DisablementBenefit2", 7.60f); // Disablement Benefit 3 - 36 months
            preferencesEditor.putFloat("DisablementBenefit3", 8.20f); // Disablement Benefit 4 - 48 months
            preferencesEditor.putFloat("DisablementBenefit4", 9.60f); // Disablement Benefit 5 - 60 months
            preferencesEditor.putFloat("DisablementBenefit5", 10.50f); // Disablement Benefit 6 - 72 months
            preferencesEditor.putFloat("DisablementBenefit6", 11.00f); // Disablement Benefit 7 - 84 months

            //Defaults Loan Protection comparison - Involuntary Unemployment Benefit
            preferencesEditor.putFloat("InvoluntaryUnemployment0", 4.60f); // Involuntary Unemployment Benefit 1 - 12 months
            preferencesEditor.putFloat("InvoluntaryUnemployment1", 4.60f); // Involuntary Unemployment Benefit 2 - 24 months
            preferencesEditor.putFloat("InvoluntaryUnemployment2", 4.80f); // Involuntary Unemployment Benefit 3 - 36 months
            preferencesEditor.putFloat("InvoluntaryUnemployment3", 5.20f); // Involuntary Unemployment Benefit 4 - 48 months
            preferencesEditor.putFloat("InvoluntaryUnemployment4", 5.40f); // Involuntary Unemployment Benefit 5 - 60 months
            preferencesEditor.putFloat("InvoluntaryUnemployment5", 5.80f); // Involuntary Unemployment Benefit 6 - 72 months
            preferencesEditor.putFloat("InvoluntaryUnemployment6", 6.00f); // Involuntary Unemployment Benefit 7 - 84 months

            //Set Version
            firstTimeUse = true;
            // update the shared preferences with the current app version
            preferencesEditor.putInt("Version", 108);
            // apply the edits!
            preferencesEditor.apply();

            //All defaults stored
            //create snackbar to indicate first use and that all preferences set to defaults
            Snackbar mySnackbar = Snackbar
                    .make(findViewById(R.id.rlMain), R.string.all_defaults_stored, Snackbar.LENGTH_SHORT);
            mySnackbar.show();
        } else if (appVersion != 108) {
            // Any other stored version, older or newer, counts as an upgrade. Only the marker is
            // rewritten, and all saved values are kept.
            showWhatsNew = true;
            // apply() updates the in-memory values at once and writes to disk in the background. A
            // recreated activity therefore already reads 108 and does not reopen What's New.
            preferencesEditor = preferences.edit();
            // update the shared preferences with the current app version
            preferencesEditor.putInt("Version", 108);
            // apply the edits!
            preferencesEditor.apply();
            firstTimeUse = false;
        } else {
            // Same version: nothing is written and no Info screen opens.
            showWhatsNew = false;
            firstTimeUse = false;
        }

        // First use takes precedence over What's New, so at most one Info screen opens per
        // onCreate.
        if(firstTimeUse == true){
            preferencesEditor = preferences.edit();
            // The counter starts at 87. RegularCalculator adds one per open and prompts once it
            // passes 100, so the prompt comes on the 14th open (88 through 101).
            preferencesEditor.putInt("NumUses", 87);
            preferencesEditor.apply();
            preferencesEditor = preferences.edit();
            // UserHasReviewed is reset here and on upgrade, so an earlier review does not suppress
            // the rate prompt afterwards.
            preferencesEditor.putBoolean("UserHasReviewed", false);
            preferencesEditor.apply();
            //Run first_use.txt file in Info class
            Intent intent = new Intent(this, Info.class);
            // Every Info launch passes the same two extras: a heading and the name of the text
            // file to show.
            intent.putExtra("mHeading", "First Time Use");
            intent.putExtra("mFile", "first_use.txt");
            startActivity(intent);
        }else{
            if(showWhatsNew == true){
                preferencesEditor = preferences.edit();
                preferencesEditor.putBoolean("UserHasReviewed", false);
                preferencesEditor.apply();
                //Run whats_new.txt file in Info class
                Intent intent = new Intent(this, Info.class);
                intent.putExtra("mHeading", "What's New");
                intent.putExtra("mFile", "whats_new.txt");
                startActivity(intent);
            }
        }
    }

    //Options Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Item ids come from toolbar_menu. Returning true marks an item handled, and unknown ids
        // fall through to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_help) {
            Intent intent = new Intent(this, Info.class);
            intent.putExtra("mHeading", "General Help");
            intent.putExtra("mFile", "main_info.txt");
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

            // rlMain is the root view handed to both dialog listeners along with this activity.
            View mLayout = findViewById(R.id.rlMain);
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

    //Open Calculator
    public void openCalculator(View view){
        // Each open method starts one screen. The View parameter gives it the signature an
        // android:onClick attribute needs.
        Intent intent = new Intent(this, Calculator.class);
        startActivity(intent);
    }

    //Open Finance Comparison
    public void openComparisonRateCalculator(View view){
        Intent intent = new Intent(this, ComparisonRate.class);
        startActivity(intent);
    }

    //Open Settings
    public void openSettings(View view){
        Intent intent = new Intent(this, Settings.class);
        startActivity(intent);
    }

    //Open Regular Calculator
    public void openRegularCalculator(View view){
        Intent intent = new Intent(this, RegularCalculator.class);
        startActivity(intent);
    }

    //Open Capacity Calc Form
    public void openCapacity(View view){
        Intent intent = new Intent(this, Capacity.class);
        startActivity(intent);
    }

    //Open Quotation Form
    public void openQuote(View view){
        Intent intent = new Intent(this, Quote.class);
        startActivity(intent);
    }

    //Open Investment Form
    public void openInvestment(View view){
        Intent intent = new Intent(this, Investment.class);
        startActivity(intent);
    }
}
