/*
 * Validates the amount borrowed on a ComparisonRate screen when its field loses focus. The parsed
 * number is stored in the shared amountBorrowed field, and anything not above 0 makes the field
 * show the thirty_big_ones string resource instead. No calculation is started here; other code
 * reads amountBorrowed later.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.ComparisonRate;
import com.ixnevel.fincalc.R;

/**
 * Reads the amount borrowed field when it loses focus; a value that is not positive
 * puts the default text back into the field.
 */
public final class ComparisonRateAmountBorrowedFocusListener implements View.OnFocusChangeListener {
    /**
     * Shared screen whose amountBorrowedView is read and reset and whose amountBorrowed is
     * written.
     */
    public final ComparisonRate comparisonRate;

    public ComparisonRateAmountBorrowedFocusListener(final ComparisonRate comparisonRate) {
        this.comparisonRate = comparisonRate;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            try {
                // Example: "-5" stores -5.0 and then resets the text; "250000" stores 250000.0 and
                // leaves the text alone.
                comparisonRate.amountBorrowed = Double.parseDouble(comparisonRate.amountBorrowedView.getText().toString());
            } catch (NumberFormatException e) {
                comparisonRate.amountBorrowed = 0.0;
            }
            // Unparsable text was turned into 0 above, so it resets the text here just like zero
            // or negative entries.
            if (comparisonRate.amountBorrowed <= 0.0) {
                // Only the field text changes; amountBorrowed keeps the value read above until the next
                // focus loss.
                comparisonRate.amountBorrowedView.setText(R.string.thirty_big_ones);
            }
        }
    }
}
