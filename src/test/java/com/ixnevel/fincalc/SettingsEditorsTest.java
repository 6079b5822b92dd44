/*
 * Checks that the six settings editors store their fields into the FinCalcData preferences, refuse
 * input they reject, and offer Clear, Default and Reset, and that Capacity and Quote read what was
 * stored. Each test starts an editor, fills fields with Screens.type and presses buttons by label
 * with Screens.click. It then reads back the shown text, the window's messages through
 * Screens.texts, or the stored values. Robolectric resets preferences between tests, so they start
 * empty unless a test writes them first.
 */
package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The settings editors, and what Capacity and Quote read from them. */
public class SettingsEditorsTest extends ScreenTest {

    /**
     * setup takes the activity through creation to a resumed, visible state, so the screen has
     * loaded its values before the test reads them.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Looks an id up by name so a line number can be joined onto it, as in txtFinanceCompany4. An
     * unknown name gives 0.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ixnevel.fincalc");
    }

    private static boolean shows(Activity screen, int message) {
        // Compares with the localised string, so the check holds under any locale qualifier. Going
        // through Screens.texts lets a snackbar's message count.
        return Screens.texts(screen).contains(screen.getString(message));
    }

    @Test
    public void costOfLivingStoresWhatCapacityUses() {
        CostOfLivingValues editor = start(CostOfLivingValues.class);
        // With empty preferences the editor shows its defaults with two decimals.
        assertEquals("1185.00", Screens.text(editor, R.id.txtSingle));
        Screens.type(editor, R.id.txtCouple, "3000");
        Screens.type(editor, R.id.txtCreditCardLimitFactor, "0.05");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.values_stored));
        assertEquals(3000f, Screens.prefs().getFloat("Couple", 0), 0);
        // Single was not typed, so it is stored with its shown default of 1185.
        assertEquals(1185f, Screens.prefs().getFloat("Single", 0), 0);
        // Reset reloads from preferences, so 3000 coming back shows it was stored.
        Screens.click(editor, "Reset");
        assertEquals("3000.00", Screens.text(editor, R.id.txtCouple));

        Capacity capacity = start(Capacity.class);
        ((Spinner) capacity.findViewById(R.id.spinnerMaritalStatus)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("3000.00", Screens.text(capacity, R.id.txtLivingExpenses));
        Screens.type(capacity, R.id.txtCreditCardLimit, "1000");
        // Moving focus into and then out of the limit field makes Capacity recalculate: 3000
        // living expenses plus 1000 × 0.05 = 50 gives 3050.
        capacity.findViewById(R.id.txtCreditCardLimit).requestFocus();
        capacity.findViewById(R.id.txtWork1).requestFocus();
        assertEquals("3050.00", Screens.text(capacity, R.id.txtMonthlyExpenses));
    }

    @Test
    public void costOfLivingStoresNothingUnlessAllFourAreAboveZero() {
        CostOfLivingValues editor = start(CostOfLivingValues.class);
        // Couple is not a number and Child is zero. The message names Couple, and focus is moved
        // to that field.
        Screens.type(editor, R.id.txtCouple, "a lot");
        Screens.type(editor, R.id.txtChild, "0");
        Screens.click(editor, "Store");
        assertTrue(Screens.texts(editor).contains("Couple value must be a positive number"));
        assertTrue(editor.findViewById(R.id.txtCouple).hasFocus());

        // With Couple fixed, Child at 0 still breaks the all-above-zero rule, and nothing is
        // written, not even the valid Couple.
        Screens.type(editor, R.id.txtCouple, "2000");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.all_gt_zero));
        assertFalse(Screens.prefs().contains("Couple"));
    }

    @Test
    public void costOfLivingClearDefaultAndReset() {
        // Stored before the screen starts, so the editor loads 900 in place of its default.
        Screens.prefs().edit().putFloat("Single", 900).commit();
        CostOfLivingValues editor = start(CostOfLivingValues.class);
        // Clear zeroes the fields on screen only. Default restores the built-in values and shows
        // the disclaimer, and Reset brings back stored values and blanks it.
        Screens.click(editor, "Clear");
        assertEquals("0.00", Screens.text(editor, R.id.txtSingle));
        assertEquals("0.00", Screens.text(editor, R.id.txtCreditCardLimitFactor));
        Screens.click(editor, "Default");
        assertEquals("1185.00", Screens.text(editor, R.id.txtSingle));
        assertEquals("0.03", Screens.text(editor, R.id.txtCreditCardLimitFactor));
        assertEquals(editor.getString(R.string.cost_of_living_disclaimer), Screens.text(editor, R.id.lblDisclaimer));
        Screens.click(editor, "Reset");
        assertEquals("900.00", Screens.text(editor, R.id.txtSingle));
        assertEquals("", Screens.text(editor, R.id.lblDisclaimer));
        // Preferences still hold 900, so none of Clear, Default or Reset stored anything.
        assertEquals(900f, Screens.prefs().getFloat("Single", 0), 0);
    }

    /**
     * Fills one company line: the name, then four fees in the order OriginationFee, RevsPPSR,
     * EstablishmentFee, MonthlyFee. Fewer than four fees makes the loop throw.
     */
    private static void line(FinanceCompanyValues editor, int line, String name, String... fees) {
        Screens.type(editor, id("txtFinanceCompany" + line), name);
        String[] fields = {"txtOriginationFee", "txtRevsPPSR", "txtEstablishmentFee", "txtMonthlyFee"};
        for (int i = 0; i < fields.length; i++) Screens.type(editor, id(fields[i] + line), fees[i]);
    }

