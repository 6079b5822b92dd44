/*
 * On focus loss, parses the mortgage field of a Capacity screen into mortgageAmount and then
 * recomputes the monthly expenses from the shared screen state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityMortgageFocusListener implements View.OnFocusChangeListener {
    public final Capacity capacity;

    public CapacityMortgageFocusListener(Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input sets the value to 0 but leaves the field text unchanged. computeMonthlyExpenses runs
        // in both cases.
        if (!hasFocus) {
            try {
                // Whitespace around the number is ignored, so " 2000 " stores 2000.0; "$2000"
                // fails and stores 0.0.
                capacity.mortgageAmount = Double.parseDouble(capacity.mortgageText.getText().toString());
            } catch (NumberFormatException e) {
                capacity.mortgageAmount = 0.0;
            }
            // Expenses are recomputed only after the new amount is stored.
            capacity.computeMonthlyExpenses();
        }
    }
}
