package app.listeners;

import com.ixnevel.fincalc.Investment;
import c.c.b.a.a.u.b_2;
import c.c.b.a.a.u.c_2;

/** Callback that does nothing beyond touching the investment class. */
public final class InvestmentNoOpListener implements c_2 {
    /**
     * Single shared instance; the listener holds no state, so one object can be reused.
     */
    public static final InvestmentNoOpListener instance = new InvestmentNoOpListener();

    @Override
    public void a(final b_2 event) {
        // Reading the static field only makes sure the activity class is initialised.
        int state = Investment.initState;
    }
}
