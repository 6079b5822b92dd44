/*
 * When the balloon percent field of a Quote loses focus, it sets balloonPercent from the field, or
 * to 0 when the balloon spinner shows "$", and then calls updateBalloon. Amount mode and percent
 * mode share the same balloonPercent field.
 */
package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;

public final class QuoteBalloonPercentFocusListener implements View.OnFocusChangeListener {
    /**
     * Quote whose spinner selection, percent field and balloonPercent are used.
     */
    public final Quote quote;

    public QuoteBalloonPercentFocusListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            try {
                // When "$" is selected the percent input is ignored and the value forced to 0. Bad
                // text resets the value and the field to "0".
                if (quote.balloonSpinner.getSelectedItem().toString().equals("$")) {
                    quote.balloonPercent = 0.0;
                } else {
                    // Example: with a non-"$" selection, "15" stores 15.0; with "$" the text is
                    // neither parsed nor reset.
                    quote.balloonPercent = Double.parseDouble(quote.balloonPercentView.getText().toString());
                }
            } catch (NumberFormatException e) {
                quote.balloonPercent = 0.0;
                quote.balloonPercentView.setText("0");
            }
            // Runs in every branch, so switching to "$" and leaving the field also refreshes the
            // balloon.
            quote.updateBalloon();
        }
    }
}
