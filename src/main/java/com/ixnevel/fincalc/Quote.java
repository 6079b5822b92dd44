/*
 * Builds a vehicle loan quote on one screen: it loads per-company fees, gap premium tables and
 * loan protection percentages from SharedPreferences into fixed-size arrays, then wires spinners
 * and focus listeners to recompute the figures. Listener objects receive this activity and work
 * through its public fields and update methods, so all state is shared through those fields. Fee
 * changes run updateFees, and balloon and price changes run updateBalloon; both set
 * totalRepaymentBase and call updateRepayments. The gap and protection spinners run
 * updateGapPremium and updateProtectionCosts before updateTotalProtection, which sums their
 * results and recomputes repayments. showComparison and showSummary open popups built from
 * whatever these methods last stored.
 */
package com.ixnevel.fincalc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import app.calc.LoanMath;

import app.listeners.QuotePurchasePriceFocusListener;
import app.listeners.QuoteDepositFocusListener;
import app.listeners.QuoteTradeInFocusListener;
import app.listeners.QuoteFinanceOwingFocusListener;
import app.listeners.QuoteBalloonFocusListener;
import app.listeners.QuoteBalloonPercentFocusListener;
import app.listeners.QuoteWritingRateFocusListener;
import app.listeners.QuoteLoanTermFocusListener;
import app.listeners.QuoteOriginationFeeFocusListener;
import app.listeners.QuoteRevsPpsrFocusListener;
import app.listeners.QuoteEstablishmentFeeFocusListener;
import app.listeners.QuoteMonthlyFeeFocusListener;
import app.listeners.QuoteEditorActionListener;
import app.listeners.QuoteSummaryDismissListener;
import app.listeners.QuoteComparisonDismissListener;
import app.listeners.MaybeLaterClickListener;
import app.listeners.RateAppClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Quote extends AppCompatActivity {
    /**
     * numUses counts activity creations and is saved in preferences. selectedCompanyIndex is
     * written both by the company lookup and by the loan-term bucket search, so it holds whichever
     * ran last. loopIndex is a field shared by every loop in the class, not a local variable.
     */
    public int numUses = 0, selectedCompanyIndex, loopIndex;
    public boolean userHasReviewed = false;
    /**
     * Dollar inputs and results; updateBalloon reads purchasePrice, deposit, tradeIn and
     * financeOwing to derive financedAmount, and balloonAmount becomes balloonValue for the
     * payment calls.
     */
    public double purchasePrice, deposit, tradeIn, financeOwing, balloonAmount;
    public double balloonPercent, financedAmount, originationFee, interestRate;
    /**
     * totalFeesFinanced is origination plus REVS/PPSR plus establishment; monthlyFeeAmount is kept
     * apart and added to each monthly payment instead of being financed.
     */
    public double establishmentFee, totalFeesFinanced, monthlyFeeAmount, comparisonRate;
    public double gapPremium, protectionCost, balloonValue, loanTerm, amountWithFees;
    /**
     * totalRepaymentBase is financedAmount plus totalFeesFinanced, the base that the protection
     * percentages are applied to; loanTermMonths holds the parsed term used to pick a term bucket.
     */
    public double monthlyFee, totalProtection, totalRepaymentBase, loanTermMonths;
    public double amountFinanced, totalFees;
    public double revsPpsrFee;
    /**
     * numberFormat gives two decimal places for every figure shown; prefsName is the preferences
     * file read in onCreate.
     */
    public String prefsName = "FinCalcData", numberFormat = "%.02f";
    /**
     * Six company slots share one index across these arrays; an empty name marks a slot as unused.
     */
    public final String[] companyNames = new String[6];
    public final float[] originationFees = new float[6], revsPpsrFees = new float[6];
    public final float[] establishmentFees = new float[6], monthlyFees = new float[6];
    /**
     * Seven entries per gap option, one for each loan term in loanTermBreakpoints, loaded from
     * keys suffixed with the term in months.
     */
    public final float[] noCoverCosts = new float[7];
    public final float[] gapOption1Costs = new float[7], gapOption2Costs = new float[7];
    public final float[] gapOption3Costs = new float[7], gapOption4Costs = new float[7];
    /**
     * Order must match the gap spinner entries and the comparisons in updateGapPremium, where
     * position 0 maps to noCoverCosts and positions 1 to 4 to the option arrays.
     */
    public final String[] gapOptionNames = {"No Cover", "Option 1", "Option 2", "Option 3", "Option 4"};
    /**
     * These names serve as preference keys, as spinner labels and as the values
     * updateProtectionCosts compares the selection against.
     */
    public final String[] protectionNames = new String[3];
    public final float[] protectionCosts = new float[3];
    /**
     * Ascending term limits in months; the first entry greater than or equal to the loan term
     * gives the index into every seven-entry table.
     */
    public int[] loanTermBreakpoints = new int[7];
    /**
     * Percentages per term bucket, applied to totalRepaymentBase in updateProtectionCosts.
     */
    public final float[] disablementBenefits = new float[7], unemploymentBenefits = new float[7];
    public String selectedCompany, selectedGapOption, selectedProtection;
    public LoanMath calculator;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Position 0 of the balloon spinner is "$", so the dollar mode is shown first.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * isFirstSelection lets the balloon spinner ignore its first callback; when
     * focusOriginationFee is true, choosing Other moves focus to the origination fee field.
     */
    public boolean isFirstSelection = true, focusOriginationFee = false;
    
    public TextView purchasePriceView, depositView, tradeInView, financeOwingView;
    public TextView balloonLabelView, balloonPercentView, balloonView, vehicleFinanceView;
    public TextView writingRateView, loanTermView;
    public TextView originationFeeView, revsPpsrView, establishmentFeeView, monthlyFeeView, financedFeesView;
    public TextView gapPremiumView, loanProtectionView;
    public TextView disablementYesNoView, disablementPercentView, disablementCostView;
    public TextView unemploymentYesNoView, unemploymentPercentView, unemploymentCostView;
    public TextView totalProtectionView;
    public TextView monthlyRepaymentView, fortnightlyRepaymentView, weeklyRepaymentView;
    
    public Spinner financeCompanySpinner, gapPremiumSpinner, loanProtectionSpinner, balloonSpinner;

    public SharedPreferences prefs;
    
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or each lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // All views are bound before any text is set or listener attached, since the code below
        // dereferences them.
        purchasePriceView = (TextView) findViewById(R.id.txtPurchasePrice);
        depositView = (TextView) findViewById(R.id.txtDeposit);
        tradeInView = (TextView) findViewById(R.id.txtTradeIn);
        financeOwingView = (TextView) findViewById(R.id.txtFinanceOwing);

        balloonSpinner = (Spinner) findViewById(R.id.spinnerResidualBalloon);
        balloonLabelView = (TextView) findViewById(R.id.lblResidualBalloon);
        balloonPercentView = (TextView) findViewById(R.id.txtResidualBalloonPC);
        balloonView = (TextView) findViewById(R.id.txtResidualBalloon);
        
        vehicleFinanceView = (TextView) findViewById(R.id.txtVehicleFinance);

        writingRateView = (TextView) findViewById(R.id.txtWritingRate);
        loanTermView = (TextView) findViewById(R.id.txtLoanTerm);
        financeCompanySpinner = (Spinner) findViewById(R.id.spinnerFinanceCompany);
        originationFeeView = (TextView) findViewById(R.id.txtOriginationFee);
        revsPpsrView = (TextView) findViewById(R.id.txtRevsPPSR);
        establishmentFeeView = (TextView) findViewById(R.id.txtEstablishmentFee);
        monthlyFeeView = (TextView) findViewById(R.id.txtMonthlyFee);
        financedFeesView = (TextView) findViewById(R.id.txtFinancedFees);

        gapPremiumSpinner = (Spinner) findViewById(R.id.spinnerGapPremium);
        gapPremiumView = (TextView) findViewById(R.id.txtGapPremium);
        loanProtectionSpinner = (Spinner) findViewById(R.id.spinnerLoanProtection);
        loanProtectionView = (TextView) findViewById(R.id.txtLoanProtection);
        disablementYesNoView = (TextView) findViewById(R.id.txtDisablementBenefitYesNo);
        disablementPercentView = (TextView) findViewById(R.id.txtDisablementBenefitPCent);
        disablementCostView = (TextView) findViewById(R.id.txtDisablementBenefitCost);
        unemploymentYesNoView = (TextView) findViewById(R.id.txtInvoluntaryUnemploymentYesNo);
        unemploymentPercentView = (TextView) findViewById(R.id.txtInvoluntaryUnemploymentPCent);
        unemploymentCostView = (TextView) findViewById(R.id.txtInvoluntaryUnemploymentCost);
        totalProtectionView = (TextView) findViewById(R.id.txtTotalProtection);
        monthlyRepaymentView = (TextView) findViewById(R.id.txtMonthlyRepayment);
        fortnightlyRepaymentView = (TextView) findViewById(R.id.txtFortnightlyRepayment);
        weeklyRepaymentView = (TextView) findViewById(R.id.txtWeeklyRepayment);
        
        // Numeric fields start at "0" so later Double.parseDouble calls have a number to read; the
        // percent field starts blank and stays hidden until "%" is chosen.
        purchasePriceView.setText("0");
        depositView.setText("0");
        tradeInView.setText("0");
        financeOwingView.setText("0");
        balloonView.setText("0");
        balloonPercentView.setText("");
        vehicleFinanceView.setText("0");
        
        calculator = new LoanMath();
        
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults apply only when the key is absent. The local float loanTerm shadows the field,
        // so the field is not set here.
        float writingRate = prefs.getFloat("WritingRate", 13.2f);
        float loanTerm = prefs.getFloat("LoanTerm", 84.0f);
        // Locale.US keeps a decimal point in the text, which Double.parseDouble needs when these
        // fields are read back.
        writingRateView.setText(String.format(Locale.US, numberFormat, writingRate));
        loanTermView.setText(String.format(Locale.US, numberFormat, loanTerm));
        
        // A missing key yields an empty name, which hides that slot from the spinner and the
        // comparison popup.
        companyNames[0] = prefs.getString("FinanceCompany0", "");
        companyNames[1] = prefs.getString("FinanceCompany1", "");
        companyNames[2] = prefs.getString("FinanceCompany2", "");
        companyNames[3] = prefs.getString("FinanceCompany3", "");
        companyNames[4] = prefs.getString("FinanceCompany4", "");
        companyNames[5] = prefs.getString("FinanceCompany5", "");
        
        // Fee arrays use the same 0 to 5 index as companyNames, so a slot's fees line up with its
        // name.
        originationFees[0] = prefs.getFloat("OriginationFee0", 0.0f);
        originationFees[1] = prefs.getFloat("OriginationFee1", 0.0f);
        originationFees[2] = prefs.getFloat("OriginationFee2", 0.0f);
        originationFees[3] = prefs.getFloat("OriginationFee3", 0.0f);
        originationFees[4] = prefs.getFloat("OriginationFee4", 0.0f);
        originationFees[5] = prefs.getFloat("OriginationFee5", 0.0f);
        
        revsPpsrFees[0] = prefs.getFloat("RevsPPSR0", 0.0f);
        revsPpsrFees[1] = prefs.getFloat("RevsPPSR1", 0.0f);
        revsPpsrFees[2] = prefs.getFloat("RevsPPSR2", 0.0f);
        revsPpsrFees[3] = prefs.getFloat("RevsPPSR3", 0.0f);
        revsPpsrFees[4] = prefs.getFloat("RevsPPSR4", 0.0f);
        revsPpsrFees[5] = prefs.getFloat("RevsPPSR5", 0.0f);
        
        establishmentFees[0] = prefs.getFloat("EstablishmentFee0", 0.0f);
        establishmentFees[1] = prefs.getFloat("EstablishmentFee1", 0.0f);
        establishmentFees[2] = prefs.getFloat("EstablishmentFee2", 0.0f);
        establishmentFees[3] = prefs.getFloat("EstablishmentFee3", 0.0f);
        establishmentFees[4] = prefs.getFloat("EstablishmentFee4", 0.0f);
        establishmentFees[5] = prefs.getFloat("EstablishmentFee5", 0.0f);
        
        monthlyFees[0] = prefs.getFloat("MonthlyFee0", 0.0f);
        monthlyFees[1] = prefs.getFloat("MonthlyFee1", 0.0f);
        monthlyFees[2] = prefs.getFloat("MonthlyFee2", 0.0f);
        monthlyFees[3] = prefs.getFloat("MonthlyFee3", 0.0f);
        monthlyFees[4] = prefs.getFloat("MonthlyFee4", 0.0f);
        monthlyFees[5] = prefs.getFloat("MonthlyFee5", 0.0f);
        
        // Keys end in the term in months, while the array index is 0 to 6 to match
        // loanTermBreakpoints; for example key NoCover60 goes to index 4.
        noCoverCosts[0] = prefs.getFloat("NoCover12", 0.0f);
        noCoverCosts[1] = prefs.getFloat("NoCover24", 0.0f);
        noCoverCosts[2] = prefs.getFloat("NoCover36", 0.0f);
        noCoverCosts[3] = prefs.getFloat("NoCover48", 0.0f);
        noCoverCosts[4] = prefs.getFloat("NoCover60", 0.0f);
        noCoverCosts[5] = prefs.getFloat("NoCover72", 0.0f);
        noCoverCosts[6] = prefs.getFloat("NoCover84", 0.0f);
        
        // The key is the option number followed by the term, so Option148 is option 1 at 48
        // months, stored at index 3.
        gapOption1Costs[0] = prefs.getFloat("Option112", 0.0f);
        gapOption1Costs[1] = prefs.getFloat("Option124", 0.0f);
        gapOption1Costs[2] = prefs.getFloat("Option136", 0.0f);
        gapOption1Costs[3] = prefs.getFloat("Option148", 0.0f);
        gapOption1Costs[4] = prefs.getFloat("Option160", 0.0f);
        gapOption1Costs[5] = prefs.getFloat("Option172", 0.0f);
        gapOption1Costs[6] = prefs.getFloat("Option184", 0.0f);
        
        gapOption2Costs[0] = prefs.getFloat("Option212", 0.0f);
        gapOption2Costs[1] = prefs.getFloat("Option224", 0.0f);
        gapOption2Costs[2] = prefs.getFloat("Option236", 0.0f);
        gapOption2Costs[3] = prefs.getFloat("Option248", 0.0f);
        gapOption2Costs[4] = prefs.getFloat("Option260", 0.0f);
        gapOption2Costs[5] = prefs.getFloat("Option272", 0.0f);
        gapOption2Costs[6] = prefs.getFloat("Option284", 0.0f);
        
        gapOption3Costs[0] = prefs.getFloat("Option312", 0.0f);
        gapOption3Costs[1] = prefs.getFloat("Option324", 0.0f);
        gapOption3Costs[2] = prefs.getFloat("Option336", 0.0f);
        gapOption3Costs[3] = prefs.getFloat("Option348", 0.0f);
        gapOption3Costs[4] = prefs.getFloat("Option360", 0.0f);
        gapOption3Costs[5] = prefs.getFloat("Option372", 0.0f);
        gapOption3Costs[6] = prefs.getFloat("Option384", 0.0f);
        
        gapOption4Costs[0] = prefs.getFloat("Option412", 0.0f);
        gapOption4Costs[1] = prefs.getFloat("Option424", 0.0f);
        gapOption4Costs[2] = prefs.getFloat("Option436", 0.0f);
        gapOption4Costs[3] = prefs.getFloat("Option448", 0.0f);
        gapOption4Costs[4] = prefs.getFloat("Option460", 0.0f);
        gapOption4Costs[5] = prefs.getFloat("Option472", 0.0f);
        gapOption4Costs[6] = prefs.getFloat("Option484", 0.0f);
        
        // Protection costs are read from keys equal to these names.
        protectionNames[0] = "NoLoanProtection";
        protectionNames[1] = "Disablement";
        protectionNames[2] = "DisablementUnemployment";
        protectionCosts[0] = prefs.getFloat(protectionNames[0], 0.0f);
        protectionCosts[1] = prefs.getFloat(protectionNames[1], 0.0f);
        protectionCosts[2] = prefs.getFloat(protectionNames[2], 0.0f);
        
        // The breakpoints must stay ascending because the bucket search stops at the first one
        // that is not less than the term.
        loanTermBreakpoints[0] = 12;
        loanTermBreakpoints[1] = 24;
        loanTermBreakpoints[2] = 36;
        loanTermBreakpoints[3] = 48;
        loanTermBreakpoints[4] = 60;
        loanTermBreakpoints[5] = 72;
        loanTermBreakpoints[6] = 84;
        
        // Benefit keys end in the bucket index 0 to 6 rather than the term in months.
        disablementBenefits[0] = prefs.getFloat("DisablementBenefit0", 0.0f);
        disablementBenefits[1] = prefs.getFloat("DisablementBenefit1", 0.0f);
        disablementBenefits[2] = prefs.getFloat("DisablementBenefit2", 0.0f);
        disablementBenefits[3] = prefs.getFloat("DisablementBenefit3", 0.0f);
        disablementBenefits[4] = prefs.getFloat("DisablementBenefit4", 0.0f);
        disablementBenefits[5] = prefs.getFloat("DisablementBenefit5", 0.0f);
        disablementBenefits[6] = prefs.getFloat("DisablementBenefit6", 0.0f);
        
        unemploymentBenefits[0] = prefs.getFloat("InvoluntaryUnemployment0", 0.0f);
        unemploymentBenefits[1] = prefs.getFloat("InvoluntaryUnemployment1", 0.0f);
        unemploymentBenefits[2] = prefs.getFloat("InvoluntaryUnemployment2", 0.0f);
        unemploymentBenefits[3] = prefs.getFloat("InvoluntaryUnemployment3", 0.0f);
        unemploymentBenefits[4] = prefs.getFloat("InvoluntaryUnemployment4", 0.0f);
        unemploymentBenefits[5] = prefs.getFloat("InvoluntaryUnemployment5", 0.0f);
        unemploymentBenefits[6] = prefs.getFloat("InvoluntaryUnemployment6", 0.0f);

        // Display finance companies in selection spinner
        List<String> companyList = new ArrayList<>();
        

        // Empty slots are skipped, so spinner positions don't match array indexes; with names A,
        // empty, C the list is A, C, Other and C sits at position 1 but index 2, which is why
        // selection is resolved by name.
        for (loopIndex = 0; loopIndex < 6; loopIndex++) {
        	if (!companyNames[loopIndex].equals("")) { companyList.add(companyNames[loopIndex]); }
        }
        // Other is appended even when no company is set up, so the spinner always has at least one
        // entry.
        companyList.add("Other");
        ArrayAdapter<String> companyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, companyList);
        companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        financeCompanySpinner.setAdapter(companyAdapter);
        
        // Handle finance company selection
        financeCompanySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	                // The loop doesn't break, so with duplicate names the last matching slot wins;
	                // with no match the previous selectedCompanyIndex is kept.
	                selectedCompany = financeCompanySpinner.getSelectedItem().toString();
	                if (!selectedCompany.equals("Other")) {
	                    for (loopIndex = 0; loopIndex < 6; loopIndex++) {
	                        if (companyNames[loopIndex].equals(selectedCompany)) { 
	                            selectedCompanyIndex = loopIndex;
	                        }
	                    }
	                    // The chosen company's stored fees are written into the editable fee
	                    // fields, which updateFees then parses.
	                    originationFeeView.setText(String.format(Locale.US, numberFormat, originationFees[selectedCompanyIndex]));
	                    revsPpsrView.setText(String.format(Locale.US, numberFormat, revsPpsrFees[selectedCompanyIndex]));
	                    establishmentFeeView.setText(String.format(Locale.US, numberFormat, establishmentFees[selectedCompanyIndex]));
	                    monthlyFeeView.setText(String.format(Locale.US, numberFormat, monthlyFees[selectedCompanyIndex]));
	                } else {
	                	// Other clears the fees so the user can type their own figures.
	                	originationFeeView.setText("0.0");
	                	revsPpsrView.setText("0.0");
	                	establishmentFeeView.setText("0.0");
	                	monthlyFeeView.setText("0.0");
		            	if (focusOriginationFee) { originationFeeView.requestFocus(); }
	                }
	                // updateFees runs first so protection costs use the new totalRepaymentBase,
	                // then updateTotalProtection recomputes the repayments.
	                updateFees();
	                updateProtectionCosts();
	                updateTotalProtection();
            }
            
            // Clears the fees and refreshes the financed fee total; protection is left unchanged.
            public void onNothingSelected(AdapterView<?> parent) {
            	originationFeeView.setText("0.0");
                revsPpsrView.setText("0.0");
                establishmentFeeView.setText("0.0");
                monthlyFeeView.setText("0.0");
                updateFees();
            }
        });
        
        // Gap Premium selection spinner
        List<String> gapOptionList = new ArrayList<>();
        // The list is built from gapOptionNames in order, so spinner text matches the strings
        // updateGapPremium compares against.
        gapOptionList.add(gapOptionNames[0]);
        gapOptionList.add(gapOptionNames[1]);
        gapOptionList.add(gapOptionNames[2]);
        gapOptionList.add(gapOptionNames[3]);
        gapOptionList.add(gapOptionNames[4]);
        ArrayAdapter<String> gapAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gapOptionList);
        gapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gapPremiumSpinner.setAdapter(gapAdapter);

        // Handle Gap Option selection
        gapPremiumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Gap premium is refreshed before the total, and protection is recalculated too, since
            // it may be stale after other edits.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	                selectedGapOption = gapPremiumSpinner.getSelectedItem().toString();
	                updateGapPremium();
	                updateProtectionCosts();
	                updateTotalProtection();
            }
            
            public void onNothingSelected(AdapterView<?> parent) {
            	// Only the displayed premium is cleared; the gapPremium field keeps its value.
            	gapPremiumView.setText("0.0");
            }
        });
        
        // Loan Protection selection spinner
        List<String> protectionList = new ArrayList<>();
        // Spinner labels are the raw preference key names.
        protectionList.add(protectionNames[0]);
        protectionList.add(protectionNames[1]);
        protectionList.add(protectionNames[2]);
        ArrayAdapter<String> protectionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, protectionList);
        protectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanProtectionSpinner.setAdapter(protectionAdapter);

        // Handle Loan Protection selection
        loanProtectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	                // The selection is stored for updateProtectionCosts; before the first callback
	                // it is null and that method skips its work.
	                selectedProtection = loanProtectionSpinner.getSelectedItem().toString();
	                updateProtectionCosts();
	                updateTotalProtection();
            }
            
            public void onNothingSelected(AdapterView<?> parent) {
            	loanProtectionView.setText("0.0");
            }
        });
        
        // For residual / balloon selection
        List<String> balloonList = new ArrayList<>();
        // Position 0 is a dollar balloon and position 1 a percentage of the purchase price;
        // updateBalloon checks for the "%" text.
        balloonList.add("$");
        balloonList.add("%");
        balloonSpinner = (Spinner) findViewById(R.id.spinnerResidualBalloon);
        ArrayAdapter<String> balloonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, balloonList);
        balloonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        balloonSpinner.setAdapter(balloonAdapter);
        // Selecting the default here triggers an initial callback, which the listener skips.
        balloonSpinner.setSelection(DEFAULT_INDEX); // Show default selection in spinner

        balloonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            	// The first callback comes from the initial layout, not from the user, so it is
            	// ignored to leave focus on the purchase price field.
            	if (!isFirstSelection) {
            		String balloonType = balloonSpinner.getItemAtPosition(pos).toString();
            		// Dollar mode hides the percent field and makes the dollar field editable.
            		if (balloonType.equals("$")) {
            			balloonPercentView.setVisibility(View.GONE);
            			balloonView.setEnabled(true);
            			balloonView.requestFocus();
            			balloonLabelView.setText(R.string.res_ball_dollar);
            		} else {
            			// Percent mode blanks and disables the dollar field; updateBalloon fills
            			// it from purchasePrice times balloonPercent.
            			balloonPercentView.setVisibility(View.VISIBLE);
            			balloonView.setText("");
            			balloonView.setEnabled(false);
            			balloonPercentView.requestFocus();
            			balloonLabelView.setText(R.string.res_ball_pc);
            		}
            	} else {
            		isFirstSelection = false;
            	}
            }
            
            public void onNothingSelected(AdapterView<?> parent) {
            	// Shows the how_on_earth message; with two fixed entries this callback is not
            	// expected in normal use.
            	Snackbar.make(findViewById(R.id.svQuote), R.string.how_on_earth, Snackbar.LENGTH_SHORT).show();
            }
        });
        
        // Handle changes to purchase price
        purchasePriceView.setOnFocusChangeListener(new QuotePurchasePriceFocusListener(this));
        
        // Handle changes to Deposit
        depositView.setOnFocusChangeListener(new QuoteDepositFocusListener(this));
        
        // Handle changes to Trade In
        tradeInView.setOnFocusChangeListener(new QuoteTradeInFocusListener(this));
        
        // Handle changes to Finance Owing
        financeOwingView.setOnFocusChangeListener(new QuoteFinanceOwingFocusListener(this));
        
        // Handle changes to Residual/Balloon
        balloonView.setOnFocusChangeListener(new QuoteBalloonFocusListener(this));
        
        // Handle changes to Residual/Balloon Percent
        balloonPercentView.setOnFocusChangeListener(new QuoteBalloonPercentFocusListener(this));
        
        // Handle changes to writing rate
        writingRateView.setOnFocusChangeListener(new QuoteWritingRateFocusListener(this));
        
        // Handle changes to Loan Term
        loanTermView.setOnFocusChangeListener(new QuoteLoanTermFocusListener(this));
        
        // Handle changes to Origination Fee
        originationFeeView.setOnFocusChangeListener(new QuoteOriginationFeeFocusListener(this));

        // Handle changes to RevsPPSR
        revsPpsrView.setOnFocusChangeListener(new QuoteRevsPpsrFocusListener(this));
        
        // Handle changes to Establishment Fee
        establishmentFeeView.setOnFocusChangeListener(new QuoteEstablishmentFeeFocusListener(this));
        
        // Handle changes to Monthly Fee
        monthlyFeeView.setOnFocusChangeListener(new QuoteMonthlyFeeFocusListener(this));

        // Trap movement to next object
        monthlyFeeView.setOnEditorActionListener(new QuoteEditorActionListener(this));
        
        // Initial focus goes to the purchase price, the first figure in the quote.
        purchasePriceView.requestFocus();

        // Check on app usage so far
        numUses = prefs.getInt("NumUses", numUses);
        // Stored values override the field defaults; a missing key keeps 0 and false.
        userHasReviewed = prefs.getBoolean("UserHasReviewed", userHasReviewed);

        // Every creation of this activity adds one use.
        numUses += 1;
        // Once the user has reviewed, the counter is neither checked nor saved.
        if (!userHasReviewed) {
            // Ask for a rating after more than 100 uses, unless the user has already reviewed the app
            if (numUses > 100) {
                // Reset the counter
                numUses = 0;

                // The root view is passed to the dialog listeners as the anchor for their
                // messages.
                final View rootView = findViewById(R.id.svQuote);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Please Rate This App");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!");
                RateAppClickListener rateAppClickListener = new RateAppClickListener(this, rootView);
                builder.setPositiveButton("Rate it", rateAppClickListener);
                MaybeLaterClickListener maybeLaterClickListener = new MaybeLaterClickListener(rootView);
                builder.setNegativeButton("Not Now", maybeLaterClickListener);
                builder.create().show();
            }
            // The count is saved after the check, so with 100 stored the next launch makes 101,
            // shows the prompt and stores 0; the prompt then returns after another 101 launches.
            prefsEditor = prefs.edit();
            prefsEditor.putInt("NumUses", numUses);
            prefsEditor.apply();
        }
    }

    // Handle menu selections
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Three menu items open the Info activity with a heading and an asset file name as extras;
        // the review item shows the rating dialog.
        String fileName;
        // Handle item selection
        Intent i;
        switch (item.getItemId()) {
            // Each Info item differs only in its heading and file name extras.
            case R.id.action_help:
                i = new Intent(this, Info.class);
                i.putExtra("mHeading", "Vehicle Finance Help");
                fileName = "vehicle_finance_info.txt";
                i.putExtra("mFile", fileName);
                startActivity(i);
                return true;
            case R.id.action_about:
                i = new Intent(this, Info.class);
                i.putExtra("mHeading", "About This App");
                fileName = "about.txt";
                i.putExtra("mFile", fileName);
                startActivity(i);
                return true;
            case R.id.action_disclaimer:
                i = new Intent(this, Info.class);
                i.putExtra("mHeading", "Disclaimer");
                fileName = "disclaimer.txt";
                i.putExtra("mFile", fileName);
                startActivity(i);
                return true;
            case R.id.action_review:
                // The same rating dialog as the usage prompt in onCreate, shown on demand and
                // without touching the counter.
                final View rootView = findViewById(R.id.svQuote);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Please Rate This App");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Thanks for using this application. If you like FinCalc please rate it! Your feedback is important for us!");
                RateAppClickListener rateAppClickListener = new RateAppClickListener(this, rootView);
                builder.setPositiveButton("Rate it", rateAppClickListener);
                MaybeLaterClickListener maybeLaterClickListener = new MaybeLaterClickListener(rootView);
                builder.setNegativeButton("Not Now", maybeLaterClickListener);
                builder.create().show();
                return true;
            default:
		    	// Unhandled items go to the superclass so other menu actions still work.
		    	return super.onOptionsItemSelected(item);
		}
    }

    public final void updateFees() {
        // Double.parseDouble throws NumberFormatException on blank or non-numeric text, so each
        // fee field must hold a number before this runs.
        originationFee = Double.parseDouble(originationFeeView.getText().toString());
        revsPpsrFee = Double.parseDouble(revsPpsrView.getText().toString());
        establishmentFee = Double.parseDouble(establishmentFeeView.getText().toString());
        monthlyFeeAmount = Double.parseDouble(monthlyFeeView.getText().toString());
        // The monthly fee is left out of the financed total; updateRepayments adds it to each
        // monthly payment instead.
        totalFeesFinanced = originationFee + revsPpsrFee + establishmentFee;
        financedFeesView.setText(String.format(Locale.US, numberFormat, totalFeesFinanced));
        // For example, 30000 financed plus 600 in fees gives a base of 30600, which
        // updateProtectionCosts later applies the percentages to.
        totalRepaymentBase = (financedAmount + totalFeesFinanced);
        // Repayments are refreshed here, but protection costs are not, so they use whatever base
        // they last saw until a spinner or caller refreshes them.
        updateRepayments();
    }

    public final void updateBalloon() {
        // Only in "%" mode is balloonAmount derived here; in "$" mode it keeps the value set
        // elsewhere.
        String balloonType = balloonSpinner.getSelectedItem().toString();
        if (balloonType.equals("%")) {
            // For example, 30000 at 20 percent gives a balloon of 6000.
            balloonAmount = (purchasePrice * balloonPercent) / 100;
            balloonView.setText(String.format(Locale.US, numberFormat, balloonAmount));
        }
        // For example, 30000 price plus 5000 owing, minus 3000 deposit and 2000 trade-in, gives
        // 30000 financed.
        financedAmount = (purchasePrice + financeOwing) - deposit - tradeIn;
        // This format call gives no Locale, so the decimal separator follows the device's default
        // locale.
        vehicleFinanceView.setText(String.format(numberFormat, financedAmount));
        // The base is refreshed so the next protection calculation uses the new financed amount.
        totalRepaymentBase = (financedAmount + totalFeesFinanced);
        updateRepayments();
    }

    // Interface to toolbar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar items handled in onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    // Put up finance company comparison rates (as a pop up on scrolling layout)
	public void showComparison(View view) {
    	// Focus moves to the pressed view and back, so the focused field loses focus and its focus
    	// listener runs before any figures are read.
    	View focus = getWindow().getCurrentFocus();
        if (view != null && focus != null) {
        	view.setFocusableInTouchMode(true);
        	view.requestFocus();
        	focus.requestFocus();
        	view.setFocusableInTouchMode(false);
        } else {
            // Without a pressed view or a focused field, the focus shuffle can't run, so the popup
            // is not shown.
            Snackbar.make(findViewById(R.id.svQuote), "Try again!", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // amountWithFees and financedAmount come from the last repayment and balloon updates; zero
        // or negative values mean there is no quote to compare.
        if (amountWithFees <= 0 || financedAmount <= 0) {
            Snackbar.make(findViewById(R.id.svQuote), "No point!", Snackbar.LENGTH_SHORT).show();
            return;
        }

        // The balloon, term and rate are fixed once here and shared by every row of the popup.
        balloonValue = balloonAmount;
        loanTerm = Double.parseDouble(loanTermView.getText().toString());
        interestRate = Double.parseDouble(writingRateView.getText().toString());
        // This rate uses the monthlyFee and totalFees fields left by earlier calls; the
        // per-company calculations below overwrite comparisonRate.
        comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);

        // The popup is centred over this layout.
        final LinearLayout layout = (LinearLayout) findViewById(R.id.llv1);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // The popup view is inflated with no parent.
            View popupView = layoutInflater.inflate(R.layout.activity_finance_company_comparison, null);

            Button btnClose = (Button) popupView.findViewById(R.id.btnClose);

            // Row 0 is for Other, and rows 1 to 6 map directly to company slots 0 to 5, so rows
            // for empty slots keep their layout text.
            TextView financeCompanyNameView0 = (TextView) popupView.findViewById(R.id.txtFinanceCompany0);
            TextView financeCompanyNameView1 = (TextView) popupView.findViewById(R.id.txtFinanceCompany1);
            TextView financeCompanyNameView2 = (TextView) popupView.findViewById(R.id.txtFinanceCompany2);
            TextView financeCompanyNameView3 = (TextView) popupView.findViewById(R.id.txtFinanceCompany3);
            TextView financeCompanyNameView4 = (TextView) popupView.findViewById(R.id.txtFinanceCompany4);
            TextView financeCompanyNameView5 = (TextView) popupView.findViewById(R.id.txtFinanceCompany5);
            TextView financeCompanyNameView6 = (TextView) popupView.findViewById(R.id.txtFinanceCompany6);

            TextView monthlyRepaymentView0 = (TextView) popupView.findViewById(R.id.txtMonthlyPayment0);
            TextView monthlyRepaymentView1 = (TextView) popupView.findViewById(R.id.txtMonthlyPayment1);
            TextView monthlyRepaymentView2 = (TextView) popupView.findViewById(R.id.txtMonthlyPayment2);
            TextView monthlyRepaymentView3 = (TextView) popupView.findViewById(R.id.txtMonthlyPayment3);
            TextView monthlyRepaymentView4 = (TextView) popupView.findViewById(R.id.txtMonthlyPayment4);
            TextView monthlyRepaymentView5 = (TextView) popupView.findViewById(R.id.txtMonthlyPayment5);
            TextView monthlyRepaymentView6 = (TextView) popupView.findViewById(R.id.txtMonthlyPayment6);

            TextView comparisonRateView0 = (TextView) popupView.findViewById(R.id.txtComparisonRate0);
            TextView comparisonRateView1 = (TextView) popupView.findViewById(R.id.txtComparisonRate1);
            TextView comparisonRateView2 = (TextView) popupView.findViewById(R.id.txtComparisonRate2);
            TextView comparisonRateView3 = (TextView) popupView.findViewById(R.id.txtComparisonRate3);
            TextView comparisonRateView4 = (TextView) popupView.findViewById(R.id.txtComparisonRate4);
            TextView comparisonRateView5 = (TextView) popupView.findViewById(R.id.txtComparisonRate5);
            TextView comparisonRateView6 = (TextView) popupView.findViewById(R.id.txtComparisonRate6);
            
            // Counts configured companies to warn when none exist.
            int count = 0;
            
            // Include the entered figures when Other is selected
            if (selectedCompany.equals("Other")) {
                // Other uses the fees typed into the form instead of stored company fees.
                financeCompanyNameView0.setText(R.string.other_fin_co);
	            // The payment is worked out on the financed amount plus protection and all
	            // up-front fees; the comparison rate is then worked out on the bare financed
	            // amount, with those same charges passed as fees.
	            amountFinanced = financedAmount + totalProtection + originationFee + revsPpsrFee + establishmentFee;
	            amountWithFees = calculator.payment(amountFinanced, balloonValue, loanTerm, interestRate);
	            monthlyFee = monthlyFeeAmount;
	            // The displayed monthly payment adds the company's monthly fee to the payment.
	            monthlyRepaymentView0.setText(String.format(numberFormat, (amountWithFees + monthlyFee)));
	            amountFinanced = financedAmount;
	            totalFees = totalProtection + originationFee + revsPpsrFee + establishmentFee;
	            comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);
	            // A non-positive rate from rateWithFee is shown as the gt_100 string instead of a
	            // number.
	            if (comparisonRate > 0) {
	                comparisonRateView0.setText(String.format(numberFormat, comparisonRate));
	            } else {
	                comparisonRateView0.setText(R.string.gt_100);
	            }
            }
            // Only non-empty slots are processed; each case runs the same steps as the Other row,
            // and they differ only in the target row.
            for (loopIndex = 0; loopIndex < 6; loopIndex++) {
	            if (!companyNames[loopIndex].equals("")) {
	                count++;
		            switch (loopIndex) {
			            case 0:
				            financeCompanyNameView1.setText(companyNames[loopIndex]);
				            // For example, 30000 financed, 500 protection and fees of 300, 50 and
				            // 200 give 31050 passed to payment.
				            amountFinanced = financedAmount + totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            amountWithFees = calculator.payment(amountFinanced, balloonValue, loanTerm, interestRate);
				            monthlyFee = monthlyFees[loopIndex];
				            monthlyRepaymentView1.setText(String.format(numberFormat, (amountWithFees + monthlyFee)));
				            // amountFinanced is reset to the bare financed amount because
				            // rateWithFee takes the charges separately in totalFees.
				            amountFinanced = financedAmount;
				            totalFees = totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);
				            if (comparisonRate > 0) {
				                comparisonRateView1.setText(String.format(numberFormat, comparisonRate));
				            } else {
				                comparisonRateView1.setText(R.string.gt_100);
				            }
				            break;
			            case 1:
				            financeCompanyNameView2.setText(companyNames[loopIndex]);
				            // Same steps as slot 0, written to row 2.
				            amountFinanced = financedAmount + totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            amountWithFees = calculator.payment(amountFinanced, balloonValue, loanTerm, interestRate);
				            monthlyFee = monthlyFees[loopIndex];
				            monthlyRepaymentView2.setText(String.format(numberFormat, (amountWithFees + monthlyFee)));
				            amountFinanced = financedAmount;
				            totalFees = totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);
				            if (comparisonRate > 0) {
				                comparisonRateView2.setText(String.format(numberFormat, comparisonRate));
				            } else {
				                comparisonRateView2.setText(R.string.gt_100);
				            }
				            break;
			            case 2:
				            financeCompanyNameView3.setText(companyNames[loopIndex]);
				            // Same steps as slot 0, written to row 3.
				            amountFinanced = financedAmount + totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            amountWithFees = calculator.payment(amountFinanced, balloonValue, loanTerm, interestRate);
				            monthlyFee = monthlyFees[loopIndex];
				            monthlyRepaymentView3.setText(String.format(numberFormat, (amountWithFees + monthlyFee)));
				            amountFinanced = financedAmount;
				            totalFees = totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);
				            if (comparisonRate > 0) {
				                comparisonRateView3.setText(String.format(numberFormat, comparisonRate));
				            } else {
				                comparisonRateView3.setText(R.string.gt_100);
				            }
				            break;
			            case 3:
				            financeCompanyNameView4.setText(companyNames[loopIndex]);
				            // Same steps as slot 0, written to row 4.
				            amountFinanced = financedAmount + totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            amountWithFees = calculator.payment(amountFinanced, balloonValue, loanTerm, interestRate);
				            monthlyFee = monthlyFees[loopIndex];
				            monthlyRepaymentView4.setText(String.format(numberFormat, (amountWithFees + monthlyFee)));
				            amountFinanced = financedAmount;
				            totalFees = totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);
				            if (comparisonRate > 0) {
				                comparisonRateView4.setText(String.format(numberFormat, comparisonRate));
				            } else {
				                comparisonRateView4.setText(R.string.gt_100);
				            }
				            break;
			            case 4:
				            financeCompanyNameView5.setText(companyNames[loopIndex]);
				            amountFinanced = financedAmount + totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            // monthlyFee is set before the payment call here, which gives the same
				            // result since payment does not receive monthlyFee.
				            monthlyFee = monthlyFees[loopIndex];
				            amountWithFees = calculator.payment(amountFinanced, balloonValue, loanTerm, interestRate);
				            monthlyRepaymentView5.setText(String.format(numberFormat, (amountWithFees + monthlyFee)));
				            amountFinanced = financedAmount;
				            totalFees = totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);
				            if (comparisonRate > 0) {
				                comparisonRateView5.setText(String.format(numberFormat, comparisonRate));
				            } else {
				                comparisonRateView5.setText(R.string.gt_100);
				            }
				            break;
			            case 5:
				            financeCompanyNameView6.setText(companyNames[loopIndex]);
				            // Same steps as slot 0, written to row 6.
				            amountFinanced = financedAmount + totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            amountWithFees = calculator.payment(amountFinanced, balloonValue, loanTerm, interestRate);
				            monthlyFee = monthlyFees[loopIndex];
				            monthlyRepaymentView6.setText(String.format(numberFormat, (amountWithFees + monthlyFee)));
				            // After the loop these shared fields hold the last company's values
				            // until updateRepayments runs again.
				            amountFinanced = financedAmount;
				            totalFees = totalProtection + originationFees[loopIndex] + revsPpsrFees[loopIndex] + establishmentFees[loopIndex];
				            comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);
				            if (comparisonRate > 0) {
				                comparisonRateView6.setText(String.format(numberFormat, comparisonRate));
				            } else {
				                comparisonRateView6.setText(R.string.gt_100);
				            }
				            break;
		            }
	            }
            }
            
            // The popup still opens after this warning, showing only the Other row if that was
            // selected.
            if (count == 0) {
                Snackbar.make(findViewById(R.id.svQuote), "You haven't set up any finance companies!", Snackbar.LENGTH_LONG).show();
            }
            // Wrap-content sizing lets the inflated layout set the popup size.
            final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
            // The close button holds the popup window so it can dismiss it.
            btnClose.setOnClickListener(new QuoteComparisonDismissListener(popupWindow));
        }
    }

    // Put up summary costs (as a pop up window)
	public void showSummary(View view) {
    	// Same focus shuffle as in showComparison, so the current field's listener commits its
    	// value first.
    	View focus = getWindow().getCurrentFocus();
        if (view != null && focus != null) {
        	view.setFocusableInTouchMode(true);
        	view.requestFocus();
        	focus.requestFocus();
        	view.setFocusableInTouchMode(false);
        } else {
            Snackbar.make(findViewById(R.id.svQuote), "Try again!", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Same guard as the comparison popup: without a positive payment and financed amount there
        // is nothing to summarise.
        if (amountWithFees <= 0 || financedAmount <= 0) {
            Snackbar.make(findViewById(R.id.svQuote), "No point!", Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Total borrowed is the financed amount plus financed fees plus protection.
        float totalCost = (float) (financedAmount + totalFeesFinanced + totalProtection);
        // The monthly figure is parsed back from its text view, which updateRepayments writes with
        // Locale.US so the decimal point parses.
        double monthlyRepayment = Double.parseDouble(monthlyRepaymentView.getText().toString());
        // For example, 500 a month over 60 months gives a total repayment of 30000.
        float totalRepayment = (float) (monthlyRepayment * Double.parseDouble(loanTermView.getText().toString()));
        float balloonRepayment = (float) balloonAmount;
        // This local float shadows the monthlyFees array field inside this method; it is the
        // monthly fee times the term.
        float monthlyFees = (float) (monthlyFeeAmount * Double.parseDouble(loanTermView.getText().toString()));
        float paidFees = (float) Double.parseDouble(financedFeesView.getText().toString());
        float interestPaid = 0.0f;
        // interestRate still holds the last parsed rate here, because it is refreshed a few lines
        // below; a zero rate reports no interest.
        if (interestRate != 0.0) {
            // For example, 30000 repaid on 25000 borrowed, no balloon and 600 in monthly fees
            // gives 30000 - 25000 + 0 - 600 = 4400.
            interestPaid = totalRepayment - totalCost + balloonRepayment - monthlyFees;
        }

        // Unlike the comparison rows, the fees passed here are the financed fee total plus
        // protection, with the financed amount kept separate.
        amountFinanced = financedAmount;
        balloonValue = balloonAmount;
        loanTerm = Double.parseDouble(loanTermView.getText().toString());
        interestRate = Double.parseDouble(writingRateView.getText().toString());
        monthlyFee = monthlyFeeAmount;
        totalFees = totalFeesFinanced + totalProtection;
        comparisonRate = calculator.rateWithFee(amountFinanced, balloonValue, loanTerm, interestRate, monthlyFee, totalFees);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.llv1);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // The summary popup uses its own layout, inflated with no parent.
            View popupView = layoutInflater.inflate(R.layout.activity_loan_term_totals, null);

            Button btnClose = (Button) popupView.findViewById(R.id.btnClose);

            TextView amountFinancedView = (TextView) popupView.findViewById(R.id.txtAmountFinanced);
            // balloonView and writingRateView here are locals that shadow the activity fields and
            // refer to the popup's views.
            TextView balloonView = (TextView) popupView.findViewById(R.id.txtBalloon);
            TextView totalRepaymentView = (TextView) popupView.findViewById(R.id.txtTotalRepayment);
            TextView interestPaidView = (TextView) popupView.findViewById(R.id.txtInterestPaid);
            TextView feesPaidView = (TextView) popupView.findViewById(R.id.txtFeesFinanced);
            TextView monthlyFeesView = (TextView) popupView.findViewById(R.id.txtMonthlyFees);
            TextView writingRateView = (TextView) popupView.findViewById(R.id.txtRitingRate);
            TextView comparisonRateView = (TextView) popupView.findViewById(R.id.txtComparisonRate);
            // The amount financed row shows totalCost, which includes fees and protection, not
            // financedAmount alone.
            amountFinancedView.setText(String.format(numberFormat, totalCost));
            balloonView.setText(String.format(numberFormat, balloonRepayment));
            totalRepaymentView.setText(String.format(numberFormat, totalRepayment));
            interestPaidView.setText(String.format(numberFormat, interestPaid));
            feesPaidView.setText(String.format(numberFormat, paidFees));
            monthlyFeesView.setText(String.format(numberFormat, monthlyFees));
            writingRateView.setText(String.format(numberFormat, interestRate));
            comparisonRateView.setText(String.format(numberFormat, comparisonRate));
            // Sized and placed the same way as the comparison popup.
            final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
            btnClose.setOnClickListener(new QuoteSummaryDismissListener(popupWindow));
        }
    }
    
    // Update the loan protection costs from the selected protection type and loan term
    public final void updateProtectionCosts() {
        // The term picks a bucket: the first breakpoint not less than the term, so 50 months stops
        // at 60 and gives index 4.
        loanTermMonths = Double.parseDouble(loanTermView.getText().toString());
        for (loopIndex = 0; loopIndex < 7; loopIndex++) {
            if (loanTermMonths <= loanTermBreakpoints[loopIndex]) {
                // The bucket index is stored in selectedCompanyIndex; a term above 84 matches no
                // breakpoint, so the index keeps whatever value it last held.
                selectedCompanyIndex = loopIndex;
                break;
            }
        }
        // Both percentages come from the same bucket as the gap premium tables.
        double disablementBenefit = disablementBenefits[selectedCompanyIndex];
        double unemploymentBenefit = unemploymentBenefits[selectedCompanyIndex];
        // Before the protection spinner's first callback the selection is null, and protectionCost
        // keeps its previous value.
        if (selectedProtection != null) {
            double disablementCost;
            double unemploymentCost;
            // Disablement only: cost is the percentage of totalRepaymentBase, so 2 percent of
            // 30600 is 612.
            if (selectedProtection.equals(protectionNames[1])) { // D
                // This text is replaced at the end of the branch by the computed protectionCost.
                loanProtectionView.setText(String.format(numberFormat, protectionCosts[1]));
                disablementYesNoView.setText(R.string.yes);
                // The perCent resource is a format string that wraps the two-decimal benefit
                // figure.
                disablementPercentView.setText(String.format(getResources().getString(R.string.perCent), String.format(numberFormat, disablementBenefit)));
                disablementCost = (disablementBenefit * totalRepaymentBase) / 100.0;
                disablementCostView.setText(String.format(numberFormat, disablementCost));
                unemploymentYesNoView.setText(R.string.no);
                unemploymentPercentView.setText("0.0");
                unemploymentCost = 0.0;
                unemploymentCostView.setText("0.0");
            } else if (selectedProtection.equals(protectionNames[2])) { // D+U
                loanProtectionView.setText(String.format(numberFormat, protectionCosts[2]));
                disablementYesNoView.setText(R.string.yes);
                disablementPercentView.setText(String.format(getResources().getString(R.string.perCent), String.format(numberFormat, disablementBenefit)));
                disablementCost = (disablementBenefit * totalRepaymentBase) / 100.0;
                disablementCostView.setText(String.format(numberFormat, disablementCost));
                unemploymentYesNoView.setText(R.string.yes);
                unemploymentPercentView.setText(String.format(getResources().getString(R.string.perCent), String.format(numberFormat, unemploymentBenefit)));
                // For example, 1.5 percent of 30600 is 459, which with 612 for disablement gives
                // 1071.
                unemploymentCost = (unemploymentBenefit * totalRepaymentBase) / 100.0;
                unemploymentCostView.setText(String.format(numberFormat, unemploymentCost));
            } else { // None
                // No protection zeroes both parts, so protectionCost becomes 0.
                loanProtectionView.setText("0.0");
                disablementPercentView.setText("0.0");
                disablementCost = 0.0;
                disablementCostView.setText("0.0");
                disablementYesNoView.setText(R.string.no);
                unemploymentPercentView.setText("0.0");
                unemploymentCost = 0.0;
                unemploymentCostView.setText("0.0");
                unemploymentYesNoView.setText(R.string.no);
            }
            // The sum is kept in protectionCost for updateTotalProtection.
            protectionCost = disablementCost + unemploymentCost;
            loanProtectionView.setText(String.format(numberFormat, protectionCost));
        }
    }
    
    // Update Gap Premium from selected Option and Loan Term
    public final void updateGapPremium() {
        // Uses the same bucket search as updateProtectionCosts, so 50 months selects index 4 and a
        // term above 84 leaves the previous index.
        loanTermMonths = Double.parseDouble(loanTermView.getText().toString());
        for (loopIndex = 0; loopIndex < 7; loopIndex++) {
            if (loanTermMonths <= loanTermBreakpoints[loopIndex]) {
                selectedCompanyIndex = loopIndex;
                break;
            }
        }
        // With no selection yet, or text matching no name, the premium is zero.
        if (selectedGapOption != null) {
            if (selectedGapOption.equals(gapOptionNames[0])) {
                gapPremium = noCoverCosts[selectedCompanyIndex];
            } else if (selectedGapOption.equals(gapOptionNames[1])) {
                // For example, Option 2 at 50 months reads gapOption2Costs[4], loaded from key
                // Option260.
                gapPremium = gapOption1Costs[selectedCompanyIndex];
            } else if (selectedGapOption.equals(gapOptionNames[2])) {
                gapPremium = gapOption2Costs[selectedCompanyIndex];
            } else if (selectedGapOption.equals(gapOptionNames[3])) {
                gapPremium = gapOption3Costs[selectedCompanyIndex];
            } else if (selectedGapOption.equals(gapOptionNames[4])) {
                gapPremium = gapOption4Costs[selectedCompanyIndex];
            } else {
            	gapPremium = 0.0;
            }
        } else {
        	gapPremium = 0.0;
        }
        // Only the display is set here; the total is refreshed by updateTotalProtection.
        gapPremiumView.setText(String.format(numberFormat, gapPremium));
    }
    
    // Update total protection cost
    public final void updateTotalProtection() {
        // Callers run updateGapPremium and updateProtectionCosts first so this sum uses fresh
        // parts.
        totalProtection = gapPremium + protectionCost;
        totalProtectionView.setText(String.format(numberFormat, totalProtection));
        // Protection is financed, so every change to it recomputes the repayments.
        updateRepayments();
    }

    // Update all the repayments
    public final void updateRepayments() {
        // The payment is on the financed amount plus financed fees plus protection.
        amountFinanced = (financedAmount + totalFeesFinanced) + totalProtection;
        balloonValue = balloonAmount;

		try {
	        // A bad rate falls back to zero and shows a message instead of throwing.
	        interestRate = Double.parseDouble(writingRateView.getText().toString());
		} catch (NumberFormatException e) {
            interestRate = 0.0;
            Snackbar.make(findViewById(R.id.svQuote), R.string.invalid_interest_rate, Snackbar.LENGTH_SHORT).show();
		}
		try {
	        // A bad term falls back to zero, which skips the payment call below.
	        loanTerm = Double.parseDouble(loanTermView.getText().toString());
		} catch (NumberFormatException e) {
            loanTerm = 0.0;
            Snackbar.make(findViewById(R.id.svQuote), R.string.invalid_loan_term, Snackbar.LENGTH_SHORT).show();
		}
        amountWithFees = 0.0;
        // A zero term means no payment is computed and "???" is shown.
        if (loanTerm != 0) {
            amountWithFees = calculator.payment(amountFinanced, balloonValue, loanTerm, interestRate);
        }
        if (amountWithFees > 0) {
            // The monthly fee is added only when a positive payment exists.
            amountWithFees += monthlyFeeAmount;
            // For example, 500 a month is 6000 a year, giving 230.77 a fortnight and 115.38 a
            // week.
            double amountWithFeesAnnually = amountWithFees * 12.0;
            double fortnightlyPayment = amountWithFeesAnnually / 26.0;
            double weeklyPayment = amountWithFeesAnnually / 52.0;
            // Locale.US is used for the monthly figure because showSummary parses this text back
            // with Double.parseDouble.
            monthlyRepaymentView.setText(String.format(Locale.US, numberFormat, amountWithFees));
            fortnightlyRepaymentView.setText(String.format(numberFormat, fortnightlyPayment));
            weeklyRepaymentView.setText(String.format(numberFormat, weeklyPayment));
        } else {
            // "???" marks that there is no valid payment; showSummary and showComparison stop at
            // their guard while amountWithFees is not positive.
            monthlyRepaymentView.setText("???");
            fortnightlyRepaymentView.setText("???");
            weeklyRepaymentView.setText("???");
        }
    }
}
