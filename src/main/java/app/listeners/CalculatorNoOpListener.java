/*
 * Supplies one shared listener for the ads SDK's initialization callback; it ignores the status it
 * receives, so callers can pass INSTANCE wherever a completion listener is required.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class CalculatorNoOpListener implements OnInitializationCompleteListener {
    /**
     * Shared single instance whose callback ignores every event it receives.
     */
    public static final CalculatorNoOpListener INSTANCE = new CalculatorNoOpListener();

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        // Intentionally empty.
    }
}
