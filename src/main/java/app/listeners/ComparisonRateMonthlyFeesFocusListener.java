/*
 * When the monthly fees field of a ComparisonRate screen loses focus, its text is parsed into the
 * shared monthlyFees field. Unparsable text stores 0 and the field shows the zero_2_dec string
 * resource. No lower or upper limit is checked, so a negative fee that parses is kept.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.ComparisonRate;
import com.ixnevel.fincalc.R;

/**
 * Reads the monthly fees field when it loses focus; a value that does not parse becomes 0.
 */
public final class ComparisonRateMonthlyFeesFocusListener implements View.OnFocusChangeListener {
    /**
     * Shared screen whose monthlyFeesView is read and reset and whose monthlyFees value is
     * written.
     */
    public final ComparisonRate comparisonRate;

    public ComparisonRateMonthlyFeesFocusListener(final ComparisonRate comparisonRate) {
        this.comparisonRate = comparisonRate;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Gaining focus leaves both the text and the stored value untouched.
        if (!hasFocus) {
            try {
                // Read only on focus loss; no recalculation follows.
                comparisonRate.monthlyFees = Double.parseDouble(comparisonRate.monthlyFeesView.getText().toString());
            } catch (NumberFormatException e) {
                comparisonRate.monthlyFees = 0.0;
                // Empty or unparsable text stores 0 and replaces the field text with the
                // zero_2_dec resource.
                comparisonRate.monthlyFeesView.setText(R.string.zero_2_dec);
            }
        }
    }
}
