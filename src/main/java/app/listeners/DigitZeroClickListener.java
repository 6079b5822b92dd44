/*
 * Digit 0 key: writes "0" to the result display and the expression, both through
 * TextHelpers.setTextFromCalculator; numeric state is untouched until an operator key parses the
 * display.
 */
package app.listeners;

import android.view.View;

import app.text.TextHelpers;
import com.ixnevel.fincalc.RegularCalculator;

public final class DigitZeroClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public DigitZeroClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        TextHelpers.setTextFromCalculator(calculator.resultDisplay, calculator, "0");
        TextHelpers.setTextFromCalculator(calculator.expressionDisplay, calculator, "0");
    }
}
