/*
 * Routes the digit 9 to both calculator views through TextHelpers.setTextFromCalculator; the
 * result display copy is the one the operator and equals listeners read back as the operand.
 */
package app.listeners;

import android.view.View;

import app.text.TextHelpers;
import com.ixnevel.fincalc.RegularCalculator;

public final class DigitNineClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public DigitNineClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        TextHelpers.setTextFromCalculator(calculator.resultDisplay, calculator, "9");
        TextHelpers.setTextFromCalculator(calculator.expressionDisplay, calculator, "9");
    }
}
