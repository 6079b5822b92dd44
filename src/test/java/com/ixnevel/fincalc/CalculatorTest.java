/*
 * Drives the quick loan screen by typing into its five fields, clicking Calculate and reading the
 * shown text back. Each test leaves exactly one field empty for the screen to solve, or breaks
 * that rule on purpose. It then compares the solved field and the formatted totals.
 */
package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The quick loan calculator solves the one empty field and fills the totals. */
public class CalculatorTest extends ScreenTest {
    private final Calculator screen = Robolectric.buildActivity(Calculator.class).setup().get();

    /**
     * Every field is typed in a fixed order before the click, so an empty string here marks the
     * field the screen must solve.
     */
    private void enter(String amount, String balloon, String rate, String months, String payment) {
        Screens.type(screen, R.id.txtAmountBorrowed, amount);
        Screens.type(screen, R.id.txtBalloon, balloon);
        Screens.type(screen, R.id.txtAnnualInterestRate, rate);
        Screens.type(screen, R.id.txtPeriod, months);
        Screens.type(screen, R.id.txtMonthlyRepayment, payment);
        Screens.click(screen, "Calculate");
    }

    private void assertTotals(String monthly, String last, String total, String interest) {
        assertEquals(monthly, Screens.text(screen, R.id.txtTotalRepaidMonthly));
        assertEquals(last, Screens.text(screen, R.id.txtFinalPayment));
        assertEquals(total, Screens.text(screen, R.id.txtTotalRepaid));
        assertEquals(interest, Screens.text(screen, R.id.txtTotalInterest));
    }

    @Test
    public void solvesTheOneEmptyFieldAndFillsTheTotals() {
        // 10000 at 12% over 12 months needs 888.49 a month; 12 × 888.49 = 10661.88 repaid, of
        // which 661.88 is interest.
        enter("10000", "0", "12", "12", "");
        assertEquals("888.49", Screens.text(screen, R.id.txtMonthlyRepayment));
        assertTotals("$10,661.88", "$0.00", "$10,661.88", "$661.88");

        // Paying 500 for 12 months repays 6000, leaving a balloon of 4927, so the total is 10927
        // and the interest 927.
        enter("10000", "", "12", "12", "500");
        assertEquals("4,927", Screens.text(screen, R.id.txtBalloon));
        assertTotals("$6,000.00", "$4,927.00", "$10,927.00", "$927.00");

        // The remaining cases feed 888.49 back in and expect the blanked input recovered, with a
        // thousands separator once the value is large enough.
        enter("10000", "0", "12", "", "888.49");
        assertEquals("12", Screens.text(screen, R.id.txtPeriod));

        enter("10000", "0", "", "12", "888.49");
        assertEquals("12", Screens.text(screen, R.id.txtAnnualInterestRate));

        enter("", "0", "12", "12", "888.49");
        assertEquals("10,000", Screens.text(screen, R.id.txtAmountBorrowed));
    }

    @Test
    public void zeroRateTotalsAreThePlainSum() {
        // With no interest, the 1000 left after the 200 balloon splits evenly: 1000 / 10 = 100 a
        // month.
        enter("1200", "200", "0", "10", "");
        assertEquals("100", Screens.text(screen, R.id.txtMonthlyRepayment));
        assertTotals("$1,000.00", "$200.00", "$1,200.00", "0.00");
    }

    @Test
    public void severalEmptyFieldsAskToClearExactlyOne() {
        // Two blanks leave the screen unsolved; the balloon stays empty and only the message
        // appears.
        enter("10000", "", "12", "", "500");
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.clear_field_message)));
        assertEquals("", Screens.text(screen, R.id.txtBalloon));
    }

    @Test
    public void aNonNumberShowsItsOwnMessage() {
        // Each field has its own non-number message, and the results stay blank.
        enter("lots", "0", "12", "12", "");
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.non_num_AB)));
        assertEquals("", Screens.text(screen, R.id.txtMonthlyRepayment));

        enter("10000", "0", "twelve", "12", "");
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.non_num_AIR)));
        assertEquals("", Screens.text(screen, R.id.txtTotalRepaid));
    }

    @Test
    public void aPaymentThatNeverCoversTheInterestShowsNever() {
        // At 1% a month, 10000 accrues 100 of interest, more than the 50 payment, so the term
        // shows the never text and no totals.
        enter("10000", "0", "12", "", "50");
        assertEquals(screen.getString(R.string.never), Screens.text(screen, R.id.txtPeriod));
        assertEquals("", Screens.text(screen, R.id.txtTotalRepaid));
    }

    @Test
    public void clearButtonsClearTheirFieldOrAll() {
        enter("10000", "0", "12", "12", "");
        // Called directly with the balloon button, it clears only that field and the results; the
        // amount keeps its typed, unformatted text.
        screen.clearAll(screen.findViewById(R.id.btnBalloon));
        assertEquals("", Screens.text(screen, R.id.txtBalloon));
        assertEquals("10000", Screens.text(screen, R.id.txtAmountBorrowed));
        assertEquals("", Screens.text(screen, R.id.txtTotalRepaid));

        Screens.click(screen, "Clear All");
        for (int id : new int[] {R.id.txtAmountBorrowed, R.id.txtAnnualInterestRate, R.id.txtPeriod, R.id.txtMonthlyRepayment}) {
            assertEquals("", Screens.text(screen, id));
        }
    }
}
