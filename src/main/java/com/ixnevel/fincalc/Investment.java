package com.ixnevel.fincalc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import app.listeners.InvestmentNoOpListener;
import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Investment Calculator.
 *
 * calculates future value based on monthly deposit, interest rate,
 * investment term and initial amount.
 */
public class Investment extends AppCompatActivity {

    /**
     * Handle to the SharedPreferences used to store information between
     * activity instances.
     */
    public SharedPreferences preferences;

    /**
     * Handle to the editor for the shared preferences used to store
     * values between activity instances.
     */
    public SharedPreferences.Editor preferencesEditor;

    /**
     * The filename for the SharedPreferences.
     */
    public String preferencesName = "FinCalcData";

    /**
     * Used to keep track of the number of times the app has been used.
     */
    public int usageCount = 0;

    /**
     * Used to track if the user has done a review.
     */
    public boolean userHasReviewed = false;

    // Holds values entered by the user for the text boxes.

    /**
     * TextView that holds the monthly deposit amount entered by the user.
     */
    public TextView monthlyDeposit;

    /**
     * TextView that holds the annual interest rate entered by the user.
     */
    public TextView annualInterestRate;

    /**
     * TextView that holds the number of months of the investment entered by the user.
     */
    public TextView period;

    /**
     * TextView that holds the initial amount invested entered by the user.
     */
    public TextView amountInvested;

    // These TextViews hold the results, without and with the monthly deposits.

    /**
     * TextView that holds the final balance calculated without monthly deposits.
     */
    public TextView finalBalanceNmr;

    /**
     * TextView that holds the total interest calculated without monthly deposits.
     */
    public TextView totalInterestNmr;

    /**
     * TextView that holds the total amount paid without monthly deposits.
     */
    public TextView totalPaidNmr;

    /**
     * TextView that holds the final balance of the investment, formatted as money.
     */
    public TextView finalBalance;

    /**
     * TextView that holds the total interest earned for the term of the investment,
     * formatted as money.
     */
    public TextView totalInterest;

    /**
     * TextView that holds the total amount of money paid (the initial amount
     * invested plus the monthly payments),
     * formatted as money.
     */
    public TextView totalPaid;

    /**
     * Used to ensure we don't do any calculations if user input is invalid.
     */
    public boolean inputValid = true;

    /**
     * model that processes calculations.
     */
    public LoanMath calculator;

