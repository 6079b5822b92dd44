/*
 * Base class that runs every screen test under Robolectric. Before each test it uses reflection to
 * reset Material's process-wide snackbar manager, so a snackbar left over from an earlier test
 * cannot block later ones.
 */
package com.ixnevel.fincalc;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Base of the screen tests: each test starts with an empty snackbar queue. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Material keeps one snackbar queue for the process. A snackbar left current by an earlier
     * test, whose timeout died with that test's looper, would hold back every later one.
     */
    @Before
    public void emptySnackbarQueue() throws Exception {
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        // The target is null because the field is static. Once the field is cleared, Material
        // builds a new manager the next time one is asked for.
        manager.set(null, null);
    }
}
