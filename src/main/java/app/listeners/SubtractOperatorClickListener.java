/*
 * Handles the minus key of the regular calculator. It reads the result display into the shared
 * operand and appends a minus sign to the expression display. It then either starts the running
 * accumulator or folds the entry into it, and marks subtraction as pending.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.ixnevel.fincalc.R;
import com.ixnevel.fincalc.RegularCalculator;

public final class SubtractOperatorClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public SubtractOperatorClickListener(RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        try {
            // "" + getText() yields a String, and empty text fails to parse. Any failure shows err
            // and sets replaceOnInput so the next operation starts fresh.
            calculator.operand = Float.parseFloat("" + calculator.resultDisplay.getText());
            TextView expression = calculator.expressionDisplay;
            expression.setText(calculator.combineStrings(expression.getText().toString(), calculator.getResources().getString(R.string.minus)));
            // On a fresh start the entry becomes the running result, otherwise applyPendingOperation() folds
            // it in.
            if (calculator.replaceOnInput) {
                calculator.accumulator = calculator.operand;
            } else {
                calculator.applyPendingOperation();
            }
            // Marks subtraction for the next operator press; clearing replaceOnInput makes that
            // press fold its entry in through applyPendingOperation instead of restarting.
            calculator.subtractPending = true;
            calculator.replaceOnInput = false;
            // Empties the entry so the next number starts fresh; pressing an operator again before
            // typing lands in the catch below.
            calculator.resultDisplay.setText(null);
        } catch (Exception e) {
            calculator.resultDisplay.setText(R.string.err);
            calculator.replaceOnInput = true;
        }
    }
}