    /**
     * This method takes data number of times the app has been used
     * as allows the app user to write a review when this count reaches a
     * certain value.
     *
     * @param savedInstanceState Bundle that gets passed by Android OS.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MobileAds.initialize(this, InvestmentNoOpListener.INSTANCE);
        // Set up the advertisement.
        AdView mAdView = (AdView) findViewById(R.id.adView);

        // Initialize our text boxes.
        amountInvested = (TextView) findViewById(R.id.txtAmountInvested);
        monthlyDeposit = (TextView) findViewById(R.id.txtMonthlyDeposit);
        annualInterestRate = (TextView) findViewById(R.id.txtAnnualInterestRate);
        period = (TextView) findViewById(R.id.txtPeriod);

        // Results without monthly deposits.
        finalBalanceNmr = (TextView) findViewById(R.id.txtFinalBalanceNMR);
        totalInterestNmr = (TextView) findViewById(R.id.txtTotalInterestNMR);
        totalPaidNmr = (TextView) findViewById(R.id.txtTotalPaidNMR);

        // total invested TextViews.
        finalBalance = (TextView) findViewById(R.id.txtFinalBalance);
        totalInterest = (TextView) findViewById(R.id.txtTotalInterest);
        totalPaid = (TextView) findViewById(R.id.txtTotalPaid);

        // Initialize the math engine
        calculator = new LoanMath();

        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Read from the SharedPreferences file and initialize our usage
        // variable as well as the review flag.
        preferences = getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE);
        // Missing keys fall back to the field initialisers, 0 uses and not reviewed.
        usageCount = preferences.getInt("NumUses", usageCount);
        userHasReviewed = preferences.getBoolean("UserHasReviewed", userHasReviewed);

        // Increment the usage count.
        usageCount++;

        // When UserHasReviewed is true the count is neither prompted on nor written back; this
        // activity only reads that flag.
        if (!userHasReviewed) {
            // After more than 100 uses prompt the user to write a review.
            if (usageCount > 100) {
                // The count restarts before it is stored, so the prompt shows on the 101st launch
                // and then on every 101st launch after it: a stored 100 becomes 101, prompts and
                // stores 0.
                usageCount = 0;
                // The view is used to allow the SnackBar to be displayed later.
                View view = findViewById(R.id.rlInvestment);
                // Prompts the user if they want to rate the app.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Please Rate This App");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Thanks for using this application. If you like " +
                        "FinCalc please rate it! Your feedback is " +
                        "important for us!");
                // Both listeners get the layout's root view so they have somewhere to attach a
                // snackbar.
                DialogInterface.OnClickListener rateClickListener = new RateAppClickListener(this, view);
                builder.setPositiveButton("Rate it", rateClickListener);
                DialogInterface.OnClickListener laterClickListener = new MaybeLaterClickListener(view);
                builder.setNegativeButton("Not Now", laterClickListener);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            // Set our stored value to the new value and write it to disk.
            preferencesEditor = preferences.edit();
            // The same "FinCalcData" file is used by LoanProtectionDisablementUnemployment; apply
            // writes it in the background.
            preferencesEditor.putInt("NumUses", usageCount);
            preferencesEditor.apply();
        }
    }

    /**
     * This is called when the user presses the calculator button to execute the
     * investment calculation and setup display values.
     *
     * @param view View that is supplied by the view that calls the method.
     */
    public void calculateAll(View view) {
        // The keyboard is hidden first so it does not cover the result fields about to be filled.
        hideKeyboard();
        // The flag is a field that keeps its value between taps, so each calculation starts from
        // valid.
        inputValid = true;
        // Make sure the total text boxes are blank.
        finalBalanceNmr.setText("");
        totalInterestNmr.setText("");
        totalPaidNmr.setText("");
        finalBalance.setText("");
        totalInterest.setText("");
        totalPaid.setText("");

        // The Dollar Amounts
        double monthlyAmount = 0.0;
        double currentInterestRate;
        double numPeriods;
        double initialInvestment = 0.0;
        double balanceWithoutDeposits = 0;
        double totalInvestment;

        // Get the string values and attempt to convert them to a number.
        // If the user enters a value that cannot be converted
        // then inform the user and do not proceed with calculation.
        try {
            // Double.parseDouble throws NumberFormatException on empty text, so a blank box takes
            // the catch branch.
            monthlyAmount = Double.parseDouble(monthlyDeposit.getText().toString());

        } catch (NumberFormatException e) {
            Snackbar.make(findViewById(R.id.rlInvestment), R.string.non_num_B, Snackbar.LENGTH_SHORT).show();
            inputValid = false;
        }

        // A missing or zero monthly deposit is treated as 0
        // (like an accumulated interest calculation).
        if (monthlyAmount == 0.0) {
            // A failed parse leaves monthlyAmount at 0.0, so this block also undoes
            // inputValid=false from the deposit: an empty or unparsable deposit shows its
            // snackbar, is rewritten as "0", and the calculation goes on.
            monthlyDeposit.setText("0");
            inputValid = true;
        }

        try {
            // Only a failed initial amount is still able to stop the calculation at the check
            // below, since the deposit's flag was reset just above.
            initialInvestment = Double.parseDouble(amountInvested.getText().toString());
        } catch (NumberFormatException e) {
            Snackbar.make(findViewById(R.id.rlInvestment), R.string.non_num_AI, Snackbar.LENGTH_SHORT).show();
            inputValid = false;
        }

        // If initialInvestment is not valid, do not proceed with processing.
        if (!inputValid) {
            return;
        }

        try {
            currentInterestRate = Double.parseDouble(annualInterestRate.getText().toString());
        } catch (NumberFormatException e) {
            Snackbar.make(findViewById(R.id.rlInvestment), R.string.non_num_AIR, Snackbar.LENGTH_SHORT).show();
            inputValid = false;
            // Assigned only so the variable is definitely assigned for the compiler; the return
            // below always follows this branch.
            currentInterestRate = 0.0;
        }

        // If currentInterestRate is not valid, do not proceed with processing.
        if (!inputValid) {
            return;
        }

        try {
            numPeriods = Double.parseDouble(period.getText().toString());
        } catch (NumberFormatException e) {
            Snackbar.make(findViewById(R.id.rlInvestment), R.string.non_num_LP, Snackbar.LENGTH_SHORT).show();
            inputValid = false;
            numPeriods = 0.0;
        }

        // If numPeriods is not valid, do not proceed with processing.
        if (!inputValid) {
            return;
        }

        // Monthly interest rate as a fraction.
        double monthlyRate = currentInterestRate / 12.0 / 100.0;
        double growthFactor = monthlyRate + 1.0;
        // Initial amount compounded monthly; numPeriods is a double, so a fractional month count
        // is accepted. Example: 1000 at 1.005 for 12 months gives about 1061.68.
        balanceWithoutDeposits = Math.pow(growthFactor, numPeriods) * initialInvestment;
        double depositsValue = 0.0;
        // With no deposit the deposits' value stays 0.0 and the "with deposits" results equal the
        // ones without.
        if (monthlyAmount != 0.0) {
            // At a zero interest rate the deposits are worth their face value.
            depositsValue = monthlyRate != 0.0
                    ? (Math.pow(growthFactor, numPeriods) - 1.0) * monthlyAmount / monthlyRate
                    : monthlyAmount * numPeriods;
        }

        // Now use NumberFormat to format the currency and
        // place text values into the TextViews.
        NumberFormat mFormat = NumberFormat.getCurrencyInstance(
                new Locale("en", "US"));
        // Values without monthly deposits.
        finalBalanceNmr.setText(mFormat.format(balanceWithoutDeposits));
        // Interest without deposits is the compounded balance less the initial amount, e.g.
        // 1061.68 - 1000 = 61.68.
        totalInterestNmr.setText(mFormat.format(balanceWithoutDeposits - initialInvestment));
        totalPaidNmr.setText(mFormat.format(initialInvestment));

        // Values with monthly deposits.
        totalInvestment = balanceWithoutDeposits + depositsValue;
        finalBalance.setText(mFormat.format(totalInvestment));
        // Interest is the balance less everything put in. Example: 2295.24 - 1000 - 100 * 12 =
        // 95.24.
        double interestPaid = totalInvestment - initialInvestment - monthlyAmount * numPeriods;
        totalInterest.setText(mFormat.format(interestPaid));
        // This equals the initial amount plus monthlyAmount * numPeriods, e.g. 2295.24 - 95.24 =
        // 2200.00.
        totalPaid.setText(mFormat.format(totalInvestment - interestPaid));
    }

