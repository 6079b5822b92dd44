/*
 * Handles the keyboard's Done or Next action for a Quote screen. It parses quote.monthlyFeeView
 * into quote.monthlyFeeAmount, then calls updateFees and hides the soft keyboard.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixnevel.fincalc.Quote;
import com.ixnevel.fincalc.R;

public final class QuoteEditorActionListener implements TextView.OnEditorActionListener {
    public final Quote quote;

    public QuoteEditorActionListener(Quote quote) {
        this.quote = quote;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // Returning false for any other action leaves it to the platform's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT) {
            handled = false;
        } else {
            try {
                quote.monthlyFeeAmount = Double.parseDouble(quote.monthlyFeeView.getText().toString());
            } catch (NumberFormatException e) {
                // On empty or non-numeric input, both the stored amount and the field's text are
                // reset, so they do not disagree.
                quote.monthlyFeeAmount = 0.0;
                // The field's text is replaced with the zero_2_dec string resource.
                quote.monthlyFeeView.setText(R.string.zero_2_dec);
            }
            // Runs after the amount is set, so the fee update uses the parsed or reset value.
            quote.updateFees();
            // The keyboard is hidden only when a focused view can supply a window token.
            InputMethodManager inputManager = (InputMethodManager) quote.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && quote.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(quote.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            handled = true;
        }
        return handled;
    }
}
