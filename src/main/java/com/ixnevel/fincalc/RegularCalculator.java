/*
 * A four-function calculator screen that also counts visits for a rating prompt. onCreate locks
 * portrait, hides any soft keyboard, starts mobile ads and loads the banner, then finds every key
 * and both displays and gives each key its own listener built with this activity. The fields are
 * public, so those listener objects can read and change them. The arithmetic state is an
 * accumulator, an operand and four pending-operator flags, which applyPendingOperation folds
 * together. The visit counter lives in the same "FinCalcData" preferences that MainActivity seeds
 * on first install.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DigitFiveClickListener;
import app.listeners.DigitTwoClickListener;
import app.listeners.SubtractOperatorClickListener;
import app.listeners.MultiplyOperatorClickListener;
import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;
import app.listeners.DigitOneClickListener;
import app.listeners.AddOperatorClickListener;
import app.listeners.DigitNineClickListener;
import app.listeners.DigitFourClickListener;
import app.listeners.RegularCalculatorNoOpListener;
import app.listeners.DigitThreeClickListener;
import app.listeners.DecimalPointClickListener;
import app.listeners.DivideOperatorClickListener;
import app.listeners.DigitZeroClickListener;
import app.listeners.DigitEightClickListener;
import app.listeners.DigitSixClickListener;
import app.listeners.ClearClickListener;
import app.listeners.BackspaceClickListener;
import app.listeners.DigitSevenClickListener;
import app.listeners.EqualsClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class RegularCalculator extends AppCompatActivity {

    //Preferences
    public String prefsName = "FinCalcData";
    /**
     * Opened in onCreate before the usage count is read; not valid before then.
     */
    public SharedPreferences preferences;
    /**
     * Only used to write the updated visit count back.
     */
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Also the fallback when "NumUses" has never been stored.
     */
    public int numUses = 0;
    /**
     * Fallback when "UserHasReviewed" is absent; while it stays false, every visit is counted.
     */
    public boolean userHasReviewed = false;

    public Button digit0;
    public Button digit1;
    public Button digit2;
    public Button digit3;
    public Button digit4;
    public Button digit5;
    public Button digit6;
    public Button digit7;
    public Button digit8;
    public Button digit9;
    /**
     * The decimal-point key. Its listener is bound last in onCreate.
     */
    public Button decimalPointButton;
    public Button addButton;
    public Button subtractButton;
    public Button multiplyButton;
    public Button divideButton;
    public Button equalsButton;
    public Button clearButton;
    public Button backspaceButton;
    public TextView expressionDisplay;
    public TextView resultDisplay;

    /**
     * Right-hand value that applyPendingOperation combines into accumulator.
     */
    public float operand;
    /**
     * Running result; every pending operator writes its result back here.
     */
    public float accumulator;

    /**
     * Pending flags are tested in a fixed order (add, subtract, multiply, divide), and each one
     * applied is cleared, so no operator is applied twice.
     */
    public boolean multiplyPending;
    public boolean dividePending;
    public boolean addPending;
    public boolean subtractPending;
    /**
     * Starts true before any key is pressed.
     */
    public boolean replaceOnInput = true;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_regular_calculator);

        //Force Portrait layout at all times
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Reset on every creation, so a recreated screen starts from zero.
        accumulator = 0;

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null just after setContentView, so both checks guard the call on
        // the next line.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Passes this activity together with a shared no-op listener
        MobileAds.initialize(this, RegularCalculatorNoOpListener.INSTANCE);

        //Load the banner ad
        AdView adView = findViewById(R.id.adView);

        // Request an ad for the banner view
        AdRequest adRequest = new AdRequest.Builder().build();
        // Runs after MobileAds.initialize so the request goes through an initialised SDK.
        adView.loadAd(adRequest);

        digit0 = findViewById(R.id.button0);
        digit1 = findViewById(R.id.button1);
        digit2 = findViewById(R.id.button2);
        digit3 = findViewById(R.id.button3);
        digit4 = findViewById(R.id.button4);
        digit5 = findViewById(R.id.button5);
        digit6 = findViewById(R.id.button6);
        digit7 = findViewById(R.id.button7);
        digit8 = findViewById(R.id.button8);
        digit9 = findViewById(R.id.button9);
        // The decimal-point key uses the id button10, not a digit id.
        decimalPointButton = findViewById(R.id.button10);
        addButton = findViewById(R.id.buttonadd);
        subtractButton = findViewById(R.id.buttonsub);
        multiplyButton = findViewById(R.id.buttonmul);
        divideButton = findViewById(R.id.buttondiv);
        clearButton = findViewById(R.id.buttonC);
        equalsButton = findViewById(R.id.buttoneql);
        backspaceButton = findViewById(R.id.buttonback);

        // edt1 holds the expression and edt0 the result, so the id numbers run the opposite way to
        // the screen roles.
        expressionDisplay = findViewById(R.id.edt1);
        resultDisplay = findViewById(R.id.edt0);

        // Each listener holds this activity, so it works on the shared fields above rather than on
        // its own state.
        digit1.setOnClickListener(new DigitOneClickListener(this));

        digit2.setOnClickListener(new DigitTwoClickListener(this));

        digit3.setOnClickListener(new DigitThreeClickListener(this));

        digit4.setOnClickListener(new DigitFourClickListener(this));

        digit5.setOnClickListener(new DigitFiveClickListener(this));

        digit6.setOnClickListener(new DigitSixClickListener(this));

        digit7.setOnClickListener(new DigitSevenClickListener(this));

        digit8.setOnClickListener(new DigitEightClickListener(this));

        digit9.setOnClickListener(new DigitNineClickListener(this));

        digit0.setOnClickListener(new DigitZeroClickListener(this));

        backspaceButton.setOnClickListener(new BackspaceClickListener(this));

        addButton.setOnClickListener(new AddOperatorClickListener(this));

        subtractButton.setOnClickListener(new SubtractOperatorClickListener(this));

        multiplyButton.setOnClickListener(new MultiplyOperatorClickListener(this));

        divideButton.setOnClickListener(new DivideOperatorClickListener(this));

        equalsButton.setOnClickListener(new EqualsClickListener(this));

        clearButton.setOnClickListener(new ClearClickListener(this));

        decimalPointButton.setOnClickListener(new DecimalPointClickListener(this));

        //************************************************************************
        //Initialize preferences
        //************************************************************************
        preferences = getSharedPreferences(prefsName, MODE_PRIVATE); //Get Preferences Instance
        // On a fresh install MainActivity stores 87 here, so the fourteenth visit to this screen
        // reaches 101 and triggers the prompt.
        numUses = preferences.getInt("NumUses", numUses);
        userHasReviewed = preferences.getBoolean("UserHasReviewed", userHasReviewed);
        // The increment comes before the check, so the stored value counts visits made before this
        // one.
        numUses = numUses + 1;
        //Rate App
        if(userHasReviewed != true) {
            // Strictly greater than 100: a stored 100 becomes 101 and prompts, while a stored 99
            // becomes 100 and does not.
            if (numUses > 100) {
                // Reset before saving, so after a prompt it takes another 101 visits (stored 0 up
                // to 101) to prompt again.
                numUses = 0;
                // This root layout is where both dialog listeners get their view.
                View mLayout = findViewById(R.id.rlRegularCalculator);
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
            }
            // The save sits inside the not-reviewed branch, so once the user has reviewed, the
            // count is never written again.
            preferencesEditor = preferences.edit();
            preferencesEditor.putInt("NumUses", numUses);
            preferencesEditor.apply();
        }

    }

    //Options Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Dispatches on menu id; each branch returns true to mark the item handled.
        int id = item.getItemId();

        // Only the help entry is specific to this screen; about, disclaimer and review match the
        // other screens.
        if (id == R.id.action_help) {
            Intent intent = new Intent(this, Info.class);
            intent.putExtra("mHeading", "Regular Calculator Help");
            intent.putExtra("mFile", "regular_calculator_info.txt");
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

            // The same root layout as the automatic prompt, so both rating paths give the
            // listeners the same view.
            View mLayout = findViewById(R.id.rlRegularCalculator);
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
        // Ids not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    //Create Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it's present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Plain Java concatenation, for example "12" and "3" give "123"; a null argument appears as
     * the text "null".
     */
    public String combineStrings(String first, String second) {
        return first + second;
    }

    /**
     * Applies whichever operators are flagged to accumulator and operand, leaving operand
     * unchanged. With accumulator 5, operand 3 and addPending set, the result is 8 and addPending
     * becomes false.
     */
    public void applyPendingOperation() {
        if (addPending) {
            accumulator += operand;
            addPending = false;
        }
        if (subtractPending) {
            accumulator -= operand;
            subtractPending = false;
        }
        if (multiplyPending) {
            accumulator *= operand;
            multiplyPending = false;
        }
        if (dividePending) {
            // This is float division, so operand 0 gives Infinity (or NaN for 0/0) instead of
            // throwing an exception.
            accumulator /= operand;
            dividePending = false;
        }
    }
}
