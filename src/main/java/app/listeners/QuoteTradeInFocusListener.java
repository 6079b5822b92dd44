/*
 * When the trade-in field of a Quote loses focus, its text is parsed into tradeIn, and then
 * updateBalloon recomputes the dependent figures from the shared quote state.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;

public final class QuoteTradeInFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose tradeInView is read and reset and whose tradeIn is written.
     */
    public final Quote quote;

    public QuoteTradeInFocusListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input resets both the value and the field to "0". updateBalloon runs in both cases.
        if (!hasFocus) {
            try {
                // Example: "4000" stores 4000.0; "4k" fails to parse and becomes 0.
                quote.tradeIn = Double.parseDouble(quote.tradeInView.getText().toString());
            } catch (NumberFormatException e) {
                quote.tradeIn = 0.0;
                quote.tradeInView.setText("0");
            }
            quote.updateBalloon();
        }
    }
}
