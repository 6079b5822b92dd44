package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixnevel.fincalc.Quote;
import com.ixnevel.fincalc.R;

import java.util.Objects;

public final class QuoteEditorActionListener implements TextView.OnEditorActionListener {
    public final Quote quote;

    public QuoteEditorActionListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // 6 is the "done" action, 5 is "next".
        if (actionId != 6 && actionId != 5) {
            handled = false;
        } else {
            try {
                quote.monthlyFeeAmount = Double.parseDouble(quote.monthlyFeeView.getText().toString());
            } catch (NumberFormatException e) {
                quote.monthlyFeeAmount = 0.0;
                quote.monthlyFeeView.setText(R.string.zero_2_dec);
            }
            quote.updateFees();
            // Flag 2 is HIDE_NOT_ALWAYS. The keyboard is hidden only when a focused view can
            // supply a window token.
            InputMethodManager inputManager = (InputMethodManager) quote.getSystemService("input_method");
            if (inputManager != null && quote.getCurrentFocus() != null) {
                View currentFocus = quote.getCurrentFocus();
                Objects.requireNonNull(currentFocus);
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
            handled = true;
        }
        return handled;
    }
}
