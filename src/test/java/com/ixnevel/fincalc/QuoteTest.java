/*
 * Tests the vehicle finance quote screen. It recalculates the amount financed, fees, protection
 * and repayments whenever a field loses focus, the Done key is pressed or a spinner changes.
 * Company fees and protection values come from settings stored before the screen starts. Summary
 * and Comparison open popups built from the current figures.
 */
package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The vehicle finance quote from prices, a stored company, gap cover and protection. */
public class QuoteTest extends ScreenTest {
    private Quote screen;

    @Before
    public void storeCompaniesAndStart() {
        // Company 0 has an empty name and company 1 is Alpha with its fees; all values are written
        // before the screen is built so it finds them at start.
        Screens.prefs().edit()
                .putString("FinanceCompany0", "").putString("FinanceCompany1", "Alpha")
                .putFloat("OriginationFee1", 100).putFloat("RevsPPSR1", 50)
                .putFloat("EstablishmentFee1", 200).putFloat("MonthlyFee1", 10)
                .putFloat("Option184", 2379).putFloat("Option136", 1699)
                .putFloat("Disablement", 137.7f).putFloat("DisablementBenefit6", 11)
                .putFloat("DisablementUnemployment", 217.82f).putFloat("InvoluntaryUnemployment6", 6)
                .commit();
        screen = Robolectric.buildActivity(Quote.class).setup().get();
    }

    private void leave(int field, String text) {
        Screens.type(screen, field, text);
        screen.findViewById(field).requestFocus();
        // Leaving means moving focus away; purchase price is the target, or deposit when purchase
        // price itself is being left.
        screen.findViewById(field == R.id.txtPurchasePrice ? R.id.txtDeposit : R.id.txtPurchasePrice).requestFocus();
    }

    private void select(int spinner, String item) {
        Spinner view = screen.findViewById(spinner);
        // Selects by item text rather than position, then idles so the selection callback runs.
        for (int i = 0; i < view.getCount(); i++) if (view.getItemAtPosition(i).equals(item)) view.setSelection(i);
        ShadowLooper.idleMainLooper();
    }

    private String show(int id) {
        return Screens.text(screen, id);
    }

    private void enterCar() {
        leave(R.id.txtPurchasePrice, "30000");
        leave(R.id.txtDeposit, "5000");
        leave(R.id.txtTradeIn, "3000");
        leave(R.id.txtFinanceOwing, "2000");
    }

    private View popup(String button) {
        Screens.click(screen, button);
        // The popup is taken as the latest window on the application's shadow and must already be
        // showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void quotesRepaymentsWithCompanyFeesGapCoverAndProtection() {
        enterCar();
        // Amount to finance: 30000 − 5000 deposit − 3000 trade-in + 2000 owing = 24000.
        assertEquals("24000.00", show(R.id.txtVehicleFinance));
        assertEquals("100.00", show(R.id.txtOriginationFee));
        // Financed fees are Alpha's origination, PPSR and establishment fees: 100 + 50 + 200 =
        // 350.
        assertEquals("350.00", show(R.id.txtFinancedFees));
        assertEquals("455.63", show(R.id.txtMonthlyRepayment));
        // Fortnightly is 455.63 × 12 / 26 = 210.29, and weekly about half of that.
        assertEquals("210.29", show(R.id.txtFortnightlyRepayment));
        assertEquals("105.14", show(R.id.txtWeeklyRepayment));

        select(R.id.spinnerGapPremium, "Option 1");
        // Option 1 takes the value stored under Option184 at the starting term; it counts toward
        // total protection and raises the monthly repayment.
        assertEquals("2379.00", show(R.id.txtGapPremium));
        assertEquals("2379.00", show(R.id.txtTotalProtection));
        assertEquals("499.16", show(R.id.txtMonthlyRepayment));

        select(R.id.spinnerLoanProtection, "DisablementUnemployment");
        assertEquals("11.00%", show(R.id.txtDisablementBenefitPCent));
        assertEquals("2678.50", show(R.id.txtDisablementBenefitCost));
        assertEquals("1461.00", show(R.id.txtInvoluntaryUnemploymentCost));
        // Total protection: 2379 gap + 2678.50 disablement + 1461 unemployment = 6518.50.
        assertEquals("6518.50", show(R.id.txtTotalProtection));
        assertEquals("574.92", show(R.id.txtMonthlyRepayment));
    }

    @Test
    public void theGapPremiumFollowsTheTermBand() {
        select(R.id.spinnerGapPremium, "Option 1");
        // A term of 30 takes the value stored under Option136 instead.
        leave(R.id.txtLoanTerm, "30");
        assertEquals("1699.00", show(R.id.txtGapPremium));
        assertEquals("1699.00", show(R.id.txtTotalProtection));
    }

