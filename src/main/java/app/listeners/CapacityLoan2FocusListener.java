/*
 * On focus loss, parses the second loan field of a Capacity screen into loan2Amount and recomputes
 * the monthly expenses from the shared screen state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityLoan2FocusListener implements View.OnFocusChangeListener {
    public final Capacity capacity;

    public CapacityLoan2FocusListener(Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input sets the value to 0 but leaves the field text unchanged. computeMonthlyExpenses runs
        // in both cases.
        if (!hasFocus) {
            try {
                // Text such as "1,200" does not parse because of the comma, so it is stored as
                // 0.0.
                capacity.loan2Amount = Double.parseDouble(capacity.loan2Text.getText().toString());
            } catch (NumberFormatException e) {
                capacity.loan2Amount = 0.0;
            }
            // Expenses are recomputed only after the new amount is stored.
            capacity.computeMonthlyExpenses();
        }
    }
}
