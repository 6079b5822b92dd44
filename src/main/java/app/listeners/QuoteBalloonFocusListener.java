/*
 * When the balloon field of a Quote loses focus, its text is parsed into the shared balloonAmount
 * field, and then updateBalloon recomputes the dependent figures. Unparsable text is replaced by
 * "0", so the field and the stored amount agree.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;

/**
 * Reads the balloon field when it loses focus (0 if it does not parse) and updates the quote.
 */
public final class QuoteBalloonFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose balloonView is read and whose balloonAmount is written.
     */
    public final Quote quote;

    public QuoteBalloonFocusListener(final Quote quote) {
        this.quote = quote;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Read on focus loss only; empty or unparsable text stores 0, writes 0 back, and the quote
        // is still updated.
        if (!hasFocus) {
            try {
                quote.balloonAmount = Double.parseDouble(quote.balloonView.getText().toString());
            } catch (NumberFormatException e) {
                quote.balloonAmount = 0.0;
                quote.balloonView.setText("0");
            }
            // Runs on both paths, after the amount is stored, so it sees either the parsed value
            // or 0.
            quote.updateBalloon();
        }
    }
}
