/*
 * Lets the user keep names and four fees for up to six finance companies in SharedPreferences, and
 * shows them again on later visits. onCreate binds the thirty text boxes, opens the preference
 * file, loads every stored value into a matching field and calls resetValues to fill the boxes.
 * storeFinanceCompanyValues rejects duplicate names, then parses and writes each of the six rows
 * on its own, so one bad row does not block the others. clearValues empties the boxes without
 * touching storage, and resetValues refills them from storage. The options menu opens the Info
 * activity with a heading and an asset file name, or shows a rating dialog.
 */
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

import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * =======================================================================
 *  This activity allows the user to enter the fees of up to 6 finance companies, which are
 *  stored in the SharedPreferences.
 * =======================================================================
 */

public class FinanceCompanyValues extends AppCompatActivity {
    //~instance variables------------------------------------------------------------------

    public TextView companyView0;
    public TextView companyView1;
    public TextView companyView2;
    public TextView companyView3;
    public TextView companyView4;
    public TextView companyView5;
    /**
     * Origination fee boxes. Their text is parsed with Float.parseFloat when storing and rewritten
     * with valueFormat when resetting.
     */
    public TextView originationFeeView0;
    public TextView originationFeeView1;
    public TextView originationFeeView2;
    public TextView originationFeeView3;
    public TextView originationFeeView4;
    public TextView originationFeeView5;
    /**
     * The revsPPSR boxes for rows 1 to 5. revsPPSRView0 is declared further down after the monthly
     * fee boxes, but onCreate binds it with the others.
     */
    public TextView revsPPSRView1;
    public TextView revsPPSRView2;
    public TextView revsPPSRView3;
    public TextView revsPPSRView4;
    public TextView revsPPSRView5;
    /**
     * Establishment fee boxes, stored and reset in the same way as the origination fee boxes.
     */
    public TextView establishmentFeeView0;
    public TextView establishmentFeeView1;
    public TextView establishmentFeeView2;
    public TextView establishmentFeeView3;
    public TextView establishmentFeeView4;
    public TextView establishmentFeeView5;
    /**
     * Monthly fee boxes. They are the last value parsed in each row, so a bad entry here throws
     * after the row's other puts have already been made.
     */
    public TextView monthlyFeeView0;
    public TextView monthlyFeeView1;
    public TextView monthlyFeeView2;
    public TextView monthlyFeeView3;
    public TextView monthlyFeeView4;
    public TextView monthlyFeeView5;
    /**
     * Row 0's revsPPSR box, bound in onCreate just before revsPPSRView1.
     */
    public TextView revsPPSRView0;
    /**
     * Opened once in onCreate and read by both storeFinanceCompanyValues and resetValues. Either
     * method throws a NullPointerException if it runs before onCreate has set this field.
     */
    public SharedPreferences preferences;
    /**
     * storeFinanceCompanyValues replaces this editor at the start of each call and after a failed
     * row, so it holds no state that matters between calls.
     */
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Name of the preference file. Together with each key below it addresses one stored value, so
     * renaming the file or any key leaves earlier saved data unread.
     */
    public String preferencesName = "FinCalcData";
    /**
     * Fees are shown with two decimal places and a point, so a stored 12.5 is shown as "12.50" and
     * the default 0 as "0.00", text that Float.parseFloat reads back on store.
     */
    public String valueFormat = "%.02f";
    /**
     * The name fields start empty and are loaded in onCreate. They are used only as fallback
     * defaults in resetValues. Storing never updates them, so they keep the values read at start.
     */
    public String company0Name = "";
    /**
     * Keys follow one pattern: a prefix plus the row index 0 to 5. The index must match the row's
     * boxes, or values will reload into the wrong row.
     */
    public String company0Key = "FinanceCompany0";
    public String company1Name = "";
    public String company1Key = "FinanceCompany1";
    public String company2Name = "";
    public String company2Key = "FinanceCompany2";
    public String company3Name = "";
    public String company3Key = "FinanceCompany3";
    public String company4Name = "";
    public String company4Key = "FinanceCompany4";
    public String company5Name = "";
    public String company5Key = "FinanceCompany5";
    /**
     * The fee value fields work like the name fields. They hold what onCreate read, or 0 when
     * nothing was stored, and they serve only as defaults in resetValues.
     */
    public float originationFee0Value = 0;
    public String originationFee0Key = "OriginationFee0";
    public float originationFee1Value = 0;
    public String originationFee1Key = "OriginationFee1";
    public float originationFee2Value = 0;
    public String originationFee2Key = "OriginationFee2";
    public float originationFee3Value = 0;
    public String originationFee3Key = "OriginationFee3";
    public float originationFee4Value = 0;
    public String originationFee4Key = "OriginationFee4";
    public float originationFee5Value = 0;
    public String originationFee5Key = "OriginationFee5";
    public float revsPPSR0Value = 0;
    public String revsPPSR0Key = "RevsPPSR0";
    public float revsPPSR1Value = 0;
    public String revsPPSR1Key = "RevsPPSR1";
    public float revsPPSR2Value = 0;
    public String revsPPSR2Key = "RevsPPSR2";
    public float revsPPSR3Value = 0;
    public String revsPPSR3Key = "RevsPPSR3";
    public float revsPPSR4Value = 0;
    public String revsPPSR4Key = "RevsPPSR4";
    public float revsPPSR5Value = 0;
    public String revsPPSR5Key = "RevsPPSR5";
    public float establishmentFee0Value = 0;
    public String establishmentFee0Key = "EstablishmentFee0";
    public float establishmentFee1Value = 0;
    public String establishmentFee1Key = "EstablishmentFee1";
    public float establishmentFee2Value = 0;
    public String establishmentFee2Key = "EstablishmentFee2";
    public float establishmentFee3Value = 0;
    public String establishmentFee3Key = "EstablishmentFee3";
    public float establishmentFee4Value = 0;
    public String establishmentFee4Key = "EstablishmentFee4";
    public float establishmentFee5Value = 0;
    public String establishmentFee5Key = "EstablishmentFee5";
    public float monthlyFee0Value = 0;
    public String monthlyFee0Key = "MonthlyFee0";
    public float monthlyFee1Value = 0;
    public String monthlyFee1Key = "MonthlyFee1";
    public float monthlyFee2Value = 0;
    public String monthlyFee2Key = "MonthlyFee2";
    public float monthlyFee3Value = 0;
    public String monthlyFee3Key = "MonthlyFee3";
    public float monthlyFee4Value = 0;
    public String monthlyFee4Key = "MonthlyFee4";
    public float monthlyFee5Value = 0;
    public String monthlyFee5Key = "MonthlyFee5";

