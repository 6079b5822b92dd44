package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixnevel.fincalc.ComparisonRate;
import com.ixnevel.fincalc.R;

/**
 * Listener for the keyboard "done" or "next" action on the comparison editor:
 * reads the field, recalculates the comparison rate and reports the event as consumed.
 */
public final class ComparisonRateEditorActionListener
        implements TextView.OnEditorActionListener {

    public final ComparisonRate comparisonRate;

    public ComparisonRateEditorActionListener(final ComparisonRate comparisonRate) {
        this.comparisonRate = comparisonRate;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled;
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT) {
            // Returning false leaves any other action to the field's default handling.
            handled = false;
        } else {
            try {
                comparisonRate.setupFees = Double.parseDouble(comparisonRate.setupFeesView.getText().toString());
            } catch (NumberFormatException e) {
                comparisonRate.setupFees = 0.0;
                comparisonRate.setupFeesView.setText(R.string.zero_2_dec);
            }
            // Runs after every done or next action, also when the text was reset, so the result is
            // then calculated with setupFees 0.
            comparisonRate.calculateComparisonRate(null);
            // True marks the action as consumed.
            handled = true;
        }
        return handled;
    }
}
