/*
 * Empties both displays and sets replaceOnInput, so the next operator key seeds the accumulator
 * from the display rather than applying a pending operation.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.RegularCalculator;

public final class ClearClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public ClearClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        calculator.resultDisplay.setText("");
        calculator.expressionDisplay.setText("");
        calculator.replaceOnInput = true;
    }
}
