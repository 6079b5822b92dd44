package com.ixnevel.fincalc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;
import app.text.TextHelpers;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * Loan Protection Disablement Unemployment Activity Class.
 */
public class LoanProtectionDisablementUnemployment extends AppCompatActivity {

    /**
     * Stores the defaults for the app as well as stores the user updated values.
     */
    public SharedPreferences preferences;

    /**
     * Allows the activity to update the SharedPreferences values.
     */
    public SharedPreferences.Editor preferencesEditor;

    /**
     * The name of the shared preferences.
     */
    public String preferencesName = "FinCalcData";

    /**
     * The shared preference key name for the no loan protection value.
     */
    public String noLoanProtectionKey = "NoLoanProtection";

    /**
     * The shared preference key name for the disablement loan value.
     */
    public String disablementKey = "Disablement";

    /**
     * The shared preference key name for the disablement unemployment loan value.
     */
    public String disablementUnemploymentKey = "DisablementUnemployment";

    /**
     * The TextView to display the no loan protection value. Takes user values
     * as well as default values.
     */
    public TextView noLoanProtectionView;

    /**
     * The TextView to display the disablement value. Takes user values
     * as well as default values.
     */
    public TextView disablementView;

    /**
     * The TextView to display the disablement unemployment value. Takes user values
     * as well as default values.
     */
    public TextView disablementUnemploymentView;

    /**
     * The current value of the no loan protection field.
     */
    public float noLoanProtectionValue;

    /**
     * The current value of the disablement field.
     */
    public float disablementValue;

    /**
     * The current value of the disablement unemployment field.
     */
    public float disablementUnemploymentValue;

    /**
     * The output display format for the fields.
     */
    public String valueFormat = "%.02f";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_protection_disablement_unemployment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set up the TextView variables.
        noLoanProtectionView = findViewById(R.id.txtNoLoanProtection);
        disablementView = findViewById(R.id.txtDisablement);
        disablementUnemploymentView = findViewById(R.id.txtDisablementUnemployment);

        // Read the SharedPreferences to get the stored values.
        preferences = getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE);
        // If the value cannot be found simply use a good fallback value.
        noLoanProtectionValue = preferences.getFloat(noLoanProtectionKey, 0);
        // These fallbacks apply only until a value has been stored under the key.
        disablementValue = preferences.getFloat(disablementKey, 137.7f);
        disablementUnemploymentValue = preferences.getFloat(disablementUnemploymentKey, 217.82f);

        // Set the values in the TextView fields. We call resetValues since it does everything we
        // need to do and we do not want to duplicate code. Passing null since the view is not used.
        resetValues(null);

        // Setup the cursor in the first field.
        noLoanProtectionView.requestFocus();
    }

    /**
     * Initializes the menu buttons (the three dots at the top right).
     *
     * @param menu Standard Android menu supplied by the call.
     * @return Default Android value.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * Called when the user pressed one of the menu items. It launches
     * the appropriate activity to show the About message, an Information
     * message, or asks the user to rate the app.
     *
     * @param item The menu item that was selected by the user.
     * @return true if the item was handled, else the result of the parent call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_help:
                intent = new Intent(this, Info.class);
                intent.putExtra("mHeading", "Loan Protection Disablement Unemployment Help");
                intent.putExtra("mFile", "loan_prot_dis_unemp_info.txt");
                startActivity(intent);
                return true;
            case R.id.action_about:
                intent = new Intent(this, Info.class);
                intent.putExtra("mHeading", "About This App");
                intent.putExtra("mFile", "about.txt");
                startActivity(intent);
                return true;
            case R.id.action_disclaimer:
                intent = new Intent(this, Info.class);
                intent.putExtra("mHeading", "Disclaimer");
                intent.putExtra("mFile", "disclaimer.txt");
                startActivity(intent);
                return true;
            case R.id.action_review:
                // Set up the view so we can display the snack bar.
                View view = findViewById(R.id.rlLoanProtDis);
                // Prompt the user if they want to rate the app.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Please Rate This App");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Thanks for using this application. If you like " +
                        "FinCalc please rate it! Your feedback is " +
                        "important for us!");
                DialogInterface.OnClickListener rateClickListener = new RateAppClickListener(this, view);
                builder.setPositiveButton("Rate it", rateClickListener);
                DialogInterface.OnClickListener laterClickListener = new MaybeLaterClickListener(view);
                builder.setNegativeButton("Not Now", laterClickListener);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reverts the TextView fields to the values stored in the SharedPreferences.
     *
     * @param view standard Android event parameter.
     */
    public void resetValues(View view) {
        // The fields show what is stored now, with the values onCreate loaded for keys never
        // stored. The point is fixed, e.g. 137.7 shows as 137.70, so the store parses it back.
        noLoanProtectionView.setText(String.format(Locale.US, valueFormat, preferences.getFloat(noLoanProtectionKey, noLoanProtectionValue)));
        disablementView.setText(String.format(Locale.US, valueFormat, preferences.getFloat(disablementKey, disablementValue)));
        disablementUnemploymentView.setText(String.format(Locale.US, valueFormat, preferences.getFloat(disablementUnemploymentKey, disablementUnemploymentValue)));
        Snackbar.make(findViewById(R.id.rlLoanProtDis),
                R.string.values_reset, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Sets the TextView fields to zero.
     *
     * @param view standard Android event parameter.
     */
    public void clearValues(View view) {
        // Only the displayed text is zeroed; stored values change only through the store button.
        noLoanProtectionView.setText(R.string.zero_2_dec);
        disablementView.setText(R.string.zero_2_dec);
        disablementUnemploymentView.setText(R.string.zero_2_dec);
        Snackbar.make(findViewById(R.id.rlLoanProtDis),
                R.string.values_cleared, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Stores the values the user entered into the activity. This saves the values, in
     * SharedPreferences so that they can be retrieved the next time the activity is created.
     *
     * @param view standard Android event parameter.
     */
    public void storeDisablementUnemploymentValues(View view) {
        preferencesEditor = preferences.edit();
        // All three keys go into one editor so they are written together by the single apply
        // below.
        try {
            TextHelpers.saveFloatFromText(noLoanProtectionView, preferencesEditor, noLoanProtectionKey);
            TextHelpers.saveFloatFromText(disablementView, preferencesEditor, disablementKey);
            // Float.parseFloat throws on empty or non-numeric text; the method then shows a message
            // and ends before apply, so none of the three puts is written.
            preferencesEditor.putFloat(disablementUnemploymentKey,
                    Float.parseFloat(disablementUnemploymentView.getText().toString()));
        } catch (NumberFormatException e) {
            Snackbar.make(findViewById(R.id.rlLoanProtDis), "Each premium must be a number", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // The snackbar is shown before apply runs, and apply writes to disk in the background
        // anyway.
        Snackbar.make(findViewById(R.id.rlLoanProtDis), R.string.values_stored, Snackbar.LENGTH_SHORT).show();
        // Commit our changes.
        preferencesEditor.apply();
    }
}