    @Test
    public void financeCompaniesStoreWhatQuoteOffers() {
        FinanceCompanyValues editor = start(FinanceCompanyValues.class);
        line(editor, 0, "Alpha", "100", "50", "200", "10");
        line(editor, 4, "Beta", "1", "2", "3", "4");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.values_stored));
        assertEquals("Beta", Screens.prefs().getString("FinanceCompany4", ""));
        assertEquals(4f, Screens.prefs().getFloat("MonthlyFee4", 0), 0);

        Quote quote = start(Quote.class);
        Spinner companies = quote.findViewById(R.id.spinnerFinanceCompany);
        assertEquals(3, companies.getCount());
        assertEquals("Alpha", companies.getSelectedItem());
        assertEquals("200.00", Screens.text(quote, R.id.txtEstablishmentFee));
        // 350 = origination 100 + RevsPPSR 50 + establishment 200. The monthly fee of 10 is not
        // included.
        assertEquals("350.00", Screens.text(quote, R.id.txtFinancedFees));
    }

    @Test
    public void duplicatedCompanyNamesBlockStoring() {
        FinanceCompanyValues editor = start(FinanceCompanyValues.class);
        line(editor, 1, "Alpha", "1", "1", "1", "1");
        line(editor, 3, "Alpha", "2", "2", "2", "2");
        Screens.click(editor, "Store");
        assertTrue(Screens.texts(editor).contains("Company name Alpha is duplicated"));
        assertFalse(Screens.prefs().contains("FinanceCompany1"));
    }

    @Test
    public void aBadLineIsReportedWhileTheOthersStore() {
        FinanceCompanyValues editor = start(FinanceCompanyValues.class);
        line(editor, 0, "Alpha", "1", "1", "1", "1");
        line(editor, 2, "Gamma", "1", "x", "1", "1");
        Screens.click(editor, "Store");
        assertTrue(Screens.texts(editor).contains("Error in line 3"));
        assertFalse(shows(editor, R.string.values_stored));
        assertEquals("Alpha", Screens.prefs().getString("FinanceCompany0", ""));
        assertFalse(Screens.prefs().contains("RevsPPSR2"));
        assertTrue(Screens.prefs().contains("MonthlyFee5"));

        Screens.click(editor, "Clear");
        assertEquals("", Screens.text(editor, R.id.txtFinanceCompany0));
        assertEquals("0.00", Screens.text(editor, R.id.txtRevsPPSR2));
        Screens.click(editor, "Reset");
        assertEquals("1.00", Screens.text(editor, R.id.txtOriginationFee0));
    }

    @Test
    public void loanRatesStoreAValidRateAndWholeTerm() {
        LoanRates editor = start(LoanRates.class);
        // Both defaults show with two decimals on first load, the term included.
        assertEquals("13.20", Screens.text(editor, R.id.txtWritingRate));
        assertEquals("84.00", Screens.text(editor, R.id.txtLoanTerm));
        Screens.type(editor, R.id.txtWritingRate, "9.5");
        Screens.type(editor, R.id.txtLoanTerm, "60");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.values_stored));
        assertEquals(9.5f, Screens.prefs().getFloat("WritingRate", 0), 0);
        Screens.click(editor, "Reset");
        assertEquals("9.50", Screens.text(editor, R.id.txtWritingRate));

        Quote quote = start(Quote.class);
        // Quote shows both stored values, so it reads rate and term from the keys this editor
        // writes.
        assertEquals("9.50", Screens.text(quote, R.id.txtWritingRate));
        assertEquals("60.00", Screens.text(quote, R.id.txtLoanTerm));
    }

    @Test
    public void loanRatesRejectANegativeRateOrAPartTerm() {
        LoanRates editor = start(LoanRates.class);
        // Neither store attempt writes anything: WritingRate stays absent after the negative rate
        // and after the part term 60.5.
        Screens.type(editor, R.id.txtWritingRate, "-1");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.positive_number));
        Screens.type(editor, R.id.txtWritingRate, "0");
        Screens.type(editor, R.id.txtLoanTerm, "60.5");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.positive_integer));
        assertFalse(Screens.prefs().contains("WritingRate"));

        Screens.click(editor, "Clear");
        assertEquals("0.00", Screens.text(editor, R.id.txtWritingRate));
        // After Clear the term shows 0 with no decimals, while the rate shows 0.00.
        assertEquals("0", Screens.text(editor, R.id.txtLoanTerm));

        Screens.click(editor, "Default");
        // Default also shows the term whole, but Reset below reloads it as 84.00, so its format
        // depends on which button filled it.
        assertEquals("84", Screens.text(editor, R.id.txtLoanTerm));
        assertEquals(editor.getString(R.string.loan_rates_disclaimer), Screens.text(editor, R.id.lblDisclaimer));
        Screens.click(editor, "Reset");
        assertEquals("84.00", Screens.text(editor, R.id.txtLoanTerm));
    }

    @Test
    public void loanProtectionPercentagesAreStoredAndShownWithTwoDecimals() {
        LoanProtectionValues editor = start(LoanProtectionValues.class);
        // Two columns of seven rates each, with ids ending 0 to 6.
        assertEquals("6.90", Screens.text(editor, R.id.txtDisablementBenefit0));
        assertEquals("6.40", Screens.text(editor, R.id.txtInvoluntaryUnemployment6));
        Screens.type(editor, R.id.txtDisablementBenefit6, "12.5");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.values_stored));
        // Store writes all fourteen keys, not only the one that changed.
        for (int i = 0; i < 7; i++) {
            assertTrue(Screens.prefs().contains("DisablementBenefit" + i));
            assertTrue(Screens.prefs().contains("InvoluntaryUnemployment" + i));
        }
        assertEquals(12.5f, Screens.prefs().getFloat("DisablementBenefit6", 0), 0);
        Screens.click(editor, "Clear");
        assertEquals("0.00", Screens.text(editor, R.id.txtInvoluntaryUnemployment3));
        Screens.click(editor, "Reset");
        // Reset shows stored values: the untouched default 6.90 was stored along with 12.50.
        assertEquals("6.90", Screens.text(editor, R.id.txtDisablementBenefit1));
        assertEquals("12.50", Screens.text(editor, R.id.txtDisablementBenefit6));
    }

    @Test
    public void gapPremiumTableStoresAllThirtyFive() {
        LoanProtectionGapPremium editor = start(LoanProtectionGapPremium.class);
        // Five rows (NoCover and Option1 to Option4) by terms 12 to 84 in steps of 12 make 35
        // cells. Ids join row and term, so txtOption436 is Option4 at 36 months.
        assertEquals("2379.00", Screens.text(editor, R.id.txtOption184));
        Screens.type(editor, R.id.txtOption436, "1500");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.values_stored));
        for (String row : new String[] {"NoCover", "Option1", "Option2", "Option3", "Option4"}) {
            // 5 rows × 7 terms: every cell is stored, not only the edited one.
            for (int months = 12; months <= 84; months += 12) assertTrue(Screens.prefs().contains(row + months));
        }
        assertEquals(1500f, Screens.prefs().getFloat("Option436", 0), 0);
        Screens.click(editor, "Clear");
        assertEquals("0.00", Screens.text(editor, R.id.txtOption184));
        Screens.click(editor, "Reset");
        assertEquals("2379.00", Screens.text(editor, R.id.txtOption184));
        assertEquals("1500.00", Screens.text(editor, R.id.txtOption436));
    }

    @Test
    public void protectionPremiumsAreStored() {
        LoanProtectionDisablementUnemployment editor = start(LoanProtectionDisablementUnemployment.class);
        assertEquals("137.70", Screens.text(editor, R.id.txtDisablement));
        Screens.type(editor, R.id.txtNoLoanProtection, "5");
        Screens.type(editor, R.id.txtDisablementUnemployment, "250");
        Screens.click(editor, "Store");
        assertTrue(shows(editor, R.string.values_stored));
        assertEquals(5f, Screens.prefs().getFloat("NoLoanProtection", 0), 0);
        // 137.7 has no exact binary float, so it is compared within 0.001. The whole numbers
        // compare exactly.
        assertEquals(137.7f, Screens.prefs().getFloat("Disablement", 0), 0.001);
        assertEquals(250f, Screens.prefs().getFloat("DisablementUnemployment", 0), 0);
        Screens.click(editor, "Clear");
        assertEquals("0.00", Screens.text(editor, R.id.txtDisablement));
        Screens.click(editor, "Reset");
        // Reset shows the stored 250, so Clear blanked only the screen.
        assertEquals("250.00", Screens.text(editor, R.id.txtDisablementUnemployment));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void underACommaLocaleEachEditorStoresWhatItShows() {
        // de-rDE makes the comma the decimal separator. Storing each editor's loaded values
        // unchanged must still succeed, and the Disablement default must come back as 137.7.
        Class<?>[] editors = {CostOfLivingValues.class, FinanceCompanyValues.class, LoanRates.class,
                LoanProtectionValues.class, LoanProtectionGapPremium.class, LoanProtectionDisablementUnemployment.class};
        for (Class<?> screen : editors) {
            Activity editor = start(screen.asSubclass(Activity.class));
            Screens.click(editor, "Store");
            // The class name is the failure message, so a failure names the editor.
            assertTrue(screen.getSimpleName(), shows(editor, R.string.values_stored));
        }
        assertEquals(137.7f, Screens.prefs().getFloat("Disablement", 0), 0.001);
    }

    @Test
    public void aBlankRateOrPremiumIsReportedAndNothingStored() {
        LoanProtectionValues rates = start(LoanProtectionValues.class);
        // One blank rate makes the whole table refused: even the valid DisablementBenefit0 is not
        // written.
        Screens.type(rates, R.id.txtInvoluntaryUnemployment2, "");
        Screens.click(rates, "Store");
        assertTrue(Screens.texts(rates).contains("Each rate must be a number"));
        assertFalse(Screens.prefs().contains("DisablementBenefit0"));

        LoanProtectionGapPremium gap = start(LoanProtectionGapPremium.class);
        // The gap table works the same way: one blank cell keeps every key out, NoCover12
        // included.
        Screens.type(gap, R.id.txtOption260, "");
        Screens.click(gap, "Store");
        assertTrue(Screens.texts(gap).contains("Each premium must be a number"));
        assertFalse(Screens.prefs().contains("NoCover12"));

        LoanProtectionDisablementUnemployment premiums = start(LoanProtectionDisablementUnemployment.class);
        // The single premiums behave alike, with NoLoanProtection left unstored.
        Screens.type(premiums, R.id.txtDisablementUnemployment, "");
        Screens.click(premiums, "Store");
        assertTrue(Screens.texts(premiums).contains("Each premium must be a number"));
        assertFalse(Screens.prefs().contains("NoLoanProtection"));
    }
}
