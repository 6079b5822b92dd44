package app.listeners;

import com.ixnevel.fincalc.Investment;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Callback that does nothing beyond touching the investment class. */
public final class InvestmentNoOpListener implements OnInitializationCompleteListener {
    /**
     * Single shared instance; the listener holds no state, so one object can be reused.
     */
    public static final InvestmentNoOpListener INSTANCE = new InvestmentNoOpListener();

    @Override
    public void onInitializationComplete(final InitializationStatus event) {
        // Reading the static field only makes sure the activity class is initialised.
        int state = Investment.DEFAULT_VALUE;
    }
}