    /**
     * This method clears the boxes for the tapped clear button.
     *
     * @param view Standard Android passed view.
     */
    public void clearAll(View view) {
        hideKeyboard();
        // Any view id not listed clears nothing. Each listed case also blanks the results, since
        // they no longer match the inputs.
        switch (view.getId()) {
            case R.id.btnAmountInvested:
                clearResults();
                amountInvested.setText("");
                amountInvested.requestFocus();
                break;
            case R.id.btnMonthlyDeposit:
                clearResults();
                monthlyDeposit.setText("");
                monthlyDeposit.requestFocus();
                break;
            case R.id.btnAnnualInterestRate:
                clearResults();
                annualInterestRate.setText("");
                annualInterestRate.requestFocus();
                break;
            case R.id.btnPeriod:
                clearResults();
                period.setText("");
                period.requestFocus();
                break;
            // Clear All puts the cursor back in the first box, the initial amount.
            case R.id.btnClearAll:
                clearResults();
                amountInvested.setText("");
                monthlyDeposit.setText("");
                annualInterestRate.setText("");
                period.setText("");
                amountInvested.requestFocus();
                break;
        }
    }

    /**
     * Initializes the menu buttons (the three dots at the top right).
     *
     * @param menu Standard Android menu supplied by the call.
     * @return Default Android value.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar
        // if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true makes the inflated menu show.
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
        // Each information case passes Info a heading and a file name under the same two extra
        // keys.
        switch (item.getItemId()) {
            case R.id.action_help:
                intent = new Intent(this, Info.class);
                intent.putExtra("mHeading", "Investment Calculator Help");
                intent.putExtra("mFile", "investment_info.txt");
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
            // The same prompt as the one onCreate shows, but usage count and preferences are left
            // alone.
            case R.id.action_review:
                // Set up the view so we can display the snack bar.
                View view = findViewById(R.id.rlInvestment);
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
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Clears all result TextViews.
     */
    public final void clearResults() {
        // Called by clearAll before any input box is cleared.
        finalBalanceNmr.setText("");
        totalInterestNmr.setText("");
        totalPaidNmr.setText("");

        finalBalance.setText("");
        totalInterest.setText("");
        totalPaid.setText("");
    }

    /**
     * Hides soft keyboard from the app when invoked in an activity.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide from.
        if (view != null) {
            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
