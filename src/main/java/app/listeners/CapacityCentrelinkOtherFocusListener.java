/*
 * When the Centrelink "other" field of a Capacity screen loses focus, its text is parsed into
 * centrelinkOtherAmount and the total income is recomputed from the shared screen state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityCentrelinkOtherFocusListener
        implements View.OnFocusChangeListener {
    public final Capacity capacity;

    public CapacityCentrelinkOtherFocusListener(final Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Runs only when focus leaves the field, so editing does not recalculate on every
        // keystroke.
        if (!hasFocus) {
            try {
                // Double.parseDouble ignores surrounding whitespace and accepts exponents, so "
                // 1e3 " stores 1000.0.
                capacity.centrelinkOtherAmount = Double.parseDouble(capacity.centrelinkOtherText.getText().toString());
            } catch (NumberFormatException e) {
                // The field text is left as typed; only the stored value falls back to 0.
                capacity.centrelinkOtherAmount = 0.0;
            }
            // Called on both paths, so the total is refreshed even when the amount fell back to 0.
            capacity.computeTotalIncome();
        }
    }
}
