/*
 * Tests the investment screen, which shows its results twice: once for the starting amount alone
 * and once with a monthly deposit added.
 */
package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An investment's balance, interest and total paid, with and without deposits. */
public class InvestmentTest extends ScreenTest {
    private final Investment screen = Robolectric.buildActivity(Investment.class).setup().get();

    private void calculate(String start, String deposit, String rate, String months) {
        Screens.type(screen, R.id.txtAmountInvested, start);
        Screens.type(screen, R.id.txtMonthlyDeposit, deposit);
        Screens.type(screen, R.id.txtAnnualInterestRate, rate);
        Screens.type(screen, R.id.txtPeriod, months);
        Screens.click(screen, "Calculate");
    }

    private void assertResults(String... expected) {
        // The first three ids hold the results without deposits and the last three with them,
        // matching the order of the expected values.
        int[] ids = {R.id.txtFinalBalanceNMR, R.id.txtTotalInterestNMR, R.id.txtTotalPaidNMR,
                R.id.txtFinalBalance, R.id.txtTotalInterest, R.id.txtTotalPaid};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], Screens.text(screen, ids[i]));
    }

    @Test
    public void givesBalanceInterestAndTotalWithAndWithoutDeposits() {
        calculate("1000", "100", "12", "12");
        // 1000 at 1% a month for 12 months grows to 1126.83; adding 12 deposits of 100 gives
        // 2395.08, and 2395.08 − 2200 paid in = 195.08 interest.
        assertResults("$1,126.83", "$126.83", "$1,000.00", "$2,395.08", "$195.08", "$2,200.00");
    }

    @Test
    public void atZeroRateDepositsCountAtFaceValue() {
        calculate("1000", "100", "0", "12");
        // At zero rate each balance equals the money paid in: 1000 + 12 × 100 = 2200.
        assertResults("$1,000.00", "$0.00", "$1,000.00", "$2,200.00", "$0.00", "$2,200.00");
    }

    @Test
    public void aBlankDepositCountsAsZero() {
        calculate("1000", "", "12", "12");
        // The blank deposit is written back as 0 before calculating.
        assertEquals("0", Screens.text(screen, R.id.txtMonthlyDeposit));
        assertEquals("$1,126.83", Screens.text(screen, R.id.txtFinalBalance));
    }

    @Test
    public void theFirstBadNumberShowsItsMessageAndStops() {
        // Rate and period are both bad; the rate's message shows and nothing is filled, so the
        // rate is checked first.
        calculate("1000", "100", "high", "lots");
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.non_num_AIR)));
        assertEquals("", Screens.text(screen, R.id.txtFinalBalance));
    }
}
