/*
 * Helpers the screen tests share to read and drive activities as a user would. prefs opens the
 * preferences file the editors store into, and text and type read or set one TextView by id. texts
 * and click walk the window's whole view tree: collect gathers every TextView's text, and find
 * returns the first Button with a given label. Both also advance Robolectric's paused main looper,
 * so posted work, such as showing or dismissing a snackbar, runs before the test looks.
 */
package com.ixnevel.fincalc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Test helpers: the shared preferences, the text a screen shows, and its buttons by label. */
final class Screens {
    private Screens() {
    }

    /**
     * Tests read this to see what an editor stored, or write it before starting a screen to seed
     * stored values.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("FinCalcData", Context.MODE_PRIVATE);
    }

    /**
     * Every text the window shows, snackbars included. A second passes first, long enough for a
     * snackbar to replace the one before it, not for a short one to time out.
     */
    static List<String> texts(Activity activity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Clicks the button with this label, as a user would, once any snackbar already showing has
     * timed out: Material holds a snackbar that waits behind another only weakly, so a garbage
     * collection could drop the one this click shows.
     */
    static void click(Activity activity, String label) {
        View button = find(activity.getWindow().getDecorView(), label);
        if (button == null) throw new AssertionError("no button " + label);
        // Three seconds is past both of Material's snackbar lengths, short and long. texts waits
        // only one second, so a message shown by this click is still on screen when a test reads
        // it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        button.performClick();
        // Runs what the click posted, such as showing a snackbar, without moving the clock on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * setText writes straight to the view with no key events or focus change, so tests move focus
     * themselves when a screen reacts to that.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> texts) {
        // Walks depth-first, parent before children. A Button is a TextView, so button labels and
        // edit fields are included too.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View find(View view, String label) {
        // Only Buttons match, so a label or edit field holding the same text is never clicked. The
        // first match in depth-first order wins.
        if (view instanceof android.widget.Button && ((TextView) view).getText().toString().equals(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
