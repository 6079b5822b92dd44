/*
 * Deletes the last character of the result display and, in step, of the expression. When the
 * display is already empty, the expression is cleared outright and replaceOnInput is set, so the
 * next operator restarts from the display. Example: display "" with expression "12+" leaves the
 * expression "".
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.RegularCalculator;

public final class BackspaceClickListener implements View.OnClickListener {
    public final RegularCalculator calculator;

    public BackspaceClickListener(final RegularCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onClick(final View view) {
        String displayText = calculator.resultDisplay.getText().toString();
        int displayWasEmpty;
        if (displayText.length() > 0) {
            calculator.resultDisplay.setText(displayText.substring(0, displayText.length() - 1));
            displayWasEmpty = 0;
        } else {
            displayWasEmpty = 1;
        }
        String expressionText = calculator.expressionDisplay.getText().toString();
        if (expressionText.length() > 0 && displayWasEmpty == 0) {
            calculator.expressionDisplay.setText(expressionText.substring(0, expressionText.length() - 1));
        } else {
            calculator.expressionDisplay.setText("");
            calculator.replaceOnInput = true;
        }
    }
}
