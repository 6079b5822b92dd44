package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.ixnevel.fincalc.R;
import com.ixnevel.fincalc.RegularCalculator;

public final class CalculatorPlusListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public CalculatorPlusListener(RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        try {
            // "" + getText() yields a String, and empty text fails to parse. Any failure shows err
            // and sets startNew so the next operation starts fresh.
            calculator.entryValue = Float.parseFloat("" + calculator.entryView.getText());
            TextView expression = calculator.expressionView;
            expression.setText(calculator.combineStrings(expression.getText().toString(), calculator.getResources().getString(R.string.times)));
            // On a fresh start the entry becomes the running result, otherwise calculate() folds
            // it in.
            if (calculator.startNew) {
                calculator.resultValue = calculator.entryValue;
            } else {
                calculator.calculate();
            }
            calculator.startNew = false;
            calculator.multiplyPending = true;
            calculator.entryView.setText(null);
        } catch (Exception e) {
            calculator.entryView.setText(R.string.err);
            calculator.startNew = true;
        }
    }
}
