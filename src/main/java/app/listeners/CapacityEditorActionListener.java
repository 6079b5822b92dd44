/*
 * Handles the keyboard's Done or Next action for a Capacity screen. It parses the text of
 * capacity.creditCardLimitText, which may not be the view passed in, into
 * capacity.creditCardLimitAmount. It then calls computeMonthlyExpenses and hides the soft
 * keyboard.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixnevel.fincalc.Capacity;

public final class CapacityEditorActionListener implements TextView.OnEditorActionListener {
    public final Capacity capacity;

    public CapacityEditorActionListener(Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // Returning false for any other action leaves it to the platform's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT) {
            handled = false;
        } else {
            try {
                capacity.creditCardLimitAmount = Double.parseDouble(capacity.creditCardLimitText.getText().toString());
            } catch (NumberFormatException e) {
                // Empty or non-numeric text is stored as 0.0, but the field keeps the text as
                // typed.
                capacity.creditCardLimitAmount = 0.0;
            }
            // Called only after the amount is stored, so it sees the newly parsed limit.
            capacity.computeMonthlyExpenses();
            // The keyboard is hidden only when a focused view supplies a window token, and the
            // action is consumed.
            InputMethodManager inputManager = (InputMethodManager) capacity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && capacity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(capacity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            handled = true;
        }
        return handled;
    }
}
