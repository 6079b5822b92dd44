package com.ixnevel.fincalc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * Screen for fourteen loan protection percentages, seven disablement benefit rates and seven
 * involuntary unemployment rates, kept in shared preferences between runs. Each rate has a view, a
 * float and a key, matched by the digit in their names.
 */
public class LoanProtectionValues extends AppCompatActivity {

    public TextView disablementBenefit0View;
    public TextView disablementBenefit1View;
    public TextView disablementBenefit2View;
    public TextView disablementBenefit3View;
    public TextView disablementBenefit4View;
    public TextView disablementBenefit5View;
    public TextView disablementBenefit6View;

    public TextView involuntaryUnemployment0View;
    public TextView involuntaryUnemployment1View;
    public TextView involuntaryUnemployment2View;
    public TextView involuntaryUnemployment3View;
    public TextView involuntaryUnemployment4View;
    public TextView involuntaryUnemployment5View;
    public TextView involuntaryUnemployment6View;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * LoanRates uses the same file name, so keys in the two activities must stay distinct or they
     * overwrite each other.
     */
    public String prefsFileName = "FinCalcData";
    /**
     * Two decimal places and a point: a stored 6.9F shows as "6.90", and that text parses back to
     * 6.9 on store.
     */
    public String valueFormat = "%.02f";  // Set format to 0.00 for percentage display

    // Disablement Benefit fields and their Keys for Shared Preferences storage
    public float disablementBenefit0Rate = 0.0F;
    /**
     * Each key names a stored preference. Renaming one orphans the old value, and the default in
     * onCreate is used again.
     */
    public String disablementBenefit0Key = "DisablementBenefit0";

    public float disablementBenefit1Rate = 0.0F;
    public String disablementBenefit1Key = "DisablementBenefit1";

    public float disablementBenefit2Rate = 0.0F;
    public String disablementBenefit2Key = "DisablementBenefit2";

    public float disablementBenefit3Rate = 0.0F;
    public String disablementBenefit3Key = "DisablementBenefit3";

    public float disablementBenefit4Rate = 0.0F;
    public String disablementBenefit4Key = "DisablementBenefit4";

    public float disablementBenefit5Rate = 0.0F;
    public String disablementBenefit5Key = "DisablementBenefit5";

    public float disablementBenefit6Rate = 0.0F;
    public String disablementBenefit6Key = "DisablementBenefit6";

    // Involuntary Unemployment fields and their Keys for Shared Preferences storage
    public float involuntaryUnemployment0Rate = 0.0F;
    public String involuntaryUnemployment0Key = "InvoluntaryUnemployment0";

    public float involuntaryUnemployment1Rate = 0.0F;
    public String involuntaryUnemployment1Key = "InvoluntaryUnemployment1";

    public float involuntaryUnemployment2Rate = 0.0F;
    public String involuntaryUnemployment2Key = "InvoluntaryUnemployment2";

    public float involuntaryUnemployment3Rate = 0.0F;
    public String involuntaryUnemployment3Key = "InvoluntaryUnemployment3";

    public float involuntaryUnemployment4Rate = 0.0F;
    public String involuntaryUnemployment4Key = "InvoluntaryUnemployment4";

    public float involuntaryUnemployment5Rate = 0.0F;
    public String involuntaryUnemployment5Key = "InvoluntaryUnemployment5";

    public float involuntaryUnemployment6Rate = 0.0F;
    public String involuntaryUnemployment6Key = "InvoluntaryUnemployment6";

