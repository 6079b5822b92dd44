/*
 * Validates the annual interest rate on a ComparisonRate screen when its field loses focus. The
 * parsed number goes into the shared annualInterestRate field, and a value outside the accepted
 * range makes the field show the twelve string resource. Nothing is recalculated here.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.ComparisonRate;
import com.ixnevel.fincalc.R;

/**
 * Reads the annual interest rate field when it loses focus; a value that is not above 0
 * or is above 20 puts the default text back into the field.
 */
public final class ComparisonRateAnnualInterestRateFocusListener
        implements View.OnFocusChangeListener {

    /**
     * Shared screen whose annualInterestRateView is read and reset and whose annualInterestRate is
     * written.
     */
    public final ComparisonRate comparisonRate;

    public ComparisonRateAnnualInterestRateFocusListener(final ComparisonRate comparisonRate) {
        this.comparisonRate = comparisonRate;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (!hasFocus) {
            try {
                // Text that does not parse becomes 0.0 in the catch, which then falls outside the
                // range and resets the text.
                comparisonRate.annualInterestRate = Double.parseDouble(comparisonRate.annualInterestRateView.getText().toString());
            } catch (NumberFormatException e) {
                comparisonRate.annualInterestRate = 0.0;
            }
            // Example: "7.5" is kept as typed, while "25" is stored as 25.0 and the text is reset.
            double value = comparisonRate.annualInterestRate;
            // The accepted range is above 0 up to and including 20: 20 is kept, while 0, -1 and
            // 20.5 reset the text.
            if (value <= 0.0 || value > 20.0) {
                // annualInterestRate itself keeps the rejected number; only the text is reset.
                comparisonRate.annualInterestRateView.setText(R.string.twelve);
            }
        }
    }
}
