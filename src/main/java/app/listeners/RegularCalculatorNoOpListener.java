package app.listeners;

import com.ixnevel.fincalc.RegularCalculator;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Callback that does nothing beyond touching the calculator class. */
public final class RegularCalculatorNoOpListener implements OnInitializationCompleteListener {
    /**
     * Single shared instance; the listener holds no state, so one object can be reused.
     */
    public static final RegularCalculatorNoOpListener INSTANCE = new RegularCalculatorNoOpListener();

    @Override
    public void onInitializationComplete(final InitializationStatus event) {
        // Reading the static field only makes sure the activity class is initialised.
        int state = RegularCalculator.defaultValue;
    }
}
