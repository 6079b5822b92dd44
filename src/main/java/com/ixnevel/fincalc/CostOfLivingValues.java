package com.ixnevel.fincalc;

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

import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;
import app.text.TextHelpers;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * Screen for editing four cost-of-living figures. They are kept in the FinCalcData preferences
 * under the keys Single, Couple, Child and CCLF.
 */
public class CostOfLivingValues extends AppCompatActivity {
    public String prefsFileName = "FinCalcData";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * These strings are the stored preference keys. Renaming one stops values already saved under
     * the old key from being read.
     */
    public String singleKey = "Single";
    public String coupleKey = "Couple";
    public String childKey =  "Child";
    public String cclfKey =  "CCLF";
    /**
     * Two decimals: a stored 1185 shows as "1185.00" and 0.03 shows as "0.03", always with a point,
     * because Float.parseFloat reads the text back on store.
     */
    public String valueFormat = "%.02f";

    /**
     * Loaded once in onCreate. Reset shows what is stored now, and these only stand in for a key
     * that has never been stored.
     */
    public float singleDefault;
    public float coupleDefault;
    public float childDefault;
    public float cclfDefault;

    public TextView singleView;
    public TextView coupleView;
    public TextView childView;
    public TextView cclfView;
    public Button btnReset;
    public TextView lblDisclaimer;

