package app.listeners;

import com.ixnevel.fincalc.ComparisonRate;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Callback that does nothing beyond touching the comparison rate class. */
public final class ComparisonRateNoOpListener implements OnInitializationCompleteListener {
    /**
     * Single shared instance; the listener holds no state, so one object can be reused.
     */
    public static final ComparisonRateNoOpListener INSTANCE = new ComparisonRateNoOpListener();

    @Override
    public void onInitializationComplete(final InitializationStatus event) {
        // Reading the static field only makes sure the activity class is initialised.
        int state = ComparisonRate.zero;
    }
}
