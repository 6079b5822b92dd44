/*
 * When the writing rate field of a Quote loses focus, its text is only checked for being a number,
 * and unparsable text is replaced by the _1_2_dec string resource. The gap premium, the protection
 * costs and then the total protection are recalculated in that order. No writing rate value is
 * stored by this listener.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;
import com.ixnevel.fincalc.R;

/**
 * Checks the writing rate field when it loses focus (resets it if it does not parse)
 * and updates the dependent values.
 */
public final class QuoteWritingRateFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose writingRateView is checked and whose update methods are called.
     */
    public final Quote quote;

    public QuoteWritingRateFocusListener(final Quote quote) {
        this.quote = quote;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            try {
                // Parsed only as a check; the number is not stored here.
                Double.parseDouble(quote.writingRateView.getText().toString());
            } catch (NumberFormatException e) {
                // Example: "abc" is replaced with the _1_2_dec text, while "1.5" is left exactly
                // as typed.
                quote.writingRateView.setText(R.string._1_2_dec);
            }
            // These three updates run on every focus loss, whether or not the text was reset.
            quote.updateGapPremium();
            quote.updateProtectionCosts();
            // Runs last, after the premium and the costs it follows have been refreshed.
            quote.updateTotalProtection();
        }
    }
}
