/*
 * Starts the launcher activity under Robolectric and prints what it shows. That covers its action
 * bar title, every non-empty text in its view tree and the first activity it started, so the
 * screen can be inspected from a console.
 */
package com.ixnevel.fincalc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Starts the app's launcher screen under Robolectric and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDemo {

    public static void main(String[] args) {
        // Runs this class through JUnit and exits with 0 only if the test passed, so a script can
        // check the outcome.
        System.exit(JUnitCore.runClasses(ActivityDemo.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showHomeScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + home.getSupportActionBar().getTitle());
        print(home.findViewById(android.R.id.content));
        // Prints null when start-up opened no other screen, which depends on what the stored
        // settings hold.
        System.out.println("Next screen: " + Shadows.shadowOf(home).getNextStartedActivity());
    }

    private static void print(View view) {
        // Buttons and edit fields extend TextView, so their texts print too; the walk goes
        // depth-first through every ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
