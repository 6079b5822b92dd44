/*
 * When the finance owing field of a Quote loses focus, its text is parsed into the shared
 * financeOwing field. Unparsable text becomes 0 in both the field and the value. updateBalloon
 * then recomputes the dependent figures.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;

/**
 * Reads the finance owing field when it loses focus (0 if it does not parse) and updates the quote.
 */
public final class QuoteFinanceOwingFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose financeOwingView is read and reset and whose financeOwing is written.
     */
    public final Quote quote;

    public QuoteFinanceOwingFocusListener(final Quote quote) {
        this.quote = quote;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Only the loss of focus triggers a read, so the quote is not recalculated on every
        // keystroke.
        if (!hasFocus) {
            try {
                // Example: "8500" stores 8500.0; "8,500" fails because of the comma and is reset
                // to 0.
                quote.financeOwing = Double.parseDouble(quote.financeOwingView.getText().toString());
            } catch (NumberFormatException e) {
                quote.financeOwing = 0.0;
                // Writing 0 back keeps the field text matching the stored value.
                quote.financeOwingView.setText("0");
            }
            // Called on both paths, so a reset to 0 is also reflected.
            quote.updateBalloon();
        }
    }
}