    /**
     * Set true at the start of each storing pass and cleared by any row that fails to parse. It
     * decides whether the values-stored message appears at the end.
     */
    public boolean saveSucceeded;
    //~methods-----------------------------------------------------------------------------

    /**
     * The onCreate method is called when the activity is first reached.Since the TextView
     * values displayed on this view may have been acquired on a previous invocation of this
     * view and stored in the SharedPreferences, these will be retrieved from the
     * SharedPreferences at startup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, plus rlFinComp, which every Snackbar
        // and the rating dialog use as their anchor view.
        setContentView(R.layout.activity_finance_company_values);
        // Locks this screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // findViewById returns null for an id missing from the layout. The later setText or
        // getText call would then throw.
        companyView0 = findViewById(R.id.txtFinanceCompany0);
        companyView1 = findViewById(R.id.txtFinanceCompany1);
        companyView2 = findViewById(R.id.txtFinanceCompany2);
        companyView3 = findViewById(R.id.txtFinanceCompany3);
        companyView4 = findViewById(R.id.txtFinanceCompany4);
        companyView5 = findViewById(R.id.txtFinanceCompany5);
        originationFeeView0 = findViewById(R.id.txtOriginationFee0);
        originationFeeView1 = findViewById(R.id.txtOriginationFee1);
        originationFeeView2 = findViewById(R.id.txtOriginationFee2);
        originationFeeView3 = findViewById(R.id.txtOriginationFee3);
        originationFeeView4 = findViewById(R.id.txtOriginationFee4);
        originationFeeView5 = findViewById(R.id.txtOriginationFee5);
        revsPPSRView0 = findViewById(R.id.txtRevsPPSR0);
        revsPPSRView1 = findViewById(R.id.txtRevsPPSR1);
        revsPPSRView2 = findViewById(R.id.txtRevsPPSR2);
        revsPPSRView3 = findViewById(R.id.txtRevsPPSR3);
        revsPPSRView4 = findViewById(R.id.txtRevsPPSR4);
        revsPPSRView5 = findViewById(R.id.txtRevsPPSR5);
        establishmentFeeView0 = findViewById(R.id.txtEstablishmentFee0);
        establishmentFeeView1 = findViewById(R.id.txtEstablishmentFee1);
        establishmentFeeView2 = findViewById(R.id.txtEstablishmentFee2);
        establishmentFeeView3 = findViewById(R.id.txtEstablishmentFee3);
        establishmentFeeView4 = findViewById(R.id.txtEstablishmentFee4);
        establishmentFeeView5 = findViewById(R.id.txtEstablishmentFee5);
        monthlyFeeView0 = findViewById(R.id.txtMonthlyFee0);
        monthlyFeeView1 = findViewById(R.id.txtMonthlyFee1);
        monthlyFeeView2 = findViewById(R.id.txtMonthlyFee2);
        monthlyFeeView3 = findViewById(R.id.txtMonthlyFee3);
        monthlyFeeView4 = findViewById(R.id.txtMonthlyFee4);
        monthlyFeeView5 = findViewById(R.id.txtMonthlyFee5);
		// MODE_PRIVATE keeps the file readable only by this app.
		preferences = getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // An empty default means a first run, with nothing stored yet, shows six blank names.
        company0Name = preferences.getString(company0Key, "");
		company1Name = preferences.getString(company1Key, "");
		company2Name = preferences.getString(company2Key, "");
		company3Name = preferences.getString(company3Key, "");
		company4Name = preferences.getString(company4Key, "");
		company5Name = preferences.getString(company5Key, "");
        // Fees default to 0 when the key is absent. getFloat throws a ClassCastException if a key
        // holds a value of another type.
        originationFee0Value = preferences.getFloat(originationFee0Key, (float) 0.00);
        originationFee1Value = preferences.getFloat(originationFee1Key, (float) 0.00);
        originationFee2Value = preferences.getFloat(originationFee2Key, (float) 0.00);
        originationFee3Value = preferences.getFloat(originationFee3Key, (float) 0.00);
        originationFee4Value = preferences.getFloat(originationFee4Key, (float) 0.00);
        originationFee5Value = preferences.getFloat(originationFee5Key, (float) 0.00);
        revsPPSR0Value = preferences.getFloat(revsPPSR0Key, (float) 0.00);
        revsPPSR1Value = preferences.getFloat(revsPPSR1Key, (float) 0.00);
        revsPPSR2Value = preferences.getFloat(revsPPSR2Key, (float) 0.00);
        revsPPSR3Value = preferences.getFloat(revsPPSR3Key, (float) 0.00);
        revsPPSR4Value = preferences.getFloat(revsPPSR4Key, (float) 0.00);
        revsPPSR5Value = preferences.getFloat(revsPPSR5Key, (float) 0.00);
        establishmentFee0Value = preferences.getFloat(establishmentFee0Key, (float) 0.00);
        establishmentFee1Value = preferences.getFloat(establishmentFee1Key, (float) 0.00);
        establishmentFee2Value = preferences.getFloat(establishmentFee2Key, (float) 0.00);
        establishmentFee3Value = preferences.getFloat(establishmentFee3Key, (float) 0.00);
        establishmentFee4Value = preferences.getFloat(establishmentFee4Key, (float) 0.00);
        establishmentFee5Value = preferences.getFloat(establishmentFee5Key, (float) 0.00);
        monthlyFee0Value = preferences.getFloat(monthlyFee0Key, (float) 0.00);
        monthlyFee1Value = preferences.getFloat(monthlyFee1Key, (float) 0.00);
        monthlyFee2Value = preferences.getFloat(monthlyFee2Key, (float) 0.00);
        monthlyFee3Value = preferences.getFloat(monthlyFee3Key, (float) 0.00);
        monthlyFee4Value = preferences.getFloat(monthlyFee4Key, (float) 0.00);
        monthlyFee5Value = preferences.getFloat(monthlyFee5Key, (float) 0.00);

        // resetValues never reads its View argument, so passing null is allowed here. It falls
        // back on the fields loaded above, so it must run after both the lookups and the reads.
        // It also shows the values-reset message on every start.
        resetValues(null);
        // Puts the cursor in the first name box once the boxes are filled.
        companyView0.requestFocus();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // One Intent variable is shared by the three Info cases, each of which builds a new one.
        Intent info;

        switch (id) {
            // Info reads the extras "mHeading" and "mFile", so these key names must stay in step
            // with it. The file name is opened from the app's assets. If the asset is missing,
            // Info only prints the IOException and leaves the body text unset.
            case R.id.action_help:
                info = new Intent(FinanceCompanyValues.this, Info.class);
                info.putExtra("mHeading", "Finance Companies Help");
                info.putExtra("mFile", "finance_company_info.txt");
                startActivity(info);
                return true;
            // Same pattern as help, with a different heading and asset file.
            case R.id.action_about:
                info = new Intent(FinanceCompanyValues.this, Info.class);
                info.putExtra("mHeading", "About This App");
                info.putExtra("mFile", "about.txt");
                startActivity(info);
                return true;
            // Same pattern again, for the disclaimer asset.
            case R.id.action_disclaimer:
                info = new Intent(FinanceCompanyValues.this, Info.class);
                info.putExtra("mHeading", "Disclaimer");
                info.putExtra("mFile", "disclaimer.txt");
                startActivity(info);
                return true;
            // Builds a two-button dialog instead of starting Info. Both button listeners receive
            // the root view of this activity.
            case R.id.action_review:
                /*
                 * The root view of this activity, passed on to the dialog's button listeners.
                 */
                View parent=findViewById(R.id.rlFinComp);

