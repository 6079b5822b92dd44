package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Quote;
import com.ixnevel.fincalc.R;

public final class QuoteAmountFocusListener implements View.OnFocusChangeListener {
    public final Quote quote;

    public QuoteAmountFocusListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input resets both the value and the field to the zero_2_dec text, and costs are
        // recomputed either way.
        if (!hasFocus) {
            try {
                quote.amountValue = Double.parseDouble(quote.amountInput.getText().toString());
            } catch (NumberFormatException e) {
                quote.amountValue = 0.0;
                quote.amountInput.setText(R.string.zero_2_dec);
            }
            quote.updateCosts();
        }
    }
}
