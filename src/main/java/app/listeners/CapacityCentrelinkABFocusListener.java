/*
 * Keeps the stored Centrelink A/B amount of a Capacity screen in step with its text field. When
 * the field loses focus, the text is parsed into the shared Capacity field and the total income is
 * recomputed.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

/**
 * Reads the Centrelink A/B field when it loses focus (0 if it does not parse) and recalculates.
 */
public final class CapacityCentrelinkABFocusListener
        implements View.OnFocusChangeListener {
    /**
     * The screen whose text view is read and whose amount is written; the listener keeps no state
     * of its own.
     */
    public final Capacity capacity;

    public CapacityCentrelinkABFocusListener(final Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            try {
                capacity.centrelinkABAmount = Double.parseDouble(capacity.centrelinkABText.getText().toString());
            } catch (NumberFormatException e) {
                // Empty or unparsable text becomes 0 without changing the field; recalculation
                // follows either way, so a cleared amount is used as 0.
                capacity.centrelinkABAmount = 0.0;
            }
            // Runs after the amount is stored, so the total sees the new value: text "250.5"
            // stores 250.5 before computeTotalIncome runs.
            capacity.computeTotalIncome();
        }
    }
}
