/*
 * Runs a loan calculator screen with five loan fields: amount borrowed, balloon, annual rate,
 * number of periods and monthly repayment. The user fills four, and calculateAll solves the fifth
 * through LoanMath, writes it back into its field, then re-parses all five to fill the totals.
 * Each parse method reads one field with a US-locale NumberFormat and reports failure only by
 * clearing the shared valid flag and showing a snackbar, so every step checks valid before going
 * on. onCreate must run first, since it binds the views, creates LoanMath and sets the rounding
 * and fraction digits of the shared formats. It also counts launches in SharedPreferences and
 * offers a rating dialog, which the menu can also open, along with help, about and disclaimer
 * screens in Info.
 */
package com.ixnevel.fincalc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.calc.LoanMath;

import app.listeners.MaybeLaterClickListener;
import app.listeners.CalculatorNoOpListener;
import app.listeners.RateAppClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Holds all state for one calculation on instance fields, so calculateAll, the parse methods and
 * the display code pass values and errors through these fields rather than through parameters or
 * return codes.
 */
public class Calculator extends AppCompatActivity {

    /**
     * Value each parse method returns when its field cannot be read; callers must check valid
     * instead of testing for zero, since 0 is also a legal input such as a zero balloon.
     */
    public static final int NO_STATE = 0;

    /**
     * Last parsed or solved values; balloonValue also serves as scratch storage for whatever
     * calculateAll solves for, and gets the balloon field back from the re-parse that fills the
     * totals.
     */
    public double amountValue;
    public double balloonValue;
    public double periodsValue;
    public double annualRateValue;
    public double monthlyPaymentValue;
    /**
     * Set to true at the start of each calculateAll and afterwards only ever set to false, by a
     * parse failure or an out-of-range solved value.
     */
    public boolean valid; // Flag used to indicate if valid number has been encountered
    /**
     * Created in the constructor because they are final, but their fraction digits and rounding
     * are only set in onCreate.
     */
    public final NumberFormat wholeNumberFormat;
    public final NumberFormat decimalFormat;
    public final NumberFormat currencyFormat;
    public LoanMath loanMath;
    public TextView amountBorrowedView;
    public TextView balloonView;
    public TextView annualRateView;
    public TextView monthlyRepaymentView;
    public TextView periodView;
    public TextView totalRepaidMonthlyView;
    public TextView finalPaymentView;
    public TextView totalRepaidView;
    public TextView totalInterestView;
    // The application's SharedPreferences and its editor
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Name of the preference file that keeps the use count and the reviewed flag between runs.
     */
    public String prefsName = "FinCalcData";
    // Variables to keep track of number of uses and if user already reviewed the app
    public int useCount = 0;
    public boolean hasReviewed = false;

