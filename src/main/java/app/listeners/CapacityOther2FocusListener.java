/*
 * On focus loss, parses the second "other" income field of a Capacity screen into other2Amount and
 * then recomputes the total income from the shared screen state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityOther2FocusListener
        implements View.OnFocusChangeListener {
    /**
     * Shared screen state; the same Capacity is read for its other2Text view and written for its
     * amount.
     */
    public final Capacity capacity;

    public CapacityOther2FocusListener(final Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (!hasFocus) {
            try {
                // Text such as "$300" fails to parse because of the symbol, so it is stored as
                // 0.0.
                capacity.other2Amount = Double.parseDouble(capacity.other2Text.getText().toString());
            } catch (NumberFormatException e) {
                // Empty or unparsable text gives 0 while the field keeps its text; recalculation
                // still runs afterwards.
                capacity.other2Amount = 0.0;
            }
            capacity.computeTotalIncome();
        }
    }
}
