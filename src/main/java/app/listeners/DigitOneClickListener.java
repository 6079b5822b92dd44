/*
 * Both writes pass the calculator itself to TextHelpers.setTextFromCalculator; the display copy of
 * the digit is what Float.parseFloat reads back once an operator or equals key is pressed.
 */
package app.listeners;

import android.view.View;

import app.text.TextHelpers;
import com.ixnevel.fincalc.RegularCalculator;

/** OnClickListener for calculator digit 1; appends 1 to the display and to the expression. */
public final class DigitOneClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public DigitOneClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        TextHelpers.setTextFromCalculator(calculator.resultDisplay, calculator, "1");
        TextHelpers.setTextFromCalculator(calculator.expressionDisplay, calculator, "1");
    }
}