    @Test
    public void theBalloonIsInDollarsOrAPercentOfThePrice() {
        enterCar();
        leave(R.id.txtResidualBalloon, "6000");
        // A 6000 balloon left at the end lowers the repayment from 455.63 to 411.82.
        assertEquals("411.82", show(R.id.txtMonthlyRepayment));

        // The % choice shows the percent field and relabels the balloon, which is then derived
        // from the price: 10% of 30000 = 3000, and 20% gives the same 6000 and repayment as
        // before.
        select(R.id.spinnerResidualBalloon, "%");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtResidualBalloonPC).getVisibility());
        assertEquals(screen.getString(R.string.res_ball_pc), show(R.id.lblResidualBalloon));
        leave(R.id.txtResidualBalloonPC, "10");
        assertEquals("3000.00", show(R.id.txtResidualBalloon));
        leave(R.id.txtResidualBalloonPC, "20");
        assertEquals("6000.00", show(R.id.txtResidualBalloon));
        assertEquals("411.82", show(R.id.txtMonthlyRepayment));
    }

    @Test
    public void otherTakesTypedFeesAndTheMonthlyFeeLeavesTheDeposit() {
        enterCar();
        select(R.id.spinnerFinanceCompany, "Other");
        // Other clears the company fees, the monthly fee reading 0.0, so the typed fees below must
        // reproduce Alpha's figures.
        assertEquals("0.0", show(R.id.txtMonthlyFee));
        leave(R.id.txtOriginationFee, "100");
        leave(R.id.txtRevsPPSR, "50");
        leave(R.id.txtEstablishmentFee, "200");
        // The Done key on the monthly fee recalculates as leaving a field does.
        Screens.type(screen, R.id.txtMonthlyFee, "10");
        ((TextView) screen.findViewById(R.id.txtMonthlyFee)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("350.00", show(R.id.txtFinancedFees));
        assertEquals("455.63", show(R.id.txtMonthlyRepayment));
        leave(R.id.txtMonthlyFee, "20");
        // Raising the monthly fee by 10 raises the repayment by exactly 10, while the amount
        // financed and the stored deposit stay as entered.
        assertEquals("465.63", show(R.id.txtMonthlyRepayment));
        assertEquals("24000.00", show(R.id.txtVehicleFinance));
        assertEquals(5000, screen.deposit, 0);
    }

    @Test
    public void badTextResetsEachField() {
        // Each reset value lines up with the field at the same index: amounts go to 0, the term to
        // 12.00, the writing rate to 1.00 and fees to 0.00.
        String[] resets = {"0", "0", "0", "0", "0", "12.00", "1.00", "0.00", "0.00", "0.00", "0.00"};
        int[] ids = {R.id.txtPurchasePrice, R.id.txtDeposit, R.id.txtTradeIn, R.id.txtFinanceOwing,
                R.id.txtResidualBalloon, R.id.txtLoanTerm, R.id.txtWritingRate, R.id.txtOriginationFee,
                R.id.txtRevsPPSR, R.id.txtEstablishmentFee, R.id.txtMonthlyFee};
        for (int i = 0; i < ids.length; i++) {
            leave(ids[i], "abc");
            assertEquals(resets[i], show(ids[i]));
        }
    }

    @Test
    public void summaryShowsTheTotalsInterestAndComparisonRate() {
        enterCar();
        View summary = popup("Summary");
        // Amount financed adds the fees: 24000 + 350 = 24350. Total repayment is 84 × 455.63 =
        // 38272.92. Interest is that less 24350 and the 840 of monthly fees (84 × 10).
        assertEquals("24350.00", text(summary, R.id.txtAmountFinanced));
        assertEquals("38272.92", text(summary, R.id.txtTotalRepayment));
        assertEquals("13082.92", text(summary, R.id.txtInterestPaid));
        assertEquals("840.00", text(summary, R.id.txtMonthlyFees));
        assertEquals("13.20", text(summary, R.id.txtRitingRate));
        assertEquals("14.46", text(summary, R.id.txtComparisonRate));
    }

    @Test
    public void comparisonListsEachStoredCompanyAndOther() {
        enterCar();
        View rows = popup("Comparison");
        // Row 2 is Alpha, stored as company 1, with the same repayment and comparison rate as the
        // main quote.
        assertEquals("Alpha", text(rows, R.id.txtFinanceCompany2));
        assertEquals("455.63", text(rows, R.id.txtMonthlyPayment2));
        assertEquals("14.46", text(rows, R.id.txtComparisonRate2));

        select(R.id.spinnerFinanceCompany, "Other");
        rows = popup("Comparison");
        // Selecting Other fills row 0 with the other-company label, and Alpha keeps row 2.
        assertEquals(screen.getString(R.string.other_fin_co), text(rows, R.id.txtFinanceCompany0));
        assertEquals("Alpha", text(rows, R.id.txtFinanceCompany2));
    }

    @Test
    public void noPopupBeforeThereIsAnAmountToFinance() {
        Screens.click(screen, "Summary");
        // With nothing entered, Summary shows a message instead of a popup.
        assertTrue(Screens.texts(screen).contains("No point!"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void underACommaLocaleTheQuoteStillWorks() {
        enterCar();
        // Under a comma locale the screen's own fields still show a point, while the popup shows
        // 38272,92 with a comma.
        assertEquals("13.20", show(R.id.txtWritingRate));
        assertEquals("455.63", show(R.id.txtMonthlyRepayment));
        assertEquals("38272,92", text(popup("Summary"), R.id.txtTotalRepayment));
    }
}
