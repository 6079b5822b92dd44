package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchStoresEveryDefaultAndOpensFirstTimeUse() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(1185f, Screens.prefs().getFloat("Single", 0), 0);
        assertEquals(2379f, Screens.prefs().getFloat("Option184", 0), 0);
        assertEquals(0.03f, Screens.prefs().getFloat("CCLF", 0), 0);
        assertEquals(108, Screens.prefs().getInt("Version", 0));
        assertEquals(87, Screens.prefs().getInt("NumUses", 0));
        assertFalse(Screens.prefs().getBoolean("UserHasReviewed", true));
        assertTrue(Screens.texts(home).contains(home.getString(R.string.all_defaults_stored)));
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(Info.class.getName(), info.getComponent().getClassName());
        assertEquals("First Time Use", info.getStringExtra("mHeading"));
        assertEquals("first_use.txt", info.getStringExtra("mFile"));
    }
}
