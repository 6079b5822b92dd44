/*
 * Stateless completion callback; because onInitializationComplete neither reads the status nor
 * touches any state, the one static INSTANCE can be reused for each initialisation request.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Ads initialisation callback that ignores the result. */
public final class RegularCalculatorNoOpListener implements OnInitializationCompleteListener {
    public static final RegularCalculatorNoOpListener INSTANCE = new RegularCalculatorNoOpListener();

    @Override
    public void onInitializationComplete(final InitializationStatus event) {
        // Intentionally empty.
    }
}
