/*
 * When the purchase price field of a Quote loses focus, its text is parsed into purchasePrice and
 * the focusOriginationFee flag is raised. Afterwards updateBalloon recomputes the dependent
 * figures.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;

public final class QuotePurchasePriceFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose purchasePriceView is read and reset and whose purchasePrice and flag are
     * written.
     */
    public final Quote quote;

    public QuotePurchasePriceFocusListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // focusOriginationFee is set only after a successful parse. Bad input resets to "0" without
        // marking the balance edited.
        if (!hasFocus) {
            try {
                quote.purchasePrice = Double.parseDouble(quote.purchasePriceView.getText().toString());
                // Nothing here clears the flag, so once set it stays true even after a later
                // failed parse.
                quote.focusOriginationFee = true;
            } catch (NumberFormatException e) {
                quote.purchasePrice = 0.0;
                quote.purchasePriceView.setText("0");
            }
            quote.updateBalloon();
        }
    }
}
