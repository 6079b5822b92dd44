/*
 * Handles the 5 key of a RegularCalculator by sending the same digit through TextHelpers, first to
 * the entry display and then to the expression display.
 */
package app.listeners;

import android.view.View;

import app.text.TextHelpers;

import com.ixnevel.fincalc.RegularCalculator;

public final class DigitFiveClickListener implements View.OnClickListener {
    /**
     * Calculator whose two displays receive the digit.
     */
    public final RegularCalculator calculator;

    public DigitFiveClickListener(RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        // The same digit goes to the entry and to the expression, so the expression line mirrors
        // every key.
        TextHelpers.setTextFromCalculator(calculator.resultDisplay, calculator, "5");
        // Runs after the entry update, so both displays get the digit in the same click.
        TextHelpers.setTextFromCalculator(calculator.expressionDisplay, calculator, "5");
    }
}