     /**
      * The view lookups must come before resetValues and requestFocus, which use every view.
      */
     @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_protection_values);
        // lock screen orientation to portrait
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        disablementBenefit0View = (TextView) findViewById(R.id.txtDisablementBenefit0);
        disablementBenefit1View = (TextView) findViewById(R.id.txtDisablementBenefit1);
        disablementBenefit2View = (TextView) findViewById(R.id.txtDisablementBenefit2);
        disablementBenefit3View = (TextView) findViewById(R.id.txtDisablementBenefit3);
        disablementBenefit4View = (TextView) findViewById(R.id.txtDisablementBenefit4);
        disablementBenefit5View = (TextView) findViewById(R.id.txtDisablementBenefit5);
        disablementBenefit6View = (TextView) findViewById(R.id.txtDisablementBenefit6);

        involuntaryUnemployment0View = (TextView) findViewById(R.id.txtInvoluntaryUnemployment0);
        involuntaryUnemployment1View = (TextView) findViewById(R.id.txtInvoluntaryUnemployment1);
        involuntaryUnemployment2View = (TextView) findViewById(R.id.txtInvoluntaryUnemployment2);
        involuntaryUnemployment3View = (TextView) findViewById(R.id.txtInvoluntaryUnemployment3);
        involuntaryUnemployment4View = (TextView) findViewById(R.id.txtInvoluntaryUnemployment4);
        involuntaryUnemployment5View = (TextView) findViewById(R.id.txtInvoluntaryUnemployment5);
        involuntaryUnemployment6View = (TextView) findViewById(R.id.txtInvoluntaryUnemployment6);

        // Open Shared Preferences
        prefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);

        // Disablement Benefits - Get values stored in Shared Preferences,
        // or default values if not yet set
        disablementBenefit0Rate = prefs.getFloat(disablementBenefit0Key, 6.9F);
        // Defaults apply only while a key is absent; after the first store, the stored value wins.
        // getFloat throws ClassCastException if a key holds a non-float value.
        disablementBenefit1Rate = prefs.getFloat(disablementBenefit1Key, 6.9F);
        disablementBenefit2Rate = prefs.getFloat(disablementBenefit2Key, 7.6F);
        disablementBenefit3Rate = prefs.getFloat(disablementBenefit3Key, 8.2F);
        disablementBenefit4Rate = prefs.getFloat(disablementBenefit4Key, 9.6F);
        disablementBenefit5Rate = prefs.getFloat(disablementBenefit5Key, 10.5F);
        disablementBenefit6Rate = prefs.getFloat(disablementBenefit6Key, 11.0F);

        // Involuntary Unemployments - Get values stored in Shared Preferences,
        // or default values if not yet set
        involuntaryUnemployment0Rate = prefs.getFloat(involuntaryUnemployment0Key, 4.6F);
        involuntaryUnemployment1Rate = prefs.getFloat(involuntaryUnemployment1Key, 4.6F);
        involuntaryUnemployment2Rate = prefs.getFloat(involuntaryUnemployment2Key, 4.8F);
        involuntaryUnemployment3Rate = prefs.getFloat(involuntaryUnemployment3Key, 5.2F);
        involuntaryUnemployment4Rate = prefs.getFloat(involuntaryUnemployment4Key, 5.5F);
        involuntaryUnemployment5Rate = prefs.getFloat(involuntaryUnemployment5Key, 5.8F);
        involuntaryUnemployment6Rate = prefs.getFloat(involuntaryUnemployment6Key, 6.4F);

        // Reset Loan Protection values with values stored in code or Shared Preferences
        resetValues(null);

        // Place cursor in first text box
        disablementBenefit0View.requestFocus();

    }

    /*
    Event handler for Action Bar items.  It handles the user's choice
    of any items in Action Bar and returns `true` to consume the event,
    otherwise it returns `super.onOptionsItemSelected(item)`.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Help, About and Disclaimer each open Info with a heading and a file name in the
        // "mHeading" and "mFile" extras. Any other id goes to the superclass.
        String mHeading = "";
        String mFile = "";
        Intent infoIntent;

        int id = menuItem.getItemId();

        if (id == R.id.action_help) {
            infoIntent = new Intent(this, Info.class);
            mHeading = "Loan Protection Help";
            mFile = "loan_protection_info.txt";
            // Add data as Intent extras
            infoIntent.putExtra("mHeading", mHeading);
            infoIntent.putExtra("mFile", mFile);
            startActivity(infoIntent);
            return true;
        }

        if (id == R.id.action_about) {
            infoIntent = new Intent(this, Info.class);
            mHeading = "About This App";
            mFile = "about.txt";
            // Add data as Intent extras
            infoIntent.putExtra("mHeading", mHeading);
            infoIntent.putExtra("mFile", mFile);
            startActivity(infoIntent);
            return true;
        }

        // User chose the "Disclaimer" toolbar...or item
        if (id == R.id.action_disclaimer) {
            infoIntent = new Intent(this, Info.class);
            mHeading = "Disclaimer";
            mFile = "disclaimer.txt";
            // Add data as Intent extras
            infoIntent.putExtra("mHeading", mHeading);
            infoIntent.putExtra("mFile", mFile);
            startActivity(infoIntent);
            return true;
        }

        if(id == R.id.action_review){
            // The root layout is passed to both dialog listeners.
            View view = findViewById(R.id.rlLoanProtVals);
            AlertDialog.Builder ad = new AlertDialog.Builder(this)
                    .setTitle("Please Rate This App")
                    .setIcon(R.mipmap.ic_launcher)    // Uses image from default launcher icon for app
                    .setMessage("Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!")
                    .setPositiveButton("Rate it",new RateAppClickListener(this, view))
                    .setNegativeButton("Not Now", new MaybeLaterClickListener(view));
            ad.create().show();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);

    }

    /*
    Reset the Loan Protection values to zero 0.00 for all.
     */
    public void clearValues(View view) {

        // Only the displayed text changes; stored preferences keep their values until
        // storeLoanProtectionPercentages runs.
        disablementBenefit0View.setText(R.string.zero_2_dec);

        disablementBenefit1View.setText(R.string.zero_2_dec);

        disablementBenefit2View.setText(R.string.zero_2_dec);

        disablementBenefit3View.setText(R.string.zero_2_dec);

        disablementBenefit4View.setText(R.string.zero_2_dec);

        disablementBenefit5View.setText(R.string.zero_2_dec);

        disablementBenefit6View.setText(R.string.zero_2_dec);

        involuntaryUnemployment0View.setText(R.string.zero_2_dec);

        involuntaryUnemployment1View.setText(R.string.zero_2_dec);

        involuntaryUnemployment2View.setText(R.string.zero_2_dec);

        involuntaryUnemployment3View.setText(R.string.zero_2_dec);

        involuntaryUnemployment4View.setText(R.string.zero_2_dec);

        involuntaryUnemployment5View.setText(R.string.zero_2_dec);

        involuntaryUnemployment6View.setText(R.string.zero_2_dec);

        Snackbar.make(findViewById(R.id.rlLoanProtVals), R.string.values_cleared,
                Snackbar.LENGTH_SHORT).show();

    }  // End clearValues()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the toolbar_menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /*
    Reset the Loan Protection values to what were stored in Shared Preferences.
    If none were stored, then values stored in code are used.
     */
    public void resetValues(View view) {

        // Shows what is stored now; the floats read in onCreate stand in for keys never stored.
        disablementBenefit0View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(disablementBenefit0Key, disablementBenefit0Rate)));

        disablementBenefit1View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(disablementBenefit1Key, disablementBenefit1Rate)));

        disablementBenefit2View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(disablementBenefit2Key, disablementBenefit2Rate)));

        disablementBenefit3View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(disablementBenefit3Key, disablementBenefit3Rate)));

        disablementBenefit4View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(disablementBenefit4Key, disablementBenefit4Rate)));

        disablementBenefit5View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(disablementBenefit5Key, disablementBenefit5Rate)));

        disablementBenefit6View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(disablementBenefit6Key, disablementBenefit6Rate)));

        involuntaryUnemployment0View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(involuntaryUnemployment0Key, involuntaryUnemployment0Rate)));

        involuntaryUnemployment1View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(involuntaryUnemployment1Key, involuntaryUnemployment1Rate)));

        involuntaryUnemployment2View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(involuntaryUnemployment2Key, involuntaryUnemployment2Rate)));

        involuntaryUnemployment3View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(involuntaryUnemployment3Key, involuntaryUnemployment3Rate)));

        involuntaryUnemployment4View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(involuntaryUnemployment4Key, involuntaryUnemployment4Rate)));

        involuntaryUnemployment5View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(involuntaryUnemployment5Key, involuntaryUnemployment5Rate)));

        involuntaryUnemployment6View.setText(String.format(Locale.US, valueFormat, prefs.getFloat(involuntaryUnemployment6Key, involuntaryUnemployment6Rate)));

        Snackbar.make(findViewById(R.id.rlLoanProtVals), R.string.values_reset,
                Snackbar.LENGTH_SHORT).show();

    }  // End resetValues()

    /*
    Save the Loan Protection values shown in the text fields to Shared Preferences.
    */
    public void storeLoanProtectionPercentages(View view) {

        // Get Shared Preferences editor
        editor = prefs.edit();

        try {
            // Store each text field's value under its Key
            editor.putFloat(disablementBenefit0Key, Float.parseFloat(disablementBenefit0View.getText().toString()));

            // An empty or non-numeric field makes Float.parseFloat throw before apply() runs, so none
            // of the fourteen values is written and a message shows instead. No range check is
            // made: negative or very large percentages are stored as typed.
            editor.putFloat(disablementBenefit1Key, Float.parseFloat(disablementBenefit1View.getText().toString()));

            editor.putFloat(disablementBenefit2Key, Float.parseFloat(disablementBenefit2View.getText().toString()));

            editor.putFloat(disablementBenefit3Key, Float.parseFloat(disablementBenefit3View.getText().toString()));

            editor.putFloat(disablementBenefit4Key, Float.parseFloat(disablementBenefit4View.getText().toString()));

            editor.putFloat(disablementBenefit5Key, Float.parseFloat(disablementBenefit5View.getText().toString()));

            editor.putFloat(disablementBenefit6Key, Float.parseFloat(disablementBenefit6View.getText().toString()));

            editor.putFloat(involuntaryUnemployment0Key, Float.parseFloat(involuntaryUnemployment0View.getText().toString()));

            editor.putFloat(involuntaryUnemployment1Key, Float.parseFloat(involuntaryUnemployment1View.getText().toString()));

            editor.putFloat(involuntaryUnemployment2Key, Float.parseFloat(involuntaryUnemployment2View.getText().toString()));

            editor.putFloat(involuntaryUnemployment3Key, Float.parseFloat(involuntaryUnemployment3View.getText().toString()));

            editor.putFloat(involuntaryUnemployment4Key, Float.parseFloat(involuntaryUnemployment4View.getText().toString()));

            editor.putFloat(involuntaryUnemployment5Key, Float.parseFloat(involuntaryUnemployment5View.getText().toString()));

            editor.putFloat(involuntaryUnemployment6Key, Float.parseFloat(involuntaryUnemployment6View.getText().toString()));
        } catch (NumberFormatException e) {
            Snackbar.make(findViewById(R.id.rlLoanProtVals), "Each rate must be a number",
                    Snackbar.LENGTH_SHORT).show();
            return;
        }

        // The confirmation shows before apply(). apply() updates the in-memory preferences at once
        // and writes to disk in the background, so a getFloat right after it sees the new values.
        Snackbar.make(findViewById(R.id.rlLoanProtVals), R.string.values_stored,
                Snackbar.LENGTH_SHORT).show();

        // Save all preferences at once
        editor.apply();

    }  // End storeLoanProtectionPercentages()

}