    /**
     * The built-in figures are used only while nothing has been stored under a key. The
     * resetValues call fills the form and also shows the "values reset" snackbar on every launch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_of_living_values);
        // Lock the orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Instantiate Widgets
        singleView = (TextView) findViewById( R.id.txtSingle );
        coupleView = (TextView) findViewById( R.id.txtCouple );
        childView = (TextView) findViewById( R.id.txtChild );
        cclfView = (TextView) findViewById( R.id.txtCreditCardLimitFactor );
        btnReset = (Button) findViewById( R.id.btnReset );
        lblDisclaimer = (TextView) findViewById( R.id.lblDisclaimer );
        // Preferences allows data to be stored between app sessions
        prefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);
        // Default value for single person
        singleDefault = prefs.getFloat(singleKey, 1185.00f);
        // Default value for a couple
        coupleDefault = prefs.getFloat(coupleKey, 2261.00f);
        // Default value for an additional child
        childDefault = prefs.getFloat(childKey,340.00f);
        // Default credit card limit factor
        cclfDefault = prefs.getFloat(cclfKey,0.03f);
        // Put the now loaded data into the form
        resetValues(btnReset);
        // Start by setting focus to the first EditText
        singleView.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Create an intent.
        // What heading to use
        int id = item.getItemId();

        // Help opens this screen's own text file. About and Disclaimer open the same files as on
        // ComparisonRate.
        if (id == R.id.action_help) {
            intent = new Intent(this, Info.class);
            intent.putExtra("mFile", "cost_of_living_info.txt");
            intent.putExtra("mHeading", "Cost of Living Help");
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
        // Same rating dialog as on ComparisonRate, rooted in this screen's layout.
        if (id == R.id.action_review) {
            View view = findViewById(R.id.rlCostLiv);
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves all four values only when every field parses and is above zero. On any failure nothing
     * is written.
     */
    public void storeCostOfLivingValues(View view)
    {
        // Clear the disclaimer
        lblDisclaimer.setText("");
        // Hide the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide the keyboard when the user hits done
        if (imm != null) {
            // Hiding the keyboard needs a token from the focused view, so nothing is hidden when
            // no view has focus.
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Initialize variables
        float singleCost = -999.00f;
        float coupleCost = -999.00f;
        float childCost = -999.00f;
        float cclfCost = -999.00f;
        // Becomes false at the first failed parse, and later fields are then skipped, so only one
        // message shows and focus lands on the bad field. The -999 starting values are never
        // saved, because saving requires this flag to stay true.
        boolean stored = true;
        // Parse the cost of living values
        try {
            // A blank field throws here too and is reported like any other non-number.
            singleCost = Float.parseFloat( singleView.getText().toString() );
        } catch ( Exception e ) {
            Snackbar.make( findViewById(R.id.rlCostLiv), "Single person value must be a positive number", Snackbar.LENGTH_SHORT ).show();
            singleView.requestFocus();
            stored = false;
        }
        try {
            if (stored)
                coupleCost = Float.parseFloat( coupleView.getText().toString() );
        } catch ( Exception e ) {
            Snackbar.make( findViewById(R.id.rlCostLiv), "Couple value must be a positive number", Snackbar.LENGTH_SHORT ).show();
            coupleView.requestFocus();
            stored = false;
        }
        try {
            if (stored)
                childCost = Float.parseFloat( childView.getText().toString() );
        } catch ( Exception e ) {
            Snackbar.make( findViewById(R.id.rlCostLiv), "Each child value must be a positive number", Snackbar.LENGTH_SHORT ).show();
            childView.requestFocus();
            stored = false;
        }
        try {
            if (stored)
                cclfCost = Float.parseFloat( cclfView.getText().toString() );
        } catch ( Exception e ) {
            Snackbar.make( findViewById(R.id.rlCostLiv), "Credit card limit factor value must be a positive number", Snackbar.LENGTH_SHORT ).show();
            cclfView.requestFocus();
            stored = false;
        }
        if (stored) {
            // All four must be above zero, and a single message covers every failure. "NaN" parses
            // but fails these comparisons, so it is rejected here.
            if (singleCost > 0.0f && coupleCost > 0.0f && childCost > 0.0f && cclfCost > 0.0f) {
                // Store the preferences
                prefsEditor = prefs.edit();
                // The values are saved from the view text, not from the floats parsed above, so
                // both paths must accept the same input.
                TextHelpers.saveFloatFromText(singleView, prefsEditor, singleKey);
                TextHelpers.saveFloatFromText(coupleView, prefsEditor, coupleKey);
                TextHelpers.saveFloatFromText(childView, prefsEditor, childKey);
                TextHelpers.saveFloatFromText(cclfView, prefsEditor, cclfKey);
                // apply() writes in the background, so the snackbar can show before the data
                // reaches disk.
                prefsEditor.apply();
                Snackbar.make( findViewById(R.id.rlCostLiv), R.string.values_stored, Snackbar.LENGTH_SHORT).show();
            } else
                Snackbar.make( findViewById(R.id.rlCostLiv), R.string.all_gt_zero, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The view argument is unused, which lets onCreate call this directly. It fills the form from
     * the stored values and hides the disclaimer.
     */
    public void resetValues(View view) {
        // Set textboxes to values found in preferences
        singleView.setText(String.format(Locale.US, valueFormat, prefs.getFloat(singleKey, singleDefault)));
        coupleView.setText(String.format(Locale.US, valueFormat, prefs.getFloat(coupleKey, coupleDefault)));
        childView.setText(String.format(Locale.US, valueFormat, prefs.getFloat(childKey, childDefault)));
        cclfView.setText(String.format(Locale.US, valueFormat, prefs.getFloat(cclfKey, cclfDefault)));
        // Do not show the disclaimer
        lblDisclaimer.setText("");
        // Inform the user
        Snackbar.make( findViewById(R.id.rlCostLiv), R.string.values_reset, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Only the form changes. Stored values stay as they are until a save succeeds.
     */
    public void clearValues(View view) {
        // Zero the text boxes
        singleView.setText(R.string.zero_2_dec);
        coupleView.setText(R.string.zero_2_dec);
        childView.setText(R.string.zero_2_dec);
        cclfView.setText(R.string.zero_2_dec);
        // Do not show the disclaimer
        lblDisclaimer.setText("");
        // Inform the user
        Snackbar.make( findViewById(R.id.rlCostLiv), R.string.values_cleared, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Puts the built-in resource values in the form and shows the disclaimer. Nothing is stored
     * until the user saves.
     */
    public void defaultValues(View view) {
        // Set textboxes to default values
        singleView.setText(R.string.cost_single);
        coupleView.setText(R.string.cost_couple);
        childView.setText(R.string.cost_child);
        cclfView.setText(R.string.cost_cclf);
        // Show the disclaimer
        lblDisclaimer.setText(R.string.cost_of_living_disclaimer);
        // Inform the user
        Snackbar.make( findViewById(R.id.rlCostLiv), R.string.default_values_set, Snackbar.LENGTH_SHORT).show();
    }
}
