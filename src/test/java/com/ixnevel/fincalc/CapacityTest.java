/*
 * Exercises the borrowing capacity screen. It recomputes monthly income, expenses and remainder
 * whenever a field loses focus, the Done key is pressed or a spinner changes. Amounts are typed in
 * the chosen period and converted when the period changes. Living expenses come from stored values
 * for status and children, and the credit card limit adds 3% of itself to expenses.
 */
package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Borrowing capacity from incomes, outgoings, living expenses and the credit card limit. */
public class CapacityTest extends ScreenTest {
    private final Capacity screen = Robolectric.buildActivity(Capacity.class).setup().get();

    private void leave(int field, String text) {
        Screens.type(screen, field, text);
        screen.findViewById(field).requestFocus();
        // Moving focus away is what makes the screen read the typed value; txtWork1 is the target
        // unless it is the field being left.
        screen.findViewById(field == R.id.txtWork1 ? R.id.txtWork2 : R.id.txtWork1).requestFocus();
    }

    /**
     * Spinner selections report through posted work, so the main looper is idled before results
     * are read.
     */
    private void select(int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    private void assertMonthly(String income, String expenses, String remainder) {
        assertEquals(income, Screens.text(screen, R.id.txtMonthlyIncome));
        assertEquals(expenses, Screens.text(screen, R.id.txtMonthlyExpenses));
        assertEquals(remainder, Screens.text(screen, R.id.txtMonthlyRemainder));
    }

    @Test
    public void incomesLessOutgoingsAndLivingExpensesGiveTheRemainder() {
        assertEquals("1185.00", Screens.text(screen, R.id.txtLivingExpenses));
        leave(R.id.txtOther2, "500");
        leave(R.id.txtCentrelinkAB, "300");
        leave(R.id.txtMortgage, "1500");
        leave(R.id.txtLoan2, "200");
        // Income 500 + 300 = 800; expenses 1500 + 200 + 1185 living = 2885; remainder 800 − 2885 =
        // −2085.
        assertMonthly("800.00", "2885.00", "-2085.00");

        // The Done key recalculates without moving focus; the 5000 limit adds 150 to expenses.
        Screens.type(screen, R.id.txtCreditCardLimit, "5000");
        ((TextView) screen.findViewById(R.id.txtCreditCardLimit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertMonthly("800.00", "3035.00", "-2235.00");
    }

    @Test
    public void everyFieldCountsOnItsSide() {
        int[] incomes = {R.id.txtWork2, R.id.txtCentrelinkOther, R.id.txtOther1, R.id.txtOther2};
        int[] outgoings = {R.id.txtRent, R.id.txtLoan1, R.id.txtOther};
        for (int id : incomes) leave(id, "100");
        for (int id : outgoings) leave(id, "10");
        leave(R.id.txtCreditCardLimit, "1000");
        leave(R.id.txtWork1, "1000");
        // Incomes 4 × 100 + 1000 = 1400; expenses 3 × 10 + 3% of 1000 + 1185 = 1245; remainder
        // 155.
        assertMonthly("1400.00", "1245.00", "155.00");
    }

    @Test
    public void statusAndChildrenAddStoredLivingExpenses() {
        // The stored values are written before a new screen is built, so that screen finds them;
        // 3000 + 2 × 500 = 4000.
        Screens.prefs().edit().putFloat("Couple", 3000).putFloat("Child", 500).commit();
        Capacity couple = Robolectric.buildActivity(Capacity.class).setup().get();
        ((Spinner) couple.findViewById(R.id.spinnerMaritalStatus)).setSelection(1);
        ((Spinner) couple.findViewById(R.id.spinnerNumberOfChildren)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("4000.00", Screens.text(couple, R.id.txtLivingExpenses));
        assertEquals("4000.00", Screens.text(couple, R.id.txtMonthlyExpenses));
    }

    @Test
    public void switchingPeriodConvertsEveryAmount() {
        leave(R.id.txtWork1, "1300");
        leave(R.id.txtRent, "650");
        // Position 2 shows amounts weekly: 1300 × 12 / 52 = 300, 650 × 12 / 52 = 150 and 1185 × 12
        // / 52 = 273.46, while the monthly totals stay the same.
        select(R.id.spinnerTimePeriod, 2);
        assertEquals("Weekly", Screens.text(screen, R.id.txtRentPeriod));
        assertEquals("300.00", Screens.text(screen, R.id.txtWork1));
        assertEquals("150.00", Screens.text(screen, R.id.txtRent));
        assertEquals("273.46", Screens.text(screen, R.id.txtLivingExpenses));
        assertMonthly("1300.00", "1835.00", "-535.00");

        select(R.id.spinnerTimePeriod, 1);
        // Going from weekly to position 1 doubles each amount (300 to 600). 100 typed in that
        // period adds 100 × 26 / 12 = 216.67 to the 1300.
        assertEquals("600.00", Screens.text(screen, R.id.txtWork1));
        leave(R.id.txtWork2, "100");
        assertEquals("1516.67", Screens.text(screen, R.id.txtMonthlyIncome));
    }

    @Test
    public void badTextCountsAsZero() {
        leave(R.id.txtWork1, "1000");
        // The unparsable text stays on screen but counts as 0, leaving only living expenses.
        leave(R.id.txtWork1, "lots");
        assertEquals("lots", Screens.text(screen, R.id.txtWork1));
        assertMonthly("0.00", "1185.00", "-1185.00");
    }

    @Test
    public void childrenChangedAfterAPeriodSwitchStayInThatPeriod() {
        select(R.id.spinnerNumberOfChildren, 1);
        select(R.id.spinnerTimePeriod, 2);
        select(R.id.spinnerNumberOfChildren, 2);
        // The second child is added in weekly terms: 430.38 a week is 1865 a month.
        assertEquals("430.38", Screens.text(screen, R.id.txtLivingExpenses));
        assertMonthly("0.00", "1865.00", "-1865.00");
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void underACommaLocaleAConvertedAmountLeftUneditedStillCounts() {
        leave(R.id.txtWork1, "1300");
        select(R.id.spinnerTimePeriod, 2);
        // Leaving the field with its own converted text "300,00" must parse under the comma
        // locale, giving back 1300 a month.
        leave(R.id.txtWork1, Screens.text(screen, R.id.txtWork1));
        assertEquals("1300,00", Screens.text(screen, R.id.txtMonthlyIncome));
    }
}
