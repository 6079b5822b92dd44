package app.listeners;

import android.view.View;

import com.ixnevel.fincalc.Capacity;

public final class CapacityInputFocusListener
        implements View.OnFocusChangeListener {
    public final Capacity capacity;

    public CapacityInputFocusListener(final Capacity capacity) {
        this.capacity = capacity;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        Capacity capacity = this.capacity;
        if (!hasFocus) {
            try {
                capacity.inputValue = Double.parseDouble(capacity.inputField.getText().toString());
            } catch (NumberFormatException e) {
                // Empty or unparsable text gives 0 while the field keeps its text; recalculation
                // still runs afterwards.
                capacity.inputValue = 0.0;
            }
            capacity.recalculate();
        }
    }
}
