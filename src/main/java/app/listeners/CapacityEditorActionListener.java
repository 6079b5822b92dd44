package app.listeners;

import android.view.KeyEvent;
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
        // 6 is the "done" action, 5 is "next".
        if (actionId != 6 && actionId != 5) {
            handled = false;
        } else {
            try {
                capacity.creditCardLimitAmount = Double.parseDouble(capacity.creditCardLimitText.getText().toString());
            } catch (NumberFormatException e) {
                capacity.creditCardLimitAmount = 0.0;
            }
            capacity.computeMonthlyExpenses();
            // Flag 2 is HIDE_NOT_ALWAYS. The keyboard is hidden only when a focused view supplies
            // a window token, and the action is consumed.
            InputMethodManager inputManager = (InputMethodManager) capacity.getSystemService("input_method");
            if (inputManager != null && capacity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(capacity.getCurrentFocus().getWindowToken(), 2);
            }
            handled = true;
        }
        return handled;
    }
}
