package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;

public final class QuoteDepositFocusListener implements View.OnFocusChangeListener {
    public final Quote quote;

    public QuoteDepositFocusListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input resets both the value and the field to "0". updateBalloon runs in both cases.
        if (!hasFocus) {
            try {
                quote.deposit = Double.parseDouble(quote.depositView.getText().toString());
            } catch (NumberFormatException e) {
                quote.deposit = 0.0;
                quote.depositView.setText("0");
            }
            quote.updateBalloon();
        }
    }
}
