/*
 * Reads six loan figures from text fields, parses them in a fixed order and passes them to
 * LoanMath.rateWithFee, then shows the comparison rate with two decimals, or "???" when the result
 * is not positive. onCreate wires each field to a listener that receives this activity, starts an
 * ad banner, and counts launches in shared preferences so it can offer a rate-the-app dialog. The
 * parsed values and the inputValid flag are public fields on the activity. Toolbar items open the
 * Info screen with a file name and a heading as extras, or show the same rating dialog.
 */
package com.ixnevel.fincalc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.calc.LoanMath;
import app.listeners.ComparisonRateMonthlyFeesFocusListener;
import app.listeners.ComparisonRateEditorActionListener;
import app.listeners.ComparisonRateBalloonFocusListener;
import app.listeners.ComparisonRateAmountBorrowedFocusListener;
import app.listeners.ComparisonRatePeriodFocusListener;
import app.listeners.ComparisonRateNoOpListener;
import app.listeners.ComparisonRateAnnualInterestRateFocusListener;
import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

public class ComparisonRate extends AppCompatActivity {
    /**
     * The same preferences file name that CostOfLivingValues opens, so both screens read and write
     * one store.
     */
    public String prefsFileName = "FinCalcData";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Read from "NumUses" and incremented once per onCreate. It goes back to 0 once it passes 100.
     */
    public int useCount = 0;
    /**
     * Read from "UserHasReviewed" and never written here. While it is true, onCreate shows no
     * dialog and stores no count.
     */
    public boolean hasReviewed = false;
    /**
     * Two decimals, so 7.456 shows as "7.46". String.format without a Locale uses the device's
     * default decimal separator.
     */
    public String rateFormat = "%.02f";

    /**
     * Serves as the start value of every double field, the fallback after a failed parse, and the
     * threshold a rate must exceed to be shown.
     */
    public static final int zero = 0;

