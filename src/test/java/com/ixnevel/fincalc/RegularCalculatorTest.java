/*
 * Drives the four-function calculator by its button labels and checks its two text fields: entry
 * reads edt0 and expression reads edt1. Each test presses keys through Screens.click, so every key
 * must exist as a Button whose text is exactly that label.
 */
package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The four-function calculator's keys, worked left to right. */
public class RegularCalculatorTest extends ScreenTest {
    /**
     * A field initialiser, and JUnit makes a new instance for each test method, so every test
     * starts on a fresh, fully set-up screen.
     */
    private final RegularCalculator screen = Robolectric.buildActivity(RegularCalculator.class).setup().get();

    private void press(String... keys) {
        for (String key : keys) Screens.click(screen, key);
    }

    private String entry() {
        return Screens.text(screen, R.id.edt0);
    }

    private String expression() {
        return Screens.text(screen, R.id.edt1);
    }

    @Test
    public void keysWorkLeftToRight() {
        // The keys work left to right, not by precedence: 12+3 gives 15, then ×2 gives 30, where
        // precedence would give 18.
        press("1", "2", "+", "3", "×", "2", "=");
        assertEquals("30.0", entry());
        assertEquals("12+3×2=30.0", expression());
    }

    @Test
    public void everyDigitAndOperatorReachesTheResult() {
        // C first clears the earlier state. Then (987−654)÷3 = 333÷3 = 111, and the second run
        // checks the leading 0 and the point: 0.5×4 = 2.
        press("C", "9", "8", "7", "−", "6", "5", "4", "÷", "3", "=");
        assertEquals("111.0", entry());
        press("C", "0", ".", "5", "×", "4", "=");
        assertEquals("2.0", entry());
    }

    @Test
    public void anOperatorOnAnEmptyEntryShowsErr() {
        press("+");
        assertEquals(screen.getString(R.string.err), entry());
        // The failed operator is not added to the expression.
        assertEquals("", expression());
    }

    @Test
    public void clearAndBack() {
        // Back drops the last digit from both fields, and C then empties both.
        press("4", "5", "Back");
        assertEquals("4", entry());
        assertEquals("4", expression());
        press("C");
        assertEquals("", entry());
        assertEquals("", expression());
    }
}
