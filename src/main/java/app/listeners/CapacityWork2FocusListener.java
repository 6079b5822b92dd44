/*
 * On focus loss, parses the second work income field of a Capacity screen into work2Amount and
 * recomputes the total income from the shared screen state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityWork2FocusListener implements View.OnFocusChangeListener {
    public final Capacity capacity;

    public CapacityWork2FocusListener(Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input sets the value to 0 but leaves the field text unchanged. computeTotalIncome
        // runs in both cases.
        if (!hasFocus) {
            try {
                // Text such as "5,000" does not parse because of the comma, so it is stored as
                // 0.0.
                capacity.work2Amount = Double.parseDouble(capacity.work2Text.getText().toString());
            } catch (NumberFormatException e) {
                capacity.work2Amount = 0.0;
            }
            // The total is recomputed only after the new amount is stored.
            capacity.computeTotalIncome();
        }
    }
}
