/*
 * On focus loss, parses the first "other" income field of a Capacity screen into other1Amount and
 * recomputes the total income from the shared screen state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityOther1FocusListener implements View.OnFocusChangeListener {
    public final Capacity capacity;

    public CapacityOther1FocusListener(Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input sets the value to 0 but leaves the field text unchanged. computeTotalIncome
        // runs in both cases.
        if (!hasFocus) {
            try {
                // Text such as "$300" fails to parse because of the symbol, so it is stored as
                // 0.0.
                capacity.other1Amount = Double.parseDouble(capacity.other1Text.getText().toString());
            } catch (NumberFormatException e) {
                capacity.other1Amount = 0.0;
            }
            // The total is recomputed only after the new amount is stored.
            capacity.computeTotalIncome();
        }
    }
}
