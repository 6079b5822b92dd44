/*
 * Handles the divide key: the display value is parsed into operand and a divide sign joins the
 * expression. The operand seeds the accumulator or is folded in by applyPendingOperation, and
 * dividePending then marks division as waiting for the next number.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.ixnevel.fincalc.R;
import com.ixnevel.fincalc.RegularCalculator;

public final class DivideOperatorClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public DivideOperatorClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        try {
            calculator.operand = Float.parseFloat("" + calculator.resultDisplay.getText());
            TextView expression = calculator.expressionDisplay;
            expression.setText(calculator.combineStrings(expression.getText().toString(), calculator.getResources().getString(R.string.divide)));
            if (calculator.replaceOnInput) {
                calculator.accumulator = calculator.operand;
            } else {
                calculator.applyPendingOperation();
            }
            calculator.replaceOnInput = false;
            calculator.dividePending = true;
            calculator.resultDisplay.setText(null);
        } catch (Exception e) {
            // Reached when the display does not parse, for example when it is empty;
            // replaceOnInput then makes the next operator seed the accumulator afresh.
            calculator.resultDisplay.setText(R.string.err);
            calculator.replaceOnInput = true;
        }
    }
}
