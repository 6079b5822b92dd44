/*
 * When the establishment fee field of a Quote loses focus, its text is parsed into
 * establishmentFee, and then updateFees recomputes the fee totals from the shared quote state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;
import com.ixnevel.fincalc.R;

public final class QuoteEstablishmentFeeFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose establishmentFeeView is read and reset and whose establishmentFee is written.
     */
    public final Quote quote;

    public QuoteEstablishmentFeeFocusListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input resets both the value and the field to the zero_2_dec text, and costs are
        // recomputed either way.
        if (!hasFocus) {
            try {
                // Any number that parses is kept, including negatives such as "-20".
                quote.establishmentFee = Double.parseDouble(quote.establishmentFeeView.getText().toString());
            } catch (NumberFormatException e) {
                quote.establishmentFee = 0.0;
                quote.establishmentFeeView.setText(R.string.zero_2_dec);
            }
            // Runs after the fee is stored, so the totals use the new value.
            quote.updateFees();
        }
    }
}
