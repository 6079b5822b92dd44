/*
 * Sends "4" to TextHelpers.setTextFromCalculator for the result display and then for the
 * expression display, so the number being typed and the written expression are both updated.
 */
package app.listeners;

import android.view.View;

import app.text.TextHelpers;
import com.ixnevel.fincalc.RegularCalculator;

public final class DigitFourClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public DigitFourClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        TextHelpers.setTextFromCalculator(calculator.resultDisplay, calculator, "4");
        TextHelpers.setTextFromCalculator(calculator.expressionDisplay, calculator, "4");
    }
}
