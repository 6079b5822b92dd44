/*
 * On focus loss, parses the credit card limit field of a Capacity screen into
 * creditCardLimitAmount and recomputes the monthly expenses rather than the income.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityCreditCardLimitFocusListener implements View.OnFocusChangeListener {
    public final Capacity capacity;

    public CapacityCreditCardLimitFocusListener(Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input sets the value to 0 but leaves the field text unchanged. computeMonthlyExpenses runs
        // in both cases.
        if (!hasFocus) {
            try {
                // Negative entries parse normally, so "-50" is stored as -50.0; only text that
                // fails to parse becomes 0.
                capacity.creditCardLimitAmount = Double.parseDouble(capacity.creditCardLimitText.getText().toString());
            } catch (NumberFormatException e) {
                capacity.creditCardLimitAmount = 0.0;
            }
            // Runs after the amount is stored, so the expenses use the value just read.
            capacity.computeMonthlyExpenses();
        }
    }
}
