/*
 * Checks the comparison rate screen, where six inputs give a rate that includes fees. The rate is
 * calculated by the Calculate button or by the Done key on the last field. Leaving a field with an
 * invalid value puts back a default. A non-number found at Calculate shows that field's message
 * and keeps the previous result.
 */
package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The comparison rate from six numbers, with each field's checks. */
public class ComparisonRateTest extends ScreenTest {
    private final ComparisonRate screen = Robolectric.buildActivity(ComparisonRate.class).setup().get();

    private void enter(String amount, String balloon, String rate, String months, String monthlyFees, String setupFees) {
        Screens.type(screen, R.id.txtAmountBorrowed, amount);
        Screens.type(screen, R.id.txtBalloon, balloon);
        Screens.type(screen, R.id.txtAnnualInterestRate, rate);
        Screens.type(screen, R.id.txtPeriod, months);
        Screens.type(screen, R.id.txtMonthlyFees, monthlyFees);
        Screens.type(screen, R.id.txtSetupFees, setupFees);
    }

    @Test
    public void sixNumbersGiveTheRateWithFees() {
        // 30000 at 12% for 60 months, with 10 a month and 500 up front, comes to 13.40%.
        enter("30000", "0", "12", "60", "10", "500");
        Screens.click(screen, "Calculate");
        assertEquals("13.40", Screens.text(screen, R.id.txtComparisonRate));
    }

    @Test
    public void theDoneKeyOnSetupFeesCalculates() {
        // The Done key on setup fees runs the same calculation as the button.
        enter("30000", "0", "12", "60", "10", "500");
        ((TextView) screen.findViewById(R.id.txtSetupFees)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("13.40", Screens.text(screen, R.id.txtComparisonRate));
    }

    @Test
    public void theFirstNonNumberShowsItsMessageAndLeavesTheResult() {
        enter("30000", "0", "12", "60", "10", "500");
        Screens.click(screen, "Calculate");
        // Both period and setup fees are bad, yet only the period's message is expected; the first
        // failure stops the calculation.
        Screens.type(screen, R.id.txtPeriod, "five years");
        Screens.type(screen, R.id.txtSetupFees, "none");
        Screens.click(screen, "Calculate");
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.non_num_LP)));
        assertEquals("13.40", Screens.text(screen, R.id.txtComparisonRate));
    }

    private String leave(int field, String text) {
        Screens.type(screen, field, text);
        screen.findViewById(field).requestFocus();
        // Focus moves to setup fees to trigger the check on the field being left, so setup fees
        // itself can't be tested with this helper.
        screen.findViewById(R.id.txtSetupFees).requestFocus();
        return Screens.text(screen, field);
    }

    @Test
    public void leavingABadFieldResetsIt() {
        // A bad or zero amount resets to 30000, a bad balloon to 0 and a negative period to 60.
        assertEquals("30000", leave(R.id.txtAmountBorrowed, "x"));
        assertEquals("30000", leave(R.id.txtAmountBorrowed, "0"));
        assertEquals("0", leave(R.id.txtBalloon, "x"));
        assertEquals("60", leave(R.id.txtPeriod, "-5"));
        // A rate with a fraction such as 20.5 resets to 12 while a whole 20 is kept; bad monthly
        // fees become 0.00.
        assertEquals("12", leave(R.id.txtAnnualInterestRate, "20.5"));
        assertEquals("20", leave(R.id.txtAnnualInterestRate, "20"));
        assertEquals("0.00", leave(R.id.txtMonthlyFees, "x"));
    }
}