    /**
     * After a failed parse, that field is set back to zero. Later fields are skipped and keep the
     * values from the previous calculation.
     */
    public double amountBorrowed = zero;
    public double balloon = zero;
    public double annualInterestRate = zero;
    public double period = zero;
    public double monthlyFees = zero;
    public double setupFees = zero;
    public double comparisonRate = zero;
    public TextView amountBorrowedView;
    public TextView annualInterestRateView;
    public TextView balloonView;
    public TextView periodView;
    public TextView monthlyFeesView;
    public TextView setupFeesView;
    public TextView comparisonRateView;
    /**
     * Set to true at the start of each calculation. The first field that fails to parse sets it to
     * false, and every later field is then skipped.
     */
    public boolean inputValid = true;
    /**
     * Created in onCreate, so it is null until then.
     */
    public LoanMath calculator;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState)
    {
        // The superclass must run before setContentView, and every findViewById call below depends
        // on that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comparison_rate);
        // Lock the orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The no-op listener ignores the completion callback, so the banner load below does not
        // wait for initialization to finish.
        MobileAds.initialize(this, ComparisonRateNoOpListener.INSTANCE);
        // Show the advertising banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Get the view components in this class
        amountBorrowedView = (TextView) findViewById((R.id.txtAmountBorrowed));
        // Each cast assumes the layout id is a TextView or a subclass of it. Any other widget type
        // throws ClassCastException here.
        balloonView = (TextView) findViewById(R.id.txtBalloon);
        annualInterestRateView = (TextView) findViewById(R.id.txtAnnualInterestRate);
        periodView = (TextView) findViewById(R.id.txtPeriod);
        monthlyFeesView = (TextView) findViewById(R.id.txtMonthlyFees);
        setupFeesView = (TextView) findViewById(R.id.txtSetupFees);
        comparisonRateView = (TextView) findViewById(R.id.txtComparisonRate);
        // Start by setting focus to the first EditText
        amountBorrowedView.requestFocus();
        // Instantiate calculator
        calculator = new LoanMath();
        // Add listeners to text boxes to validate input data
        amountBorrowedView.setOnFocusChangeListener(new ComparisonRateAmountBorrowedFocusListener(this));
        balloonView.setOnFocusChangeListener(new ComparisonRateBalloonFocusListener(this));
        annualInterestRateView.setOnFocusChangeListener(new ComparisonRateAnnualInterestRateFocusListener(this));
        periodView.setOnFocusChangeListener(new ComparisonRatePeriodFocusListener(this));
        monthlyFeesView.setOnFocusChangeListener(new ComparisonRateMonthlyFeesFocusListener(this));
        // The last field gets an editor-action listener, which reacts to the keyboard's action
        // key, instead of a focus listener.
        setupFeesView.setOnEditorActionListener(new ComparisonRateEditorActionListener(this));
        // Create an ad request.
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Start loading the ad.
        mAdView.loadAd(adBuilder.build());
        // Load the usage data from preferences
        prefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);
        // The field values 0 and false act as the defaults when these keys have never been stored.
        useCount = prefs.getInt("NumUses", useCount);
        hasReviewed = prefs.getBoolean("UserHasReviewed", hasReviewed);
        // The count goes up before the check. A stored 0 (the first launch) becomes 1 here.
        useCount++;
        // Ask the user to rate app after 100 uses
        if (!hasReviewed) {
            // Worked example: a stored 100 becomes 101, which is greater than 100, so the dialog
            // shows and 0 is stored. The next launch reads 0 and counts 1, so the dialog appears
            // every 101 launches.
            if (useCount > 100) {
                // Set count to zero again
                useCount = 0;
                // The root layout view is handed to both button listeners.
                View view = findViewById(R.id.rlComparisonRate);
                // Build Dialog for the user
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Please Rate This App");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!");
                builder.setPositiveButton("Rate it", new RateAppClickListener(this, view));
                builder.setNegativeButton("Not Now", new MaybeLaterClickListener(view));
                // Draw the dialog
                AlertDialog alert = builder.create();
                alert.show();
            }
            // Store the number of uses
            prefsEditor = prefs.edit();
            prefsEditor.putInt("NumUses", useCount);
            // apply writes to disk asynchronously and does not report failure.
            prefsEditor.apply();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Create an intent.
        // What heading to use
        int id = item.getItemId();

        // Each Info item passes the asset file name as "mFile" and the screen title as "mHeading";
        // only the values differ.
        if (id == R.id.action_help) {
            intent = new Intent(this, Info.class);
            intent.putExtra("mFile", "comp_rate_calc_info.txt");
            intent.putExtra("mHeading", "Comparison Rate Calculator Help");
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_about) {
            intent = new Intent(this, Info.class);
            intent.putExtra("mFile", "about.txt");
            intent.putExtra("mHeading", "About This App");
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_disclaimer) {
            intent = new Intent(this, Info.class);
            intent.putExtra("mFile", "disclaimer.txt");
            intent.putExtra("mHeading", "Disclaimer");
            startActivity(intent);
            return true;
        }
        // Shows the same dialog as onCreate but leaves useCount and the preferences untouched.
        if (id == R.id.action_review) {
            View view = findViewById(R.id.rlComparisonRate);
            // Build Dialog for the user
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please Rate This App");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!");
            builder.setPositiveButton("Rate it", new RateAppClickListener(this, view));
            builder.setNegativeButton("Not Now", new MaybeLaterClickListener(view));
            // Draw the dialog
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        // Ids not handled here go to the superclass, which returns false for items it does not
        // handle either.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The view argument is not used. Fields are read top to bottom, and the first one that fails
     * stops the rest.
     */
    public void calculateComparisonRate(View view) {
        // Hide the keyboard when they are done entering data
        hideKeyboard();
        // Does all of the work to calculate comparison rates
        inputValid = true;
        // First get the amount financed.
        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3". An
            // empty field throws NumberFormatException and so takes the catch branch.
            amountBorrowed = Double.parseDouble(amountBorrowedView.getText().toString());
        } catch (NumberFormatException e) {
            // Only the first failing field shows a message, because the later parses are skipped.
            Snackbar.make(findViewById(R.id.rlComparisonRate), R.string.non_num_AB, Snackbar.LENGTH_SHORT).show();
            amountBorrowed = zero;
            inputValid = false;
        }
        // Now get the balloon value
        if (inputValid)
            try {
                balloon = Double.parseDouble(balloonView.getText().toString());
            } catch (NumberFormatException e) {
                Snackbar.make(findViewById(R.id.rlComparisonRate), R.string.non_num_B, Snackbar.LENGTH_SHORT).show();
                balloon = zero;
                inputValid = false;
            }
        // Get the annual interest rate
        if (inputValid)
            try {
                annualInterestRate = Double.parseDouble(annualInterestRateView.getText().toString());
            } catch (NumberFormatException e) {
                Snackbar.make(findViewById(R.id.rlComparisonRate), R.string.non_num_AIR, Snackbar.LENGTH_SHORT).show();
                annualInterestRate = zero;
                inputValid = false;
            }
        // Get the loan period
        if (inputValid)
            try {
                period = Double.parseDouble(periodView.getText().toString());
            } catch (NumberFormatException e) {
                Snackbar.make(findViewById(R.id.rlComparisonRate), R.string.non_num_LP, Snackbar.LENGTH_SHORT).show();
                period = zero;
                inputValid = false;
            }
        // Get the monthly fees
        if (inputValid)
            try {
                monthlyFees = Double.parseDouble(monthlyFeesView.getText().toString());
            } catch (NumberFormatException e) {
                Snackbar.make(findViewById(R.id.rlComparisonRate), R.string.non_num_MF, Snackbar.LENGTH_SHORT).show();
                inputValid = false;
                monthlyFees = zero;
            }
        // Get the setup fees
        if (inputValid)
            try {
                setupFees = Double.parseDouble(setupFeesView.getText().toString());
            } catch (NumberFormatException e) {
                Snackbar.make(findViewById(R.id.rlComparisonRate), R.string.non_num_SF, Snackbar.LENGTH_SHORT).show();
                inputValid = false;
                setupFees = zero;
            }
        // When any field fails, the result view keeps whatever text it already had.
        if (inputValid) {
            // The argument order differs from the parse order: period comes before
            // annualInterestRate.
            comparisonRate = calculator.rateWithFee(amountBorrowed, balloon, period, annualInterestRate,
                                                    monthlyFees, setupFees);
            // A result of zero, a negative value or NaN (NaN > 0 is false) shows "???".
            if (comparisonRate > zero)
                comparisonRateView.setText(String.format(rateFormat, comparisonRate));
            else
                comparisonRateView.setText("???");
        }
    }

    /**
     * The view argument must be one of the clear buttons. Any other id falls to the default case
     * and only hides the keyboard.
     */
    public void clearAll(View view) {
        // This hides the keyboard after an entry in each EditText
        hideKeyboard();
        // What button was hit?
        switch (view.getId())
        {
            // The result is cleared along with any input because it would no longer match the
            // fields. The parsed double fields are not reset.
            case R.id.btnAmountBorrowed:
                comparisonRateView.setText("");
                amountBorrowedView.setText("");
                amountBorrowedView.requestFocus();
                break;
            case R.id.btnAnnualInterestRate:
                comparisonRateView.setText("");
                annualInterestRateView.setText("");
                annualInterestRateView.requestFocus();
                break;
            case R.id.btnBalloon:
                comparisonRateView.setText("");
                balloonView.setText("");
                balloonView.requestFocus();
                break;
            case R.id.btnPeriod:
                comparisonRateView.setText("");
                periodView.setText("");
                periodView.requestFocus();
                break;
            case R.id.btnMonthlyFees:
                comparisonRateView.setText("");
                monthlyFeesView.setText("");
                monthlyFeesView.requestFocus();
                break;
            case R.id.btnSetupFees:
                comparisonRateView.setText("");
                setupFeesView.setText("");
                setupFeesView.requestFocus();
                break;
            // Clearing all fields puts focus back on the first field, as onCreate does.
            case R.id.btnClearAll:
                comparisonRateView.setText("");
                amountBorrowedView.setText("");
                balloonView.setText("");
                annualInterestRateView.setText("");
                periodView.setText("");
                monthlyFeesView.setText("");
                setupFeesView.setText("");
                // Start by setting focus to the first EditText
                amountBorrowedView.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * With no focused view there is no window token to pass, so the method returns without hiding
     * anything.
     */
    public void hideKeyboard() {
        // Hide the keyboard when the user hits done
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case nothing is done.
        if (inputManager != null) {
            if (getCurrentFocus() == null)
                return;
            else
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
