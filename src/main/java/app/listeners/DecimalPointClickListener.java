package app.listeners;

import android.view.View;
import android.widget.TextView;

import app.text.TextHelpers;
import com.ixnevel.fincalc.R;
import com.ixnevel.fincalc.RegularCalculator;

public final class DecimalPointClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public DecimalPointClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        // The display gets a literal point because it is parsed as a float; the expression gets
        // the point string resource through combineStrings.
        TextHelpers.setTextFromCalculator(calculator.resultDisplay, calculator, ".");
        TextView expression = calculator.expressionDisplay;
        expression.setText(calculator.combineStrings(expression.getText().toString(), calculator.getResources().getString(R.string.point)));
    }
}
