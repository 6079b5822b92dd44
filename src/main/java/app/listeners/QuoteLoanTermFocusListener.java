/*
 * When the loan term field of a Quote loses focus, its text is parsed into loanTerm, and the gap
 * premium, the protection costs and then the total protection are recalculated in that order.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;
import com.ixnevel.fincalc.R;

public final class QuoteLoanTermFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose loanTermView is read and reset and whose loanTerm is written.
     */
    public final Quote quote;

    public QuoteLoanTermFocusListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input defaults to 12, not 0, with the matching _12_2_dec text. Years, payment and
        // schedule then update in that order.
        if (!hasFocus) {
            try {
                // A parsed term is kept as typed, including 0 or fractions such as "18.5".
                quote.loanTerm = Double.parseDouble(quote.loanTermView.getText().toString());
            } catch (NumberFormatException e) {
                quote.loanTerm = 12.0;
                quote.loanTermView.setText(R.string._12_2_dec);
            }
            // Later calls come after this one, so the total is computed from premiums already
            // refreshed for the new term.
            quote.updateGapPremium();
            quote.updateProtectionCosts();
            quote.updateTotalProtection();
        }
    }
}
