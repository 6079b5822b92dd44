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
        RegularCalculator calculator = this.calculator;
        try {
            calculator.currentValue = Float.parseFloat("" + calculator.display.getText());
            TextView expression = calculator.expressionView;
            expression.setText(calculator.joinText(expression.getText().toString(), calculator.getResources().getString(R.string.equals)));
            if (calculator.newCalculation) {
                calculator.result = calculator.currentValue;
            } else {
                // With an operator pending, it is applied using the operand just parsed.
                calculator.applyPendingOperation();
            }
        } catch (Exception e) {
            calculator.display.setText(R.string.err);
        }
        // Float.toString always gives a decimal part, so a result of 5 shows as 5.0.
        calculator.display.setText(calculator.joinText(Float.toString(calculator.result), ""));
        TextView expression = calculator.expressionView;
        expression.setText(calculator.joinText(expression.getText().toString(), calculator.display.getText().toString()));
        calculator.newCalculation = true;
        // Clearing result and setting newCalculation lets the next operator start from the
        // displayed value rather than the old result.
        calculator.result = 0.0F;
    }
}