    /**
     * Currency output is fixed to US dollars and both number formats to US grouping, so input such
     * as 1,500.25 is read the same whatever the device locale.
     */
    public Calculator() {
        currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "US"));
        wholeNumberFormat = NumberFormat.getInstance(Locale.US);
        decimalFormat = NumberFormat.getInstance(Locale.US);
        amountValue = 0;
        balloonValue = 0;
        periodsValue = 0;
        annualRateValue = 0;
        monthlyPaymentValue = 0;
        valid = true;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the view fields would be null.
        setContentView(R.layout.activity_calculator);
        // Use portrait orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Library initialization with a listener
        MobileAds.initialize(this, CalculatorNoOpListener.INSTANCE);

        // Google AdMob setup
        AdView adView = findViewById(R.id.adView);

        // Get the views
        amountBorrowedView = findViewById(R.id.txtAmountBorrowed);
        balloonView = findViewById(R.id.txtBalloon);
        annualRateView = findViewById(R.id.txtAnnualInterestRate);
        periodView = findViewById(R.id.txtPeriod);
        monthlyRepaymentView = findViewById(R.id.txtMonthlyRepayment);
        totalRepaidMonthlyView = findViewById(R.id.txtTotalRepaidMonthly);
        finalPaymentView = findViewById(R.id.txtFinalPayment);
        totalRepaidView = findViewById(R.id.txtTotalRepaid);
        totalInterestView = findViewById(R.id.txtTotalInterest);

        // Created once per activity instance and reused by every calculation.
        loanMath = new LoanMath();

        // Load an ad
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // Format output results to show correct number of digits after the decimal place
        wholeNumberFormat.setMaximumFractionDigits(0);
        // RoundingMode.UP rounds away from zero, so a payment of 312.341 is shown as 312.35 and a
        // solved period count of 35.2 as 36, while an exact 36.0 stays 36.
        wholeNumberFormat.setRoundingMode(RoundingMode.UP);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setRoundingMode(RoundingMode.UP);

        // Try to get data saved on a previous attempt
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        // Defaults are the field initial values, so a first run starts at a count of 0 and not
        // reviewed; this class only reads UserHasReviewed and never writes it.
        useCount = prefs.getInt("NumUses", useCount);
        hasReviewed = prefs.getBoolean("UserHasReviewed", hasReviewed);

        // Show a rate my app dialog if needed
        useCount++;

        // The count is only saved while not reviewed, and each creation of the activity counts as
        // a use. Example: a stored 100 becomes 101 above, passes the > 100 test, shows the dialog
        // and saves 0, so the next prompt waits another 101 creations.
        if (!hasReviewed) {
            if (useCount > 100) {
                // Reset useCount so the dialog waits for another 100 uses
                useCount = 0;
                final View layout = findViewById(R.id.rlCalculator);
                final AlertDialog.Builder adb = new AlertDialog.Builder(this);

                adb.setTitle("Please Rate This App")
                        .setIcon(R.mipmap.ic_launcher)
                        .setMessage("Thanks for using this application. If you like FinCalc please rate it!"
                                + " Your feedback is important for us!")
                        .setPositiveButton("Rate it", new RateAppClickListener(this, layout))
                        .setNegativeButton("Not Now", new MaybeLaterClickListener(layout));

                AlertDialog rateMyAppDialog = adb.create();
                rateMyAppDialog.show();

            }
            // Write number of uses to SharedPreferences
            prefsEditor = prefs.edit();
            // The saved value is the incremented count, or 0 right after the dialog was shown.
            prefsEditor.putInt("NumUses", useCount);
            prefsEditor.apply();
        }
    }

    // Hides the keyboard
    public void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Method to solve for the missing variable
    public void calculateAll(View view) {

        hideKeyboard();
        // Resetting here is required because the parse methods only ever clear valid, so a failure
        // from an earlier press would otherwise block this run.
        valid = true; // set flag to true;

        // Clear any data that may be in output fields
        totalRepaidMonthlyView.setText("");
        finalPaymentView.setText("");
        totalRepaidView.setText("");
        totalInterestView.setText("");

        // Number of "empty" edit texts
        int count = 0;

        // Test if edit texts are empty
        // If an edit text field is empty increase count by 1
        if (amountBorrowedView.getText().toString().trim().isEmpty()) count++;

        // Whitespace-only text counts as blank because of trim; a field holding non-numeric text
        // still counts as filled and only fails later when parsed.
        if(balloonView.getText().toString().trim().isEmpty()) count++;

        if(annualRateView.getText().toString().trim().isEmpty()) count++;

        if(periodView.getText().toString().trim().isEmpty()) count++;

        if(monthlyRepaymentView.getText().toString().trim().isEmpty()) count++;

        // If exactly one edit text is empty
        // solve for the corresponding loan factor.
        if (count == 1) {

            // Branches are tested in the order payment, balloon, period, rate; because count is 1,
            // the final else can only mean the amount borrowed field is the blank one.
            if (monthlyRepaymentView.getText().toString().trim().isEmpty()) {
                // Get and store input values and test for validity
                amountValue = parseAmount();
                if (valid) {
                    balloonValue = parseBalloon();
                    if (valid) {
                        periodsValue = parsePeriods();
                        if (valid) {
                            annualRateValue = parseAnnualRate();
                            if (valid) {
                                monthlyPaymentValue = loanMath.payment(amountValue, balloonValue,
                                        periodsValue, annualRateValue);
                                // A zero or negative payment is rejected and marked ???, and
                                // clearing valid also stops the totals below.
                                if (monthlyPaymentValue > 0) {
                                    monthlyRepaymentView.setText(decimalFormat.
                                            format(monthlyPaymentValue));
                                } else {
                                    // If payment <= 0 show error using question marks
                                    monthlyRepaymentView.setText("???");
                                    valid = false;
                                }
                            }
                        }
                    }
                }
            } else if (balloonView.getText().toString().trim().isEmpty()) {
                // Solves the balloon from the other four, so parseBalloon is not called on the
                // blank field.
                amountValue = parseAmount();
                if (valid) {
                    periodsValue = parsePeriods();
                    if (valid) {
                        annualRateValue = parseAnnualRate();
                        if (valid) {
                            monthlyPaymentValue = parseMonthlyPayment();
                            if (valid) {
                                balloonValue = loanMath.balloon(amountValue, periodsValue,
                                        annualRateValue, monthlyPaymentValue) ;
                                // Unlike the other solved values, a balloon of exactly 0 is
                                // accepted and shown.
                                if (balloonValue >= 0) {
                                    balloonView.setText(wholeNumberFormat.format(balloonValue));
                                } else {
                                    // If balloon payment < 0 show error using question marks
                                    balloonView.setText("???");
                                    valid = false;
                                }
                            }
                        }
                    }
                }
            } else if (periodView.getText().toString().trim().isEmpty()) {
                amountValue = parseAmount();
                if (valid) {
                    balloonValue = parseBalloon();
                    if (valid) {
                        annualRateValue = parseAnnualRate();
                        if (valid) {
                            monthlyPaymentValue = parseMonthlyPayment();
                            if (valid) {
                                // The solved number of periods is stored in balloonValue, not
                                // periodsValue; solveTime returns -1 and -2 as error codes, shown
                                // as ??? and the never string respectively.
                                balloonValue = loanMath.solveTime(amountValue, balloonValue,
                                        annualRateValue, monthlyPaymentValue);
                                if (balloonValue > 0) {
                                    periodView.setText(wholeNumberFormat.format(balloonValue));
                                } else if (balloonValue == -1) {
                                    periodView.setText("???");
                                    valid = false;
                                } else if (balloonValue == -2) {
                                    periodView.setText(R.string.never);
                                    valid = false;
                                }
                            }
                        }
                    }
                }
            } else if (annualRateView.getText().toString().trim().isEmpty()) {
                amountValue = parseAmount();
                if (valid) {
                    balloonValue = parseBalloon();
                    if (valid) {
                        periodsValue = parsePeriods();
                        if (valid) {
                            monthlyPaymentValue = parseMonthlyPayment();
                            if (valid) {
                                // The solved annual rate is held in balloonValue and shown with
                                // two decimals, rounded up.
                                balloonValue = loanMath.solveRate(amountValue,
                                        balloonValue, periodsValue, monthlyPaymentValue);
                                if (balloonValue > 0) {
                                    annualRateView.setText(decimalFormat.format(balloonValue));
                                } else {
                                    // If solved interest rate <= 0 show error using question marks
                                    annualRateView.setText("???");
                                    valid = false;
                                }
                            }
                        }
                    }
                }
            } else {
                balloonValue = parseBalloon();
                if (valid) {
                    periodsValue = parsePeriods();
                    if (valid) {
                        annualRateValue = parseAnnualRate();
                        if (valid) {
                            monthlyPaymentValue = parseMonthlyPayment();
                            if (valid) {
                                // Solving for the principal never reads the amount field, which is
                                // the blank one in this branch.
                                balloonValue = loanMath.
                                        solvePrincipal(balloonValue, periodsValue,
                                        annualRateValue, monthlyPaymentValue);
                                if (balloonValue > 0) {
                                    // The cast truncates toward zero before formatting, so 15234.9
                                    // is shown as 15,234 instead of being rounded up like the
                                    // other whole-number results.
                                    amountBorrowedView.setText(wholeNumberFormat.
                                            format((int)balloonValue ));
                                } else {
                                    // If solved amount borrowed <= 0 show error using question marks
                                    amountBorrowedView.setText("???");
                                    valid = false;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Clearing valid here keeps the totals block from running when zero or several fields
            // are blank.
            valid = false;
            // Not exactly one field was empty, so display a snack bar asking user to clear one
            Snackbar.make(findViewById(R.id.rlCalculator), R.string.clear_field_message,
                    Snackbar.LENGTH_SHORT).show();
        }
        // Only fill fields with results if no errors have occurred
        if (valid) {
            // Re-parse data and fill outputs
            amountValue = parseAmount();
            // All five fields are read again, now including the solved one as displayed, so the
            // totals use the rounded figures the user sees and balloonValue again holds the
            // balloon field.
            if (valid) {
                periodsValue = parsePeriods();
                if (valid) {
                    monthlyPaymentValue = parseMonthlyPayment();
                    if (valid) {
                        balloonValue = parseBalloon();
                        if (valid) {
                            annualRateValue = parseAnnualRate();
                            if (valid) {
                                // With a zero rate the periodic payments are taken to cover
                                // exactly amount minus balloon, so interest is shown as the fixed
                                // zero string instead of being derived from payment times periods.
                                if (annualRateValue == 0) {
                                    totalRepaidMonthlyView.setText(currencyFormat.
                                            format(amountValue - balloonValue));
                                    finalPaymentView.setText(currencyFormat.
                                            format(balloonValue));
                                    totalRepaidView.setText(currencyFormat.format(amountValue));
                                    totalInterestView.setText(R.string.zero_2_dec);
                                } else {
                                    // Example: 36 periods at 300.00 with a 2,000 balloon on 10,000
                                    // borrowed gives $10,800.00 in periodic payments, $12,800.00
                                    // repaid and $2,800.00 interest.
                                    totalRepaidMonthlyView.setText(currencyFormat.
                                            format(periodsValue * monthlyPaymentValue));
                                    finalPaymentView.setText(currencyFormat.format(balloonValue));
                                    totalRepaidView.setText(currencyFormat.
                                            format(periodsValue * monthlyPaymentValue + balloonValue));
                                    totalInterestView.setText(currencyFormat.
                                            format((periodsValue * monthlyPaymentValue + balloonValue
                                                    - amountValue)));
                                }
                            } // End if(valid)
                        } // End if(valid)
                    } // End if(valid)
                } // End if(valid)
            } // End if(valid)
        } // End if(valid)
    }

    // Method to clear text from edit text
    public void clearAll(View view) {
        hideKeyboard();
        // Each per-field button clears the totals and only its own input, then focuses that field;
        // leaving exactly one field blank is what calculateAll needs to solve for it.
        switch (view.getId()) {
            case R.id.btnAmountBorrowed:
                clearResults();
                amountBorrowedView.setText("");
                amountBorrowedView.requestFocus();
                break;
            case R.id.btnBalloon:
                clearResults();
                balloonView.setText("");
                balloonView.requestFocus();
                break;
            case R.id.btnAnnualInterestRate:
                clearResults();
                annualRateView.setText("");
                annualRateView.requestFocus();
                break;
            case R.id.btnPeriod:
                clearResults();
                periodView.setText("");
                periodView.requestFocus();
                break;
            case R.id.btnMonthlyRepayment:
                clearResults();
                monthlyRepaymentView.setText("");
                monthlyRepaymentView.requestFocus();
                break;
            // Clears every input and returns focus to the amount borrowed field; this case falls
            // through into default, which does nothing more.
            case R.id.btnClearAll:
                clearResults();
                amountBorrowedView.setText("");
                balloonView.setText("");
                annualRateView.setText("");
                periodView.setText("");
                monthlyRepaymentView.setText("");
                amountBorrowedView.requestFocus();
            default:
                break;
        }
    }

    // Inflate menu when calculator is created
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    // Calls appropriate methods when action bar items are selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Use this object to start an activity
        Intent intent;
        int id = item.getItemId();

        // Help, about and disclaimer each open Info with a heading under mHeading and a file name
        // under mFile; any other id goes to the superclass.
        if (id == R.id.action_help) {
            intent = new Intent(this, Info.class);
            String heading = "Quick Calculator Help";
            intent.putExtra("mHeading", heading);
            String file = "calculator_info.txt";
            intent.putExtra("mFile", file);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_about) {
            intent = new Intent(this, Info.class);
            String heading = "About This App";
            intent.putExtra("mHeading", heading);
            String file = "about.txt";
            intent.putExtra("mFile", file);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_disclaimer) {
            intent = new Intent(this, Info.class);
            String heading = "Disclaimer";
            intent.putExtra("mHeading", heading);
            String file = "disclaimer.txt";
            intent.putExtra("mFile", file);
            startActivity(intent);
            return true;
        }
        // Opens the same rating dialog as onCreate on demand, without reading or changing the
        // stored use count.
        if (id == R.id.action_review) {
            final View layout = findViewById(R.id.rlCalculator);
            final AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("Please Rate This App")
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage("Thanks for using this application. If you like FinCalc please rate it!"
                            + " Your feedback is important for us!")
                    .setPositiveButton("Rate it", new RateAppClickListener(this, layout))
                    .setNegativeButton("Not Now", new MaybeLaterClickListener(layout));
            AlertDialog rateMyAppDialog = adb.create();
            rateMyAppDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Clears the results
    public final void clearResults() {
        // Used by clearAll; calculateAll blanks the same four views itself.
        totalRepaidMonthlyView.setText("");
        finalPaymentView.setText("");
        totalRepaidView.setText("");
        totalInterestView.setText("");
    }

    // Functions to check input edit texts for validity
    // Amount
    public final double parseAmount() {
        // Pattern shared by all five parse methods. NumberFormat.parse reads a number from the
        // start of the text, for example 1,500 as 1500, and throws ParseException when none is
        // found, including on empty text. The failure only clears valid and shows this field's
        // snackbar. Because the snackbar test reads valid rather than a local flag, calling this
        // with valid already false still shows it, so callers guard each call with if (valid).
        double result = NO_STATE;
        try {
            Number retrievedAmount = wholeNumberFormat.parse(amountBorrowedView.getText().
                    toString());
            // A null result is handled the same way as a thrown exception.
            if (retrievedAmount != null) {
                result = retrievedAmount.doubleValue();
            } else {
                valid = false;
            }
        } catch (NumberFormatException | ParseException e) {
            valid = false;
        }
        if (!valid) {
            Snackbar.make(findViewById(R.id.rlCalculator), R.string.non_num_AB,
                    Snackbar.LENGTH_SHORT).show();
        }
        return result;
    }

    // Balloon
    public final double parseBalloon() {
        // Uses the whole-number format like the amount; a blank balloon fails to parse, so a loan
        // without one must have 0 entered.
        double result = NO_STATE;
        try {
            Number retrievedBalloon = wholeNumberFormat.parse(balloonView.getText().
                    toString());
            if (retrievedBalloon != null) {
                result = retrievedBalloon.doubleValue();
            } else {
                valid = false;
            }
        } catch (NumberFormatException | ParseException e) {
            valid = false;
        }
        if (!valid) {
            Snackbar.make(findViewById(R.id.rlCalculator), R.string.non_num_B,
                    Snackbar.LENGTH_SHORT).show();
        }
        return result;

    }

    // Interest Rate
    public final double parseAnnualRate() {
        // Uses the two-decimal format; the parsed rate is passed to LoanMath with no scaling here.
        double result = NO_STATE;
        try {
            Number retrievedRate = decimalFormat.parse(annualRateView.getText().
                    toString());
            if (retrievedRate != null) {
                result = retrievedRate.doubleValue();
            } else {
                valid = false;
            }
        } catch (NumberFormatException | ParseException e) {
            valid = false;
        }
        if (!valid) {
            Snackbar.make(findViewById(R.id.rlCalculator), R.string.non_num_AIR,
                    Snackbar.LENGTH_SHORT).show();
        }
        return result;

    }

    // Monthly Payment
    public final double parseMonthlyPayment() {
        // Same pattern as parseAmount, with the monthly repayment snackbar message.
        double result = NO_STATE;
        try {
            Number retrievedMonthlyRepayment = decimalFormat.parse(monthlyRepaymentView.
                    getText().toString());
            if (retrievedMonthlyRepayment != null) {
                result = retrievedMonthlyRepayment.doubleValue();
            } else {
                valid = false;
            }
        } catch (NumberFormatException | ParseException e) {
            valid = false;
        }
        if (!valid) {
            Snackbar.make(findViewById(R.id.rlCalculator), R.string.non_num_MR,
                    Snackbar.LENGTH_SHORT).show();
        }
        return result;

    }

    // Loan periods/duration
    public final double parsePeriods() {
        // Read with the two-decimal format, although solved period counts are written with the
        // whole-number one.
        double result = NO_STATE;
        try {
            Number retrievedLoanPeriods = decimalFormat.parse(periodView.getText().
                    toString());
            if (retrievedLoanPeriods != null) {
                result = retrievedLoanPeriods.doubleValue();
            } else {
                valid = false;
            }
        } catch (NumberFormatException | ParseException e) {
            valid = false;
        }
        if (!valid) {
            Snackbar.make(findViewById(R.id.rlCalculator), R.string.non_num_LP,
                    Snackbar.LENGTH_SHORT).show();
        }
        return result;

    }

}
