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
        RegularCalculator calculator = this.calculator;
        try {
            // Parsed before the expression changes, so an empty or unparsable display leaves the
            // expression untouched and shows the error text instead.
            calculator.currentValue = Float.parseFloat("" + calculator.display.getText());
            TextView expression = calculator.expressionView;
            expression.setText(calculator.joinText(expression.getText().toString(), calculator.getResources().getString(R.string.plus)));
            if (calculator.newCalculation) {
                calculator.result = calculator.currentValue;
            } else {
                // Any earlier operator is applied with this operand before plus becomes the
                // pending one.
                calculator.applyPendingOperation();
            }
            calculator.plusPending = true;
            calculator.newCalculation = false;
            calculator.display.setText(null);
        } catch (Exception e) {
            calculator.display.setText(R.string.err);
            calculator.newCalculation = true;
        }
    }
}
