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
 * Screen for the writing rate and loan term, stored as floats in the same preferences file as
 * LoanProtectionValues.
 */
public class LoanRates extends AppCompatActivity {

    public TextView writingRateView;
    public TextView loanTermView;
    public TextView disclaimerView;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public float writingRate;
    /**
     * The loan term is a whole number held as a float, since it is stored with putFloat.
     */
    public float loanTerm;

    public String prefsFileName = "FinCalcData";
    public String writingRateKey = "WritingRate";
    public String loanTermKey = "LoanTerm";
    public String valueFormat = "%.02f";  // Set format to 0.00 for percentage display

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_rates);
        // lock screen orientation to portrait
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        writingRateView = (TextView) findViewById(R.id.txtWritingRate);
        loanTermView = (TextView) findViewById(R.id.txtLoanTerm);
        disclaimerView = (TextView) findViewById(R.id.lblDisclaimer);

        // Get values stored in Shared Preferences, or default values if not yet set
        prefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        writingRate = prefs.getFloat(writingRateKey, 13.20F);
        // Defaults apply only while the keys are absent.
        loanTerm = prefs.getFloat(loanTermKey, 84F);

        // Reset Loan Rate values with values stored in code or Shared Preferences
        resetValues(null);

        // Place cursor in text box
        writingRateView.requestFocus();

    }

    /*
    Event handler for Action Bar items.  It handles the user's choice
    of any items in Action Bar and returns `true` to consume the event,
    otherwise it returns `super.onOptionsItemSelected(item)`.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        String mHeading = "";
        String mFile = "";
        Intent infoIntent;

        int id = menuItem.getItemId();

        if (id == R.id.action_help) {
            infoIntent = new Intent(this, Info.class);
            mHeading = "Loan Rates Help";
            mFile = "loan_rates_info.txt";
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
            View view = findViewById(R.id.rlLoanRates);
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
    Reset the Loan Rate values to zero.
    */
    public void clearValues(View view) {

        writingRateView.setText(R.string.zero_2_dec);
        // "0" fails the positive-integer check, so a cleared term cannot be stored until it is
        // changed.
        loanTermView.setText("0");

    }  // End clearValues()

    /*
    Method reads string resources holding default values set in string resources file and
    resets the TextView objects updating them with these values.
     */
    public void defaultValues(View view) {

        // Reset writing rate field to default
        writingRateView.setText(R.string.rate_writing);

        // Reset loan term field to default
        loanTermView.setText(R.string.term_loan);

        // Disclaimer values set to default
        disclaimerView.setText(R.string.loan_rates_disclaimer);

        // These values come from string resources, not the 13.20 and 84 literals in onCreate.
        // Nothing is saved until storeLoanRateValues runs.
        Snackbar.make(findViewById(R.id.rlLoanRates), R.string.default_values_set,
                Snackbar.LENGTH_SHORT).show();

    }  // End defaultValues()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the toolbar_menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /*
    Reset the Loan Rate values to what was last stored in
    Shared Preferences.
    */
    public void resetValues(View view) {

        // Clears any disclaimer text left by defaultValues.
        disclaimerView.setText("");
        writingRateView.setText(String.format(Locale.US, valueFormat, prefs.getFloat(writingRateKey, writingRate)));
        // The term uses the two-decimal format too, so 84 shows as "84.00". That text parses to
        // 84.0 and passes the whole-number check on store.
        loanTermView.setText(String.format(Locale.US, valueFormat, prefs.getFloat(loanTermKey, loanTerm)));

        Snackbar.make(findViewById(R.id.rlLoanRates), R.string.values_reset,
                Snackbar.LENGTH_SHORT).show();

    }  // End resetValues()

    /*
    Validate and save the Loan Rate values to Shared Preferences.
    Verifies loan rate is zero or greater and loan term is 1 or more.
    If all values are valid, then they are stored.
    */
    public void storeLoanRateValues(View view) {

        // Parsing runs in order and stops at the first failure, so each attempt gives one message
        // and one focus change.
        boolean success = false;

        // Reset text field used for disclaimers to blank
        disclaimerView.setText("");

        // Initial values for writing rate and loan term used during validation
        float enteredRate = -999.0F;      // Used during validation of values
        // This local hides the field loanTerm, which resetValues falls back on. The -999 values
        // are never checked, because the range checks run only after both parses succeed.
        float loanTerm = -999.0F;     // Used during validation of values

        // Perform validation of values before saved in Shared Preferences.
        //   - writingRate (float)
        try {
            enteredRate = Float.parseFloat(writingRateView.getText().toString());
            success = true;
        } catch (Exception e) {
            Snackbar.make(findViewById(R.id.rlLoanRates), R.string.positive_number,
                    Snackbar.LENGTH_SHORT).show();
            writingRateView.requestFocus();
        }

        //   - loanTerm (integer always stored as float)
        // If writingRate fails above, then no validation of loanTerm is done
        if (success) {
            try {
                loanTerm = Float.parseFloat(loanTermView.getText().toString());
                success = true;
            } catch (Exception e) {
                success = false;
                Snackbar.make(findViewById(R.id.rlLoanRates), R.string.positive_integer,
                        Snackbar.LENGTH_SHORT).show();
                loanTermView.requestFocus();
            }
        }

        // Will store values if writing rate is not negative and loan term
        // is a positive integer
        if (success) {

            Snackbar message;

            // The negated form also rejects NaN, which Float.parseFloat accepts from the text
            // "NaN"; 0.00 passes.
            if (!(enteredRate >= 0.0F)) {
                message = Snackbar.make(findViewById(R.id.rlLoanRates), R.string.positive_number, Snackbar.LENGTH_SHORT);
            } else if (loanTerm != (int) loanTerm || loanTerm <= 0) { // Check for positive integer
                message = Snackbar.make(findViewById(R.id.rlLoanRates), R.string.positive_integer, Snackbar.LENGTH_SHORT);
            } else {

                // Get Shared Preferences editor
                editor = prefs.edit();

                editor.putFloat(writingRateKey, enteredRate);
                editor.putFloat(loanTermKey, loanTerm);

                // Save preferences
                editor.apply();

                message = Snackbar.make(findViewById(R.id.rlLoanRates), R.string.values_stored, Snackbar.LENGTH_SHORT);

            }

            message.show();
        }

    }  // End storeLoanRateValues()

}
