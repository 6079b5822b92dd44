/*
 * Keeps no state, so the single eagerly created INSTANCE can be handed to each ads initialisation
 * call instead of creating a new listener each time.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Ads initialisation callback that ignores the result. */
public final class ComparisonRateNoOpListener implements OnInitializationCompleteListener {
    public static final ComparisonRateNoOpListener INSTANCE = new ComparisonRateNoOpListener();

    @Override
    public void onInitializationComplete(final InitializationStatus event) {
        // Intentionally empty.
    }
}
