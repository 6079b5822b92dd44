package app.listeners;

import com.ixnevel.fincalc.ComparisonRate;
import c.c.b.a.a.u.b_2;
import c.c.b.a.a.u.c_2;

/** Callback that does nothing beyond touching the comparison rate class. */
public final class ComparisonRateNoOpListener implements c_2 {
    /**
     * Single shared instance; the listener holds no state, so one object can be reused.
     */
    public static final ComparisonRateNoOpListener instance = new ComparisonRateNoOpListener();

    @Override
    public void a(final b_2 event) {
        // Reading the static field only makes sure the activity class is initialised.
        int state = ComparisonRate.initState;
    }
}
