package app.listeners;

import c.c.b.a.a.u.b_2;
import c.c.b.a.a.u.c_2;

public final class NoOpCalculatorListener implements c_2 {
    /**
     * Shared single instance whose callback ignores every event it receives.
     */
    public static final NoOpCalculatorListener INSTANCE = new NoOpCalculatorListener();

    @Override
    public final void a(b_2 event) {
        // Intentionally empty.
    }
}
