package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;

public final class QuoteBalanceFocusListener implements View.OnFocusChangeListener {
    public final Quote quote;

    public QuoteBalanceFocusListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // balanceEdited is set only after a successful parse. Bad input resets to "0" without
        // marking the balance edited.
        if (!hasFocus) {
            try {
                quote.balanceValue = Double.parseDouble(quote.balanceInput.getText().toString());
                quote.balanceEdited = true;
            } catch (NumberFormatException e) {
                quote.balanceValue = 0.0;
                quote.balanceInput.setText("0");
            }
            quote.updateLoan();
        }
    }
}
