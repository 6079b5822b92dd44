package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityDueFocusListener implements View.OnFocusChangeListener {
    public final Capacity capacity;

    public CapacityDueFocusListener(Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Bad input sets the value to 0 but leaves the field text unchanged. recalculateIncome
        // runs in both cases.
        if (!hasFocus) {
            try {
                capacity.dueValue = Double.parseDouble(capacity.dueInput.getText().toString());
            } catch (NumberFormatException e) {
                capacity.dueValue = 0.0;
            }
            capacity.recalculateIncome();
        }
    }
}
