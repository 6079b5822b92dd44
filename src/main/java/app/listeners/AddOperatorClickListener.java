/*
 * Handles the plus key: the number in the result display becomes the operand and a plus sign joins
 * the expression. The operand either seeds the accumulator or is folded into it by
 * applyPendingOperation, then addPending marks plus as waiting for its next number.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.ixnevel.fincalc.R;
import com.ixnevel.fincalc.RegularCalculator;

/** OnClickListener for calculator + operator; appends + to the expression. */
public final class AddOperatorClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public AddOperatorClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        try {
            // An empty display parses "", which throws NumberFormatException and shows the error
            // text instead.
            calculator.operand = Float.parseFloat("" + calculator.resultDisplay.getText());
            TextView expression = calculator.expressionDisplay;
            expression.setText(calculator.combineStrings(expression.getText().toString(), calculator.getResources().getString(R.string.plus)));
            if (calculator.replaceOnInput) {
                calculator.accumulator = calculator.operand;
            } else {
                calculator.applyPendingOperation();
            }
            calculator.addPending = true;
            calculator.replaceOnInput = false;
            calculator.resultDisplay.setText(null);
        } catch (Exception e) {
            calculator.resultDisplay.setText(R.string.err);
            calculator.replaceOnInput = true;
        }
    }
}
