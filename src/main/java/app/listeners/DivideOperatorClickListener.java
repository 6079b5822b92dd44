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
        RegularCalculator calculator = this.calculator;
        try {
            // Read first, so a failed parse, such as an empty display, leaves the expression as it
            // was and shows the error text.
            calculator.currentValue = Float.parseFloat("" + calculator.display.getText());
            TextView expression = calculator.expressionView;
            expression.setText(calculator.joinText(expression.getText().toString(), calculator.getResources().getString(R.string.divide)));
            if (calculator.newCalculation) {
                calculator.result = calculator.currentValue;
            } else {
                // The earlier pending operator is applied with this operand before divide becomes
                // pending.
                calculator.applyPendingOperation();
            }
            calculator.newCalculation = false;
            calculator.dividePending = true;
            calculator.display.setText(null);
        } catch (Exception e) {
            calculator.display.setText(R.string.err);
            calculator.newCalculation = true;
        }
    }
}
