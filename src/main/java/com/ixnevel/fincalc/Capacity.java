/*
 * Computes a monthly surplus: the user enters income and outgoing amounts in a chosen period
 * (monthly, fortnightly or weekly), and the screen shows monthly income, monthly expenses and
 * their difference. Each entry is kept in a public double field, and the focus listeners from
 * app.listeners receive this activity. When the period spinner changes, every stored amount is
 * rescaled from lastPeriod to the new period, while computeTotalIncome and computeMonthlyExpenses
 * always convert their sums back to monthly. Living expenses come from monthly amounts in
 * SharedPreferences, picked by the marital and children spinners and scaled to the current period.
 * Every conversion goes through the shared periodFactor field, so each caller sets it just before
 * it reads it.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CapacityLoan2FocusListener;
import app.listeners.CapacityOtherFocusListener;
import app.listeners.MaybeLaterClickListener;
import app.listeners.CapacityLoan1FocusListener;
import app.listeners.RateAppClickListener;
import app.listeners.CapacityMortgageFocusListener;
import app.listeners.CapacityOther1FocusListener;
import app.listeners.CapacityWork1FocusListener;
import app.listeners.CapacityRentFocusListener;
import app.listeners.CapacityEditorActionListener;
import app.listeners.CapacityCentrelinkOtherFocusListener;
import app.listeners.CapacityOther2FocusListener;
import app.listeners.CapacityCentrelinkABFocusListener;
import app.listeners.CapacityWork2FocusListener;
import app.listeners.CapacityCreditCardLimitFocusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Capacity extends AppCompatActivity {

    /**
     * Entry fields show amounts in the selected period, while totalIncomeText, monthlyExpensesText
     * and monthlyRemainderText show monthly figures.
     */
    public TextView work1Text;
    public TextView work2Text;
    public TextView centrelinkOtherText;
    public TextView centrelinkABText;
    public TextView other1Text;
    public TextView other2Text;
    public TextView totalIncomeText;
    public TextView mortgageText;
    public TextView rentText;
    public TextView loan1Text;
    public TextView loan2Text;
    public TextView otherText;
    public TextView creditCardLimitText;
    public TextView livingExpensesText;
    public TextView monthlyExpensesText;
    public TextView monthlyRemainderText;
    /**
     * Labels beside each entry field that repeat the name of the selected period.
     */
    public TextView work1PeriodText;
    public TextView work2PeriodText;
    public TextView centrelinkOtherPeriodText;
    public TextView centrelinkABPeriodText;
    public TextView other1PeriodText;
    public TextView other2PeriodText;
    public TextView mortgagePeriodText;
    public TextView rentPeriodText;
    public TextView loan1PeriodText;
    public TextView loan2PeriodText;
    public TextView otherPeriodText;
    public TextView creditCardLimitPeriodText;
    public TextView livingExpensesPeriodText;
    public Spinner timePeriodSpinner;
    public Spinner maritalStatusSpinner;
    public Spinner childrenSpinner;
    /**
     * Amounts are held in the currently selected period, not monthly, and the period spinner
     * rescales them in place.
     */
    public double work1Amount;
    public double work2Amount;
    public double centrelinkOtherAmount;
    public double centrelinkABAmount;
    public double other1Amount;
    public double other2Amount;

    /**
     * totalIncome, monthlyExpenses and monthlyRemainder stay monthly whatever period is selected,
     * so a period change needs no recompute of them.
     */
    public double totalIncome;
    public double mortgageAmount;
    public double rentAmount;
    public double loan1Amount;
    public double loan2Amount;
    public double otherAmount;
    public double creditCardLimitAmount;
    /**
     * livingExpenses is maritalExpenses plus childrenExpenses, and all three are in the selected
     * period.
     */
    public double livingExpenses;
    public double monthlyExpenses;
    public double monthlyRemainder;
    /**
     * After each conversion lastPeriod names the period the stored amounts are expressed in, which
     * is why the marital and children listeners treat it as the current period.
     */
    public String lastPeriod;
    public String currentPeriod;
    public String selectedPeriod;
    public String selectedMaritalStatus;
    /**
     * Scratch value written by updatePeriodFactor; other calls overwrite it, so it is only
     * meaningful right after it is set.
     */
    public double periodFactor;
    public double maritalExpenses;
    public double childrenExpenses;
    /**
     * Kept as a double because it is parsed with parseDouble and multiplied directly into
     * childrenExpenses.
     */
    public double childrenCount;
    /**
     * singleKey and coupleKey are both the marital spinner items and the preference keys, so the
     * selected text matches the stored amount directly.
     */
    public String singleKey;
    public String coupleKey;
    public String childKey;
    public String amountFormat;
    /**
     * Monthly living expense amounts read from preferences; cclfRate is the fraction of the credit
     * card limit counted as an outgoing.
     */
    public float singleAmount;
    public float coupleAmount;
    public float childAmount;
    public float cclfRate;
    public String cclfKey;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Count of screen loads since the last rating prompt, persisted under NumUses.
     */
    public int numUses = 0;
    public boolean userHasReviewed = false;

    /**
     * Rebuilds living expenses from its two parts and shows them, then chains into
     * computeMonthlyExpenses, which itself updates the remainder, so one call refreshes the whole
     * expense side.
     */
    public static void refreshLivingExpenses(Capacity capacity) {
        // Add the living expenses together
        capacity.livingExpenses = capacity.maritalExpenses + capacity.childrenExpenses;

        // Update the textbox
        capacity.livingExpensesText.setText(String.format(capacity.amountFormat, capacity.livingExpenses));

        capacity.computeMonthlyExpenses();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_capacity);

        singleKey = "Single";
        coupleKey = "Couple";
        childKey = "Child";
        cclfKey = "CCLF";
        // Two decimal places. Totals follow the default locale; the amount fields use US English,
        // because parseDouble reads their text back. This must be set before refreshAllAmounts
        // runs, because every amount is formatted with it.
        amountFormat = "%.02f";

        work1Amount = 0.0d;
        work2Amount = 0d;
        centrelinkOtherAmount = 0d;
        centrelinkABAmount = 0d;
        other1Amount = 0d;
        other2Amount = 0d;
        totalIncome = 0d;

        mortgageAmount = 0d;
        rentAmount = 0d;
        loan1Amount = 0d;
        loan2Amount = 0d;
        otherAmount = 0d;
        creditCardLimitAmount = 0d;
        livingExpenses = 0d;
        monthlyExpenses = 0d;
        monthlyRemainder = 0d;

        lastPeriod = "Monthly"; // string to hold the value from the last selected period
        currentPeriod = "Monthly"; // string to hold the value of the period that is currently selected
        periodFactor = 1.0d; // Value to multiply all income amounts by to convert from one period to another.

        // Lock the screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Get a reference to the text inputs. More widgets may be found in the code block that follows this one.
        work1Text = findViewById(R.id.txtWork1);
        work2Text = findViewById(R.id.txtWork2);
        centrelinkOtherText = findViewById(R.id.txtCentrelinkOther);
        centrelinkABText = findViewById(R.id.txtCentrelinkAB);
        other1Text = findViewById(R.id.txtOther1);
        other2Text = findViewById(R.id.txtOther2);
        totalIncomeText = findViewById(R.id.txtMonthlyIncome);
        mortgageText = findViewById(R.id.txtMortgage);
        rentText = findViewById(R.id.txtRent);
        loan1Text = findViewById(R.id.txtLoan1);
        loan2Text = findViewById(R.id.txtLoan2);
        otherText = findViewById(R.id.txtOther);
        creditCardLimitText = findViewById(R.id.txtCreditCardLimit);
        livingExpensesText = findViewById(R.id.txtLivingExpenses);
        monthlyExpensesText = findViewById(R.id.txtMonthlyExpenses);
        monthlyRemainderText = findViewById(R.id.txtMonthlyRemainder);

        // Get a reference to the textview. To be populated with the value from the time period spinner.
        work1PeriodText = findViewById(R.id.txtWork1Period);
        work2PeriodText = findViewById(R.id.txtWork2Period);
        centrelinkOtherPeriodText = findViewById(R.id.txtCentrelinkOtherPeriod);
        centrelinkABPeriodText = findViewById(R.id.txtCentrelinkABPeriod);
        other1PeriodText = findViewById(R.id.txtOther1Period);
        other2PeriodText = findViewById(R.id.txtOther2Period);
        mortgagePeriodText = findViewById(R.id.txtMortgagePeriod);
        rentPeriodText = findViewById(R.id.txtRentPeriod);
        loan1PeriodText = findViewById(R.id.txtLoan1Period);
        loan2PeriodText = findViewById(R.id.txtLoan2Period);
        otherPeriodText = findViewById(R.id.txtOtherPeriod);
        creditCardLimitPeriodText = findViewById(R.id.txtCreditCardLimitPeriod);
        livingExpensesPeriodText = findViewById(R.id.txtLivingExpensesPeriod);

        // Get a reference to the main activity's spinners
        timePeriodSpinner = findViewById(R.id.spinnerTimePeriod);
        maritalStatusSpinner = findViewById(R.id.spinnerMaritalStatus);
        childrenSpinner = findViewById(R.id.spinnerNumberOfChildren);

        // Initialise all textboxes with 0.00
        refreshAllAmounts();

        // Read the stored living expense amounts and credit card rate
        prefs = getSharedPreferences("FinCalcData", Context.MODE_PRIVATE);
        // These defaults apply only when a key has never been stored; the spinner listeners scale
        // the values from Monthly, so they are treated as monthly amounts.
        singleAmount = prefs.getFloat(singleKey, 1185f);
        coupleAmount = prefs.getFloat(coupleKey, 2261f);
        childAmount = prefs.getFloat(childKey, 340f);
        cclfRate = prefs.getFloat(cclfKey, 0.03f);

        // Populate the dropdown list for the time periods spinner
        final List<String> paymentPeriods = new ArrayList<>();
        paymentPeriods.add("Monthly");
        paymentPeriods.add("Fortnightly");
        paymentPeriods.add("Weekly");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, paymentPeriods);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timePeriodSpinner.setAdapter(dataAdapter);
        timePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                work1Text.setText(R.string.nowt);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPeriod = timePeriodSpinner.getSelectedItem().toString();
                work1PeriodText.setText(selectedPeriod);
                work2PeriodText.setText(selectedPeriod);
                centrelinkOtherPeriodText.setText(selectedPeriod);
                centrelinkABPeriodText.setText(selectedPeriod);
                other1PeriodText.setText(selectedPeriod);
                other2PeriodText.setText(selectedPeriod);

                mortgagePeriodText.setText(selectedPeriod);
                rentPeriodText.setText(selectedPeriod);
                loan1PeriodText.setText(selectedPeriod);
                loan2PeriodText.setText(selectedPeriod);
                otherPeriodText.setText(selectedPeriod);
                creditCardLimitPeriodText.setText(selectedPeriod);
                livingExpensesPeriodText.setText(selectedPeriod);

                // Convert all amounts from the previous period to the newly selected one
                currentPeriod = selectedPeriod;
                // The factor must be computed before lastPeriod is overwritten; with the two lines
                // swapped it would always be 1.0 and nothing would convert. Example: Monthly to
                // Weekly gives 3/13, so a work1Amount of 1300.00 becomes 300.00.
                updatePeriodFactor(lastPeriod, currentPeriod);
                lastPeriod = currentPeriod;

                work1Amount *= periodFactor;
                work2Amount *= periodFactor;
                centrelinkOtherAmount *= periodFactor;
                centrelinkABAmount *= periodFactor;
                other1Amount *= periodFactor;
                other2Amount *= periodFactor;

                mortgageAmount *= periodFactor;
                rentAmount *= periodFactor;
                loan1Amount *= periodFactor;
                loan2Amount *= periodFactor;
                otherAmount *= periodFactor;
                creditCardLimitAmount *= periodFactor;
                // The living expense parts are scaled together with their sum, so a later
                // recompute from either spinner stays consistent with the displayed total.
                livingExpenses *= periodFactor;
                maritalExpenses *= periodFactor;
                childrenExpenses *= periodFactor;

                // Only the displayed text is rewritten here; the monthly totals keep their values.
                refreshAllAmounts();
            }
        });

        // Populate the dropdown list for the marital status spinner
        final List<String> marriedStatuses = new ArrayList<>();
        marriedStatuses.add(singleKey);
        marriedStatuses.add(coupleKey);

        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, marriedStatuses);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritalStatusSpinner.setAdapter(dataAdapter);
        maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // With no marital selection only the children part remains in living expenses.
                maritalExpenses = 0.0d;
                refreshLivingExpenses(Capacity.this);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedMaritalStatus = maritalStatusSpinner.getSelectedItem().toString();

                // lastPeriod already holds the selected period, so this converts the stored
                // monthly amount into it, e.g. 1300 monthly becomes 300.00 under Weekly.
                updatePeriodFactor("Monthly", lastPeriod);

                // Any text other than the two keys gives zero; the spinner list holds only those
                // two.
                if (selectedMaritalStatus.equals(singleKey))
                    maritalExpenses = periodFactor * singleAmount;
                else if (selectedMaritalStatus.equals(coupleKey))
                    maritalExpenses = periodFactor * coupleAmount;
                else
                    maritalExpenses = 0.0d;

                refreshLivingExpenses(Capacity.this);
            }
        });

        // Populate the dropdown list for the children spinner
        final List<String> numbersOfChildren = new ArrayList<>();
        numbersOfChildren.add("0");
        numbersOfChildren.add("1");
        numbersOfChildren.add("2");
        numbersOfChildren.add("3");
        numbersOfChildren.add("4");
        numbersOfChildren.add("5");
        numbersOfChildren.add("6");
        numbersOfChildren.add("7");
        numbersOfChildren.add("8");
        numbersOfChildren.add("9");

        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, numbersOfChildren);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        childrenSpinner.setAdapter(dataAdapter);
        childrenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                childrenExpenses = 0.0d;
                refreshLivingExpenses(Capacity.this);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner items are the strings 0 to 9, so parsing them always succeeds.
                childrenCount = Double.parseDouble(childrenSpinner.getSelectedItem().toString());

                // Work out the living expenses for the children
                updatePeriodFactor("Monthly", lastPeriod);
                // Example: 2 children with childAmount 340 under Fortnightly gives 6/13 × 680,
                // about 313.85.
                childrenExpenses = periodFactor * childrenCount * childAmount;

                refreshLivingExpenses(Capacity.this);
            }
        });

        // Text Box Focus Listeners
        // Income attached focus listeners.
        work1Text.setOnFocusChangeListener(new CapacityWork1FocusListener(this));
        work2Text.setOnFocusChangeListener(new CapacityWork2FocusListener(this));
        centrelinkOtherText.setOnFocusChangeListener(new CapacityCentrelinkOtherFocusListener(this));
        centrelinkABText.setOnFocusChangeListener(new CapacityCentrelinkABFocusListener(this));
        other1Text.setOnFocusChangeListener(new CapacityOther1FocusListener(this));
        other2Text.setOnFocusChangeListener(new CapacityOther2FocusListener(this));

        // Outgoings attached focus listeners.
        mortgageText.setOnFocusChangeListener(new CapacityMortgageFocusListener(this));
        rentText.setOnFocusChangeListener(new CapacityRentFocusListener(this));
        loan1Text.setOnFocusChangeListener(new CapacityLoan1FocusListener(this));
        loan2Text.setOnFocusChangeListener(new CapacityLoan2FocusListener(this));
        otherText.setOnFocusChangeListener(new CapacityOtherFocusListener(this));

        // Credit Card Limit
        creditCardLimitText.setOnFocusChangeListener(new CapacityCreditCardLimitFocusListener(this));
        // The credit card field is the only one here that also gets an editor action listener.
        creditCardLimitText.setOnEditorActionListener(new CapacityEditorActionListener(this));

        // Read the counter of the number of times this screen has loaded
        numUses = prefs.getInt("NumUses", numUses);

        // Read whether the user has already reviewed this app
        userHasReviewed = prefs.getBoolean("UserHasReviewed", userHasReviewed);

        // The load is counted before the threshold check; the count is saved only while the user
        // has not reviewed, so after a review it stops changing in storage.
        numUses++;

        if (!userHasReviewed) {
            // With a stored count starting at 0, the prompt appears on the 101st load, and then
            // the reset value 0 is what gets saved.
            if (numUses > 100) // Fire the first alert dialog box
            {
                numUses = 0; // Reset

                // The same layout view is handed to both button listeners.
                final View mainLayout = findViewById(R.id.svCapacity);   // Get a reference to the main activity layout, so long as it is a scrollview.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //set the dialog title & icon
                builder.setTitle("Please Rate This App");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!");
                builder.setPositiveButton("Rate it", new RateAppClickListener(Capacity.this, mainLayout));
                builder.setNegativeButton("Not Now", new MaybeLaterClickListener(mainLayout));
                // Build and show the alert dialog
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            // apply writes the preference asynchronously, so onCreate does not wait on storage.
            prefsEditor = prefs.edit();
            prefsEditor.putInt("NumUses", numUses);
            prefsEditor.apply();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        Intent intent;

        // Help, About and Disclaimer all open Info and differ only in the heading and file name
        // passed as extras.
        if (id == R.id.action_help) {
            //show help screen
            intent = new Intent(Capacity.this, Info.class);
            intent.putExtra("mHeading", "Capacity Help");
            intent.putExtra("mFile", "capacity_info.txt");
            startActivity(intent);
            return true;
        } else if (id == R.id.action_about) {
            //show about screen
            intent = new Intent(Capacity.this, Info.class);
            intent.putExtra("mHeading", "About This App");
            intent.putExtra("mFile", "about.txt");
            startActivity(intent);
            return true;
        } else if (id == R.id.action_disclaimer) {
            //show disclaimer screen
            intent = new Intent(Capacity.this, Info.class);
            intent.putExtra("mHeading", "Disclaimer");
            intent.putExtra("mFile", "disclaimer.txt");
            startActivity(intent);
            return true;
        } else if (id == R.id.action_review) {
            //show Please Rate Alert Dialog for Capacity
            final View mainLayout = findViewById(R.id.svCapacity);   // Get a reference to the main activity layout, so long as it is a ScrollView.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //set the dialog title & icon
            builder.setTitle("Please Rate This App");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!");
            builder.setPositiveButton("Rate it", new RateAppClickListener(Capacity.this, mainLayout));
            builder.setNegativeButton("Not Now", new MaybeLaterClickListener(mainLayout));
            // Build and show the alert dialog
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        // Items not handled here fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true makes the inflated menu display.
        return true;
    }

    /**
     * Sums the outgoings in the selected period, adds cclfRate of the credit card limit, then
     * converts to monthly. Example under Weekly with mortgage 300, limit 1000 and rate 0.03: (300
     * + 30) × 13/3 = 1430.00.
     */
    public final void computeMonthlyExpenses() {
        updatePeriodFactor(lastPeriod, "Monthly");

        monthlyExpenses = mortgageAmount + rentAmount + loan1Amount + loan2Amount + otherAmount + livingExpenses;
        monthlyExpenses += creditCardLimitAmount * cclfRate;
        monthlyExpenses *= periodFactor;

        monthlyExpensesText.setText(String.format(amountFormat, monthlyExpenses));

        // Chained so the remainder always uses the latest expense total; computeTotalIncome does
        // the same for income.
        computeRemainder();
    }

    /**
     * Works the same way as computeMonthlyExpenses: e.g. fortnightly entries of 600 and 300 give
     * 900 × 13/6 = 1950.00 monthly.
     */
    public final void computeTotalIncome() {
        updatePeriodFactor(lastPeriod, "Monthly");

        totalIncome = work1Amount + work2Amount + centrelinkOtherAmount + centrelinkABAmount + other1Amount + other2Amount;
        totalIncome *= periodFactor;

        totalIncomeText.setText(String.format(amountFormat, totalIncome));

        computeRemainder();
    }

    public final void computeRemainder() {
        // Both operands are monthly; a negative result is shown with a minus sign.
        monthlyRemainder = totalIncome - monthlyExpenses;

        monthlyRemainderText.setText(String.format(amountFormat, monthlyRemainder));
    }

    /**
     * The parameters shadow the fields of the same names, so inside this method they are the
     * arguments, not the activity state. The factors use 52 weeks and 26 fortnights per 12 months,
     * so Monthly to Weekly is 12/52 = 3/13. An unrecognised name on either side leaves
     * periodFactor as it was.
     */
    public final void updatePeriodFactor(String lastPeriod, String currentPeriod) {
        switch (lastPeriod) {
            case "Monthly":
                switch (currentPeriod) {
                    case "Weekly":
                        periodFactor = 0.23076923076923078; //3 / 13;
                        break;
                    case "Fortnightly":
                        periodFactor = 0.46153846153846156; // 6 / 13;
                        break;
                    case "Monthly":
                        periodFactor = 1.0;
                        break;
                }
                break;
            case "Fortnightly":
                switch (currentPeriod) {
                    case "Weekly":
                        periodFactor = 0.5; // 1 / 2;
                        break;
                    case "Fortnightly":
                        periodFactor = 1.0;
                        break;
                    case "Monthly":
                        periodFactor = 2.1666666666666665; // 13 / 6;
                        break;
                }
                break;
            case "Weekly":
                switch (currentPeriod) {
                    case "Weekly":
                        periodFactor = 1.0;
                        break;
                    case "Fortnightly":
                        periodFactor = 2.0;
                        break;
                    case "Monthly":
                        periodFactor = 4.333333333333333; // 13 / 3;
                        break;
                }
                break;
        }
    }

    /**
     * Writes every field from the stored values without recomputing; the totals show whatever
     * their compute methods last produced, which stays right after a period change because they
     * are monthly.
     */
    public final void refreshAllAmounts() {
        work1Text.setText(String.format(Locale.US, amountFormat, work1Amount));
        work2Text.setText(String.format(Locale.US, amountFormat, work2Amount));
        centrelinkOtherText.setText(String.format(Locale.US, amountFormat, centrelinkOtherAmount));
        centrelinkABText.setText(String.format(Locale.US, amountFormat, centrelinkABAmount));
        other1Text.setText(String.format(Locale.US, amountFormat, other1Amount));
        other2Text.setText(String.format(Locale.US, amountFormat, other2Amount));
        totalIncomeText.setText(String.format(amountFormat, totalIncome));

        mortgageText.setText(String.format(Locale.US, amountFormat, mortgageAmount));
        rentText.setText(String.format(Locale.US, amountFormat, rentAmount));
        loan1Text.setText(String.format(Locale.US, amountFormat, loan1Amount));
        loan2Text.setText(String.format(Locale.US, amountFormat, loan2Amount));
        otherText.setText(String.format(Locale.US, amountFormat, otherAmount));
        creditCardLimitText.setText(String.format(Locale.US, amountFormat, creditCardLimitAmount));
        livingExpensesText.setText(String.format(amountFormat, livingExpenses));

        monthlyExpensesText.setText(String.format(amountFormat, monthlyExpenses));
        monthlyRemainderText.setText(String.format(amountFormat, monthlyRemainder));
    }

}
