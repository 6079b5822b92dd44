/*
 * When the balloon field of a ComparisonRate screen loses focus, its text is parsed into the
 * shared balloon field. Unparsable text is replaced by "0". No range check is applied, so any
 * number that parses is kept as typed.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.ComparisonRate;

/**
 * Reads the balloon field when it loses focus; a value that does not parse becomes 0.
 */
public final class ComparisonRateBalloonFocusListener implements View.OnFocusChangeListener {
    /**
     * Shared screen whose balloonView is read and whose balloon value is written.
     */
    public final ComparisonRate comparisonRate;

    public ComparisonRateBalloonFocusListener(final ComparisonRate comparisonRate) {
        this.comparisonRate = comparisonRate;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Only stores the amount; unlike the other fields, nothing is recalculated here.
        if (!hasFocus) {
            try {
                // Negative or very large entries parse and are stored unchanged; for example
                // "-100" stores -100.0 and keeps the text.
                comparisonRate.balloon = Double.parseDouble(comparisonRate.balloonView.getText().toString());
            } catch (NumberFormatException e) {
                comparisonRate.balloon = 0.0;
                // Resetting the text to 0 keeps the field in step with the stored amount.
                comparisonRate.balloonView.setText("0");
            }
        }
    }
}
