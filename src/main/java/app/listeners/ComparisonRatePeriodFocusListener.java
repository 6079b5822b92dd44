/*
 * Validates the loan period on a ComparisonRate screen when its field loses focus. The parsed
 * number is stored in the shared period field, and a value at or below 0 makes the field show the
 * sixty string resource. No recalculation is triggered from here.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.ComparisonRate;
import com.ixnevel.fincalc.R;

/**
 * Reads the period field when it loses focus; a value that is not positive
 * puts the default text back into the field.
 */
public final class ComparisonRatePeriodFocusListener implements View.OnFocusChangeListener {
    /**
     * Shared screen whose periodView is read and reset and whose period value is written.
     */
    public final ComparisonRate comparisonRate;

    public ComparisonRatePeriodFocusListener(final ComparisonRate comparisonRate) {
        this.comparisonRate = comparisonRate;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            try {
                // Fractions are accepted: "36.5" is stored as 36.5 and the text stays, since only
                // values at or below 0 reset it.
                comparisonRate.period = Double.parseDouble(comparisonRate.periodView.getText().toString());
            } catch (NumberFormatException e) {
                comparisonRate.period = 0.0;
            }
            // Covers unparsable text too, since it was turned into 0 above; negative entries also
            // reset the text.
            if (comparisonRate.period <= 0.0) {
                // Only the text is reset; period keeps the parsed value until the field loses
                // focus again.
                comparisonRate.periodView.setText(R.string.sixty);
            }
        }
    }
}
