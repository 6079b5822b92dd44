package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpCalculatorListener implements OnInitializationCompleteListener {
    /**
     * Shared single instance whose callback ignores every event it receives.
     */
    public static final NoOpCalculatorListener INSTANCE = new NoOpCalculatorListener();

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        // Intentionally empty.
    }
}
