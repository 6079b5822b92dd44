/*
 * When the monthly fee field of a Quote loses focus, its text is parsed into monthlyFeeAmount.
 * Unparsable text becomes 0 and the field shows the zero_2_dec string resource. updateFees then
 * recomputes the fee totals from the shared quote state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;
import com.ixnevel.fincalc.R;

/**
 * Reads the monthly fee field when it loses focus (0 if it does not parse) and updates the fees.
 */
public final class QuoteMonthlyFeeFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose monthlyFeeView is read and reset and whose monthlyFeeAmount is written.
     */
    public final Quote quote;

    public QuoteMonthlyFeeFocusListener(final Quote quote) {
        this.quote = quote;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            try {
                // Read on focus loss only; empty or unparsable text stores 0, and the field text
                // is replaced before the fees update.
                quote.monthlyFeeAmount = Double.parseDouble(quote.monthlyFeeView.getText().toString());
            } catch (NumberFormatException e) {
                quote.monthlyFeeAmount = 0.0;
                quote.monthlyFeeView.setText(R.string.zero_2_dec);
            }
            // Runs on both paths, after the amount is stored, so the totals see the new value or
            // 0.
            quote.updateFees();
        }
    }
}