                // The builder is tied to this activity, so the dialog is shown over this screen.
                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
                myAlertDialog.setTitle("Please Rate This App");
                myAlertDialog.setIcon(R.mipmap.ic_launcher);
                myAlertDialog.setMessage("Thanks for using this application. If you like FinCalc please rate it! " +
                        "Your feedback is important for us!");

                // The positive listener also receives this activity as its first argument.
                myAlertDialog.setPositiveButton("Rate it", new RateAppClickListener(this, parent));

                // The negative listener receives only the root view.
                myAlertDialog.setNegativeButton("Not Now", new MaybeLaterClickListener(parent));

                // show returns at once. The dialog stays up until a button is pressed or it is
                // dismissed, and the handler reports the item as handled.
                myAlertDialog.create().show();

                return true;
        }

        // Any item id not matched above is passed to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The storeFinanceCompanyValues method is called in response to the clicking of the Store Values
     * button. Values entered in the Edit Text objects are converted to floats, and are stored in the
     * SharedPreferences. Since the prices may be needed in a future invocation of this
     * view, these values are stored appropriately in the SharedPreferences.
     *
     * @param  view  view
     */
    public void storeFinanceCompanyValues(View view) {
        // Only the duplicate check clears this flag. Parse errors are tracked by saveSucceeded
        // instead and do not stop the other rows from being stored.
        boolean storeTheValues = true;

        // This is a list of the given company names that eases the examination for duplicates.
        List companyNameList = new ArrayList();
        // Always equals the list size, and it bounds the duplicate scan below.
        int numCompanies = 0;

        /*
         * Collect the company names that have been entered; every text box is optional.
         */
        if (!companyView0.getText().toString().equals("")) {
            // The emptiness test is exact, so a box holding only spaces counts as a company name.
            companyNameList.add(companyView0.getText().toString());
            numCompanies += 1;
        }

        if (!companyView1.getText().toString().equals("")) {
            companyNameList.add(companyView1.getText().toString());
            numCompanies += 1;
        }

        if (!companyView2.getText().toString().equals("")) {
            companyNameList.add(companyView2.getText().toString());
            numCompanies += 1;
        }

        if (!companyView3.getText().toString().equals("")) {
            companyNameList.add(companyView3.getText().toString());
            numCompanies += 1;
        }

        if (!companyView4.getText().toString().equals("")) {
            companyNameList.add(companyView4.getText().toString());
            numCompanies += 1;
        }

        if (!companyView5.getText().toString().equals("")) {
            companyNameList.add(companyView5.getText().toString());
            numCompanies += 1;
        }

        // The scan needs at least one name. With a single name the loop runs zero times and
        // nothing is flagged.
        if (numCompanies != 0) {
            // Now that we have all the names entered by the user we can sort them. This
            // ArrayList manipulation dynamically adjusts the number of elements depending on how
            // many TextBoxes contain companyNames; it avoids processing boxes that contain no information.
            Collections.sort(companyNameList);

            // This for loop scans for consecutive names that match and indicates an error if a
            // match is found.
            for (int i = 0; i < numCompanies - 1; i++) {
                // The raw List returns Object, so each element is cast back to String.
                String firstItem = (String) (companyNameList.get(i));
                String secondItem = (String) (companyNameList.get(i + 1));
                // Sorting puts equal names next to each other, so comparing neighbours finds every
                // duplicate. For example, "Beta", "Alpha", "Beta" sort to Alpha, Beta, Beta, and i
                // = 1 matches. The comparison is case-sensitive and exact, so "Acme" and "acme"
                // both pass.
                if (firstItem.equals(secondItem)) {
                    storeTheValues = false;
                    // The loop does not stop at the first match. Three copies of one name give two
                    // matching pairs, so the message is shown twice.
                    Snackbar.make(findViewById(R.id.rlFinComp),
                            "Company name " + companyNameList.get(i) + " is duplicated", Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        } else {
            // With no names entered, only this message is shown. storeTheValues is still true, so
            // all six rows are stored anyway with blank names.
            Snackbar.make(findViewById(R.id.rlFinComp), R.string.no_companies, Snackbar.LENGTH_LONG).show();
        }

        // A single duplicate prevents any row from being written. Nothing is stored in that case.
        if (storeTheValues) {
            // Reset for every pass, so a failure from an earlier press does not carry over.
            saveSucceeded = true;
            // Each block applies the editor after its own puts. A failed block takes a fresh editor,
            // so its partial puts are not applied by the next block.
            preferencesEditor = preferences.edit();

            /*
             * Each line is stored separately, so a value that cannot be converted to a float
             * only reports an error for its own line.
             */

            try {
                // Row 0. The name is put before the fees are parsed, so in a failed row the name
                // sits in the discarded editor too.
                preferencesEditor.putString(company0Key, companyView0.getText().toString());
                // Float.parseFloat accepts "12.5" and ignores surrounding spaces in " 12.5 ". It
                // throws NumberFormatException for "", "12,50" or "$12", which the catch below
                // reports.
                preferencesEditor.putFloat(originationFee0Key, Float.parseFloat(originationFeeView0.getText().toString()));
                preferencesEditor.putFloat(revsPPSR0Key, Float.parseFloat(revsPPSRView0.getText().toString()));
                preferencesEditor.putFloat(establishmentFee0Key, Float.parseFloat(establishmentFeeView0.getText().toString()));
                preferencesEditor.putFloat(monthlyFee0Key, Float.parseFloat(monthlyFeeView0.getText().toString()));
                // apply saves the row's puts in memory at once and writes them to disk in the
                // background. It returns no result, so only parse errors can mark a row as failed.
                preferencesEditor.apply();
            } catch (Exception e) {
                Snackbar.make(findViewById(R.id.rlFinComp),
                        "Error in line 1", Snackbar.LENGTH_LONG).show();
                // Keeps the final success message from appearing, while later rows are still
                // tried.
                saveSucceeded = false;
                // Starts the next row with an empty editor.
                preferencesEditor = preferences.edit();
                // When several rows fail, each one moves the focus, so the last failing row's name
                // box ends up with it.
                companyView0.requestFocus();
            }

            // Row 1 follows the same pattern as row 0, with its own keys and boxes.
            try {
                preferencesEditor.putString(company1Key, companyView1.getText().toString());
                preferencesEditor.putFloat(originationFee1Key, Float.parseFloat(originationFeeView1.getText().toString()));
                preferencesEditor.putFloat(revsPPSR1Key, Float.parseFloat(revsPPSRView1.getText().toString()));
                preferencesEditor.putFloat(establishmentFee1Key, Float.parseFloat(establishmentFeeView1.getText().toString()));
                preferencesEditor.putFloat(monthlyFee1Key, Float.parseFloat(monthlyFeeView1.getText().toString()));
                preferencesEditor.apply();
            } catch (Exception e) {
                Snackbar.make(findViewById(R.id.rlFinComp),
                        "Error in line 2", Snackbar.LENGTH_LONG).show();
                saveSucceeded = false;
                preferencesEditor = preferences.edit();
                companyView1.requestFocus();
            }

            // Row 2, same pattern.
            try {
                preferencesEditor.putString(company2Key, companyView2.getText().toString());
                preferencesEditor.putFloat(originationFee2Key, Float.parseFloat(originationFeeView2.getText().toString()));
                preferencesEditor.putFloat(revsPPSR2Key, Float.parseFloat(revsPPSRView2.getText().toString()));
                preferencesEditor.putFloat(establishmentFee2Key, Float.parseFloat(establishmentFeeView2.getText().toString()));
                preferencesEditor.putFloat(monthlyFee2Key, Float.parseFloat(monthlyFeeView2.getText().toString()));
                preferencesEditor.apply();
            } catch (Exception e) {
                Snackbar.make(findViewById(R.id.rlFinComp),
                        "Error in line 3", Snackbar.LENGTH_LONG).show();
                saveSucceeded = false;
                preferencesEditor = preferences.edit();
                companyView2.requestFocus();
            }

            // Row 3, same pattern.
            try {
                preferencesEditor.putString(company3Key, companyView3.getText().toString());
                preferencesEditor.putFloat(originationFee3Key, Float.parseFloat(originationFeeView3.getText().toString()));
                preferencesEditor.putFloat(revsPPSR3Key, Float.parseFloat(revsPPSRView3.getText().toString()));
                preferencesEditor.putFloat(establishmentFee3Key, Float.parseFloat(establishmentFeeView3.getText().toString()));
                preferencesEditor.putFloat(monthlyFee3Key, Float.parseFloat(monthlyFeeView3.getText().toString()));
                preferencesEditor.apply();
            } catch (Exception e) {
                Snackbar.make(findViewById(R.id.rlFinComp),
                        "Error in line 4", Snackbar.LENGTH_LONG).show();
                saveSucceeded = false;
                preferencesEditor = preferences.edit();
                companyView3.requestFocus();
            }

            // Row 4, same pattern.
            try {
                preferencesEditor.putString(company4Key, companyView4.getText().toString());
                preferencesEditor.putFloat(originationFee4Key, Float.parseFloat(originationFeeView4.getText().toString()));
                preferencesEditor.putFloat(revsPPSR4Key, Float.parseFloat(revsPPSRView4.getText().toString()));
                preferencesEditor.putFloat(establishmentFee4Key, Float.parseFloat(establishmentFeeView4.getText().toString()));
                preferencesEditor.putFloat(monthlyFee4Key, Float.parseFloat(monthlyFeeView4.getText().toString()));
                preferencesEditor.apply();
            } catch (Exception e) {
                Snackbar.make(findViewById(R.id.rlFinComp),
                        "Error in line 5", Snackbar.LENGTH_LONG).show();
                saveSucceeded = false;
                preferencesEditor = preferences.edit();
                companyView4.requestFocus();
            }

            // Row 5, same pattern.
            try {
                preferencesEditor.putString(company5Key, companyView5.getText().toString());
                preferencesEditor.putFloat(originationFee5Key, Float.parseFloat(originationFeeView5.getText().toString()));
                preferencesEditor.putFloat(revsPPSR5Key, Float.parseFloat(revsPPSRView5.getText().toString()));
                preferencesEditor.putFloat(establishmentFee5Key, Float.parseFloat(establishmentFeeView5.getText().toString()));
                preferencesEditor.putFloat(monthlyFee5Key, Float.parseFloat(monthlyFeeView5.getText().toString()));
                preferencesEditor.apply();
            } catch (Exception e) {
                Snackbar.make(findViewById(R.id.rlFinComp),
                        "Error in line 6", Snackbar.LENGTH_LONG).show();
                saveSucceeded = false;
                companyView5.requestFocus();
            }

            // Shown only when all six rows parsed and were applied.
            if (saveSucceeded) {
                Snackbar.make(findViewById(R.id.rlFinComp),
                        R.string.values_stored, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The clearValues method is called when the user clicks the Clear Values
     * button, which results in the company names being cleared and the fees for each
     * company being set to zero.
     *
     * @param  view  view
     */
    public void clearValues(View view) {
        // Only the on-screen boxes change. Storage is untouched, so resetValues brings back the
        // stored values, and only storing writes the cleared ones.
        companyView0.setText("");
        companyView1.setText("");
        companyView2.setText("");
        companyView3.setText("");
        companyView4.setText("");
        companyView5.setText("");
        // Every fee box gets this string resource. For a store right after clearing to succeed,
        // its text must parse with Float.parseFloat.
        originationFeeView0.setText(R.string.zero_currency_value);
        originationFeeView1.setText(R.string.zero_currency_value);
        originationFeeView2.setText(R.string.zero_currency_value);
        originationFeeView3.setText(R.string.zero_currency_value);
        originationFeeView4.setText(R.string.zero_currency_value);
        originationFeeView5.setText(R.string.zero_currency_value);
        revsPPSRView0.setText(R.string.zero_currency_value);
        revsPPSRView1.setText(R.string.zero_currency_value);
        revsPPSRView2.setText(R.string.zero_currency_value);
        revsPPSRView3.setText(R.string.zero_currency_value);
        revsPPSRView4.setText(R.string.zero_currency_value);
        revsPPSRView5.setText(R.string.zero_currency_value);
        establishmentFeeView0.setText(R.string.zero_currency_value);
        establishmentFeeView1.setText(R.string.zero_currency_value);
        establishmentFeeView2.setText(R.string.zero_currency_value);
        establishmentFeeView3.setText(R.string.zero_currency_value);
        establishmentFeeView4.setText(R.string.zero_currency_value);
        establishmentFeeView5.setText(R.string.zero_currency_value);
        monthlyFeeView0.setText(R.string.zero_currency_value);
        monthlyFeeView1.setText(R.string.zero_currency_value);
        monthlyFeeView2.setText(R.string.zero_currency_value);
        monthlyFeeView3.setText(R.string.zero_currency_value);
        monthlyFeeView4.setText(R.string.zero_currency_value);
        monthlyFeeView5.setText(R.string.zero_currency_value);
        // A short Snackbar confirms the clear, anchored to the same root view as the store
        // messages.
        Snackbar.make(findViewById(R.id.rlFinComp),
                R.string.values_cleared, Snackbar.LENGTH_SHORT).show();
	}

    /**
     * The onCreateOptionsMenu method is called when the options menu is invoked. The menu
     * inflater inflates the toolbar_menu into it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * The resetValues method is called when the user clicks the Reset Values
     * button, which results in the company names and fees being set to the values
     * stored in the SharedPreferences.
     * If no values have been stored, the names will be empty and the fees zero.
     *
     * @param  view  view
     */
    public void resetValues(View view ) {
        // The view parameter is never read, because onCreate passes null. The values are read from
        // the preferences again, so a line stored since onCreate shows as stored.
        companyView0.setText(preferences.getString(company0Key, company0Name));
        // If a key is absent, the default is the field loaded in onCreate, which itself fell back
        // to an empty string. So an unstored row still shows blank.
        companyView1.setText(preferences.getString(company1Key, company1Name));
        companyView2.setText(preferences.getString(company2Key, company2Name));
        companyView3.setText(preferences.getString(company3Key, company3Name));
        companyView4.setText(preferences.getString(company4Key, company4Name));
        companyView5.setText(preferences.getString(company5Key, company5Name));
        // Locale.US forces a decimal point whatever the device locale is, so the text can be
        // parsed back by Float.parseFloat on store. For example, 12.5 shows as "12.50" and 3.456
        // rounds to "3.46". A comma locale would give "12,50", which parseFloat rejects.
        originationFeeView0.setText(String.format(Locale.US, valueFormat, preferences.getFloat(originationFee0Key, originationFee0Value)));
        originationFeeView1.setText(String.format(Locale.US, valueFormat, preferences.getFloat(originationFee1Key, originationFee1Value)));
        originationFeeView2.setText(String.format(Locale.US, valueFormat, preferences.getFloat(originationFee2Key, originationFee2Value)));
        originationFeeView3.setText(String.format(Locale.US, valueFormat, preferences.getFloat(originationFee3Key, originationFee3Value)));
        originationFeeView4.setText(String.format(Locale.US, valueFormat, preferences.getFloat(originationFee4Key, originationFee4Value)));
        originationFeeView5.setText(String.format(Locale.US, valueFormat, preferences.getFloat(originationFee5Key, originationFee5Value)));
        // The revsPPSR values are read and formatted the same way as the origination fees above.
        revsPPSRView0.setText(String.format(Locale.US, valueFormat, preferences.getFloat(revsPPSR0Key, revsPPSR0Value)));
        revsPPSRView1.setText(String.format(Locale.US, valueFormat, preferences.getFloat(revsPPSR1Key, revsPPSR1Value)));
        revsPPSRView2.setText(String.format(Locale.US, valueFormat, preferences.getFloat(revsPPSR2Key, revsPPSR2Value)));
        revsPPSRView3.setText(String.format(Locale.US, valueFormat, preferences.getFloat(revsPPSR3Key, revsPPSR3Value)));
        revsPPSRView4.setText(String.format(Locale.US, valueFormat, preferences.getFloat(revsPPSR4Key, revsPPSR4Value)));
        revsPPSRView5.setText(String.format(Locale.US, valueFormat, preferences.getFloat(revsPPSR5Key, revsPPSR5Value)));
        // The establishment fees are formatted the same way.
        establishmentFeeView0.setText(String.format(Locale.US, valueFormat, preferences.getFloat(establishmentFee0Key, establishmentFee0Value)));
        establishmentFeeView1.setText(String.format(Locale.US, valueFormat, preferences.getFloat(establishmentFee1Key, establishmentFee1Value)));
        establishmentFeeView2.setText(String.format(Locale.US, valueFormat, preferences.getFloat(establishmentFee2Key, establishmentFee2Value)));
        establishmentFeeView3.setText(String.format(Locale.US, valueFormat, preferences.getFloat(establishmentFee3Key, establishmentFee3Value)));
        establishmentFeeView4.setText(String.format(Locale.US, valueFormat, preferences.getFloat(establishmentFee4Key, establishmentFee4Value)));
        establishmentFeeView5.setText(String.format(Locale.US, valueFormat, preferences.getFloat(establishmentFee5Key, establishmentFee5Value)));
        // The monthly fees are formatted the same way, and they are the last boxes filled before
        // the message.
        monthlyFeeView0.setText(String.format(Locale.US, valueFormat, preferences.getFloat(monthlyFee0Key, monthlyFee0Value)));
        monthlyFeeView1.setText(String.format(Locale.US, valueFormat, preferences.getFloat(monthlyFee1Key, monthlyFee1Value)));
        monthlyFeeView2.setText(String.format(Locale.US, valueFormat, preferences.getFloat(monthlyFee2Key, monthlyFee2Value)));
        monthlyFeeView3.setText(String.format(Locale.US, valueFormat, preferences.getFloat(monthlyFee3Key, monthlyFee3Value)));
        monthlyFeeView4.setText(String.format(Locale.US, valueFormat, preferences.getFloat(monthlyFee4Key, monthlyFee4Value)));
        monthlyFeeView5.setText(String.format(Locale.US, valueFormat, preferences.getFloat(monthlyFee5Key, monthlyFee5Value)));
        // This message also appears on every start, because onCreate calls this method.
        Snackbar.make(findViewById(R.id.rlFinComp),
                R.string.values_reset, Snackbar.LENGTH_SHORT).show();
	}

}
