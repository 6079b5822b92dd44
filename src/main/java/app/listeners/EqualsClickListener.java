/*
 * Finishes a calculation: the display value becomes the operand, an equals sign joins the
 * expression, and the operand is stored or folded in by applyPendingOperation. The accumulator is
 * then shown and appended to the expression, and replaceOnInput is set.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.ixnevel.fincalc.R;
import com.ixnevel.fincalc.RegularCalculator;

public final class EqualsClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public EqualsClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        try {
            calculator.operand = Float.parseFloat("" + calculator.resultDisplay.getText());
            TextView expression = calculator.expressionDisplay;
            expression.setText(calculator.combineStrings(expression.getText().toString(), calculator.getResources().getString(R.string.equals)));
            if (calculator.replaceOnInput) {
                calculator.accumulator = calculator.operand;
            } else {
                calculator.applyPendingOperation();
            }
        } catch (Exception e) {
            calculator.resultDisplay.setText(R.string.err);
            // Unlike the operator keys, a parse failure leaves replaceOnInput unchanged and skips
            // showing the result.
            return;
        }
        // Float.toString always writes a decimal part, so an accumulator of 7 shows as "7.0".
        calculator.resultDisplay.setText(calculator.combineStrings(Float.toString(calculator.accumulator), ""));
        TextView expression = calculator.expressionDisplay;
        expression.setText(calculator.combineStrings(expression.getText().toString(), calculator.resultDisplay.getText().toString()));
        calculator.replaceOnInput = true;
        // Clearing accumulator and setting replaceOnInput lets the next operator start from the
        // displayed value rather than the old result.
        calculator.accumulator = 0.0F;
    }
}
