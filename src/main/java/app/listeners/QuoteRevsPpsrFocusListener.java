/*
 * When the Revs/PPSR fee field of a Quote loses focus, its text is parsed into revsPpsrFee.
 * Unparsable text is stored as 0 and the field is reset to the zero_2_dec string resource.
 * updateFees then recomputes the fee totals from the shared quote state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;
import com.ixnevel.fincalc.R;

/**
 * Reads the Revs/PPSR fee field when it loses focus (0 if it does not parse) and updates the fees.
 */
public final class QuoteRevsPpsrFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose revsPpsrView is read and reset and whose revsPpsrFee is written.
     */
    public final Quote quote;

    public QuoteRevsPpsrFocusListener(final Quote quote) {
        this.quote = quote;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The fee is read only when focus leaves the field; fee changes go to updateFees, not
        // updateBalloon.
        if (!hasFocus) {
            try {
                // Any number that parses is kept, including negatives such as "-10".
                quote.revsPpsrFee = Double.parseDouble(quote.revsPpsrView.getText().toString());
            } catch (NumberFormatException e) {
                quote.revsPpsrFee = 0.0;
                // Unparsable text is replaced, so the field no longer holds it.
                quote.revsPpsrView.setText(R.string.zero_2_dec);
            }
            // Runs on both paths, after the fee is stored.
            quote.updateFees();
        }
    }
}
