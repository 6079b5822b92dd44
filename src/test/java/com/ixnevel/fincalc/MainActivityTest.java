/*
 * Covers the home screen's start-up checks against the stored "Version" value and the home and
 * settings buttons that start other screens. It also covers the shared options menu, the Info
 * screen the menu opens, and the rate prompt with its use counter. Effects are observed as started
 * intents and shown dialogs through Robolectric shadows, and as stored settings through
 * Screens.prefs. Most tests store the current version first, so start-up opens nothing and the
 * next started activity is the one the test caused.
 */
package com.ixnevel.fincalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** First launch, home and settings navigation, the menu, Info and the rate prompt. */
public class MainActivityTest extends ScreenTest {

    @Test
    public void firstLaunchStoresEveryDefaultAndOpensFirstTimeUse() {
        // With nothing stored, start-up writes every default and records the version, use count
        // and review flag. It then announces this and opens Info on the first-use file.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Spot checks across the written defaults; the review flag is read with true as fallback,
        // so a missing key would fail the check.
        assertEquals(1185f, Screens.prefs().getFloat("Single", 0), 0);
        assertEquals(2379f, Screens.prefs().getFloat("Option184", 0), 0);
        assertEquals(0.03f, Screens.prefs().getFloat("CCLF", 0), 0);
        assertEquals(108, Screens.prefs().getInt("Version", 0));
        assertEquals(87, Screens.prefs().getInt("NumUses", 0));
        assertFalse(Screens.prefs().getBoolean("UserHasReviewed", true));
        assertTrue(Screens.texts(home).contains(home.getString(R.string.all_defaults_stored)));
        assertInfo(home, "First Time Use", "first_use.txt");
    }

    @Test
    public void anotherStoredVersionRewritesOnlyTheVersionAndOpensWhatsNew() {
        // A different stored version only updates the version: an existing value such as Single
        // stays, and a missing default such as Couple is not added.
        Screens.prefs().edit().putInt("Version", 107).putFloat("Single", 900).commit();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(108, Screens.prefs().getInt("Version", 0));
        assertEquals(900f, Screens.prefs().getFloat("Single", 0), 0);
        assertFalse(Screens.prefs().contains("Couple"));
        assertInfo(home, "What's New", "whats_new.txt");
    }

    @Test
    public void currentVersionOpensNothing() {
        // The current version triggers neither the defaults nor an Info screen.
        Screens.prefs().edit().putInt("Version", 108).commit();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(Screens.prefs().contains("Single"));
    }

    @Test
    public void homeAndSettingsButtonsStartTheirScreens() {
        Screens.prefs().edit().putInt("Version", 108).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertStarts(home, "Quick Calculator", Calculator.class);
        assertStarts(home, "Comparison Rate", ComparisonRate.class);
        assertStarts(home, "Regular Calculator", RegularCalculator.class);
        assertStarts(home, "Borrowing Capacity", Capacity.class);
        assertStarts(home, "Vehicle Finance Quote", Quote.class);
        assertStarts(home, "Investment", Investment.class);
        assertStarts(home, "Settings", Settings.class);

        // Settings has its own buttons for the stored-value screens.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertStarts(settings, "Cost of Living", CostOfLivingValues.class);
        assertStarts(settings, "Finance Companies", FinanceCompanyValues.class);
        assertStarts(settings, "Loan Rates", LoanRates.class);
        assertStarts(settings, "Loan Protection", LoanProtectionValues.class);
        assertStarts(settings, "Gap Premium", LoanProtectionGapPremium.class);
        assertStarts(settings, "Disablement and Unemployment", LoanProtectionDisablementUnemployment.class);
    }

    @Test
    public void everyScreenMenuOpensItsHelpAboutAndDisclaimer() {
        Screens.prefs().edit().putInt("Version", 108).commit();
        // Each row holds the screen class, its help heading and its help file; About, Disclaimer
        // and the rate prompt are the same on every screen.
        Object[][] screens = {
                {MainActivity.class, "General Help", "main_info.txt"},
                {Settings.class, "Settings Help", "settings_info.txt"},
                {Calculator.class, "Quick Calculator Help", "calculator_info.txt"},
                {ComparisonRate.class, "Comparison Rate Calculator Help", "comp_rate_calc_info.txt"},
                {RegularCalculator.class, "Regular Calculator Help", "regular_calculator_info.txt"},
                {Capacity.class, "Capacity Help", "capacity_info.txt"},
                {Quote.class, "Vehicle Finance Help", "vehicle_finance_info.txt"},
                {Investment.class, "Investment Calculator Help", "investment_info.txt"},
                {CostOfLivingValues.class, "Cost of Living Help", "cost_of_living_info.txt"},
                {FinanceCompanyValues.class, "Finance Companies Help", "finance_company_info.txt"},
                {LoanRates.class, "Loan Rates Help", "loan_rates_info.txt"},
                {LoanProtectionValues.class, "Loan Protection Help", "loan_protection_info.txt"},
                {LoanProtectionGapPremium.class, "Loan Protection Gap Premium Help", "loan_prot_gap_prem_info.txt"},
                {LoanProtectionDisablementUnemployment.class, "Loan Protection Disablement Unemployment Help",
                        "loan_prot_dis_unemp_info.txt"},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
            // onOptionsItemSelected returns true for each item it handles.
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_help)));
            assertInfo(activity, (String) screen[1], (String) screen[2]);
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about)));
            assertInfo(activity, "About This App", "about.txt");
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_disclaimer)));
            assertInfo(activity, "Disclaimer", "disclaimer.txt");
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_review)));
            assertEquals("Please Rate This App", title((AlertDialog) ShadowDialog.getLatestDialog()));
        }
    }

    @Test
    public void infoShowsItsHeadingAndFileAndCloses() throws Exception {
        // Info takes its heading and file name from the intent and shows the file's text as the
        // body.
        Info info = startInfo("About This App", "about.txt");
        assertEquals("About This App", Screens.text(info, R.id.txtHeading));
        assertTrue(Screens.text(info, R.id.txtBody).startsWith("FinCalc: finance calculators"));
        // Both the Close button and Back finish Info.
        Screens.click(info, "Close");
        assertTrue(info.isFinishing());

        Info back = startInfo("Disclaimer", "disclaimer.txt");
        back.onBackPressed();
        assertTrue(back.isFinishing());

        // A file that can't be opened leaves the body empty but still shows the heading.
        Info missing = startInfo("Nothing", "no_such_file.txt");
        assertEquals("Nothing", Screens.text(missing, R.id.txtHeading));
        assertEquals("", Screens.text(missing, R.id.txtBody));
    }

    @Test
    public void rateItStoresTheReviewAndOpensTheStore() {
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_review));

        // Choosing to rate records the review whether or not the launch succeeds. The view intent
        // is started through the application, so it is read from the application's shadow.
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertTrue(Screens.prefs().getBoolean("UserHasReviewed", false));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("details?id="));
    }

    @Test
    public void rateItWithNoStoreShowsTheFailure() {
        // checkActivities(true) makes starting an intent with no matching activity throw, and the
        // screen reports that failure as text.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_review));

        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertTrue(Screens.prefs().getBoolean("UserHasReviewed", false));
        // The snackbar carries the exception message, here the action that found no activity.
        assertTrue(Screens.texts(screen).contains(Intent.ACTION_VIEW));
    }

    @Test
    public void notNowShowsMaybeNextTime() {
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_review));

        // Declining leaves the review flag false.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        assertFalse(Screens.prefs().getBoolean("UserHasReviewed", false));
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.maybe_next_time)));
    }

    @Test
    public void screensPromptOnceUsesPassOneHundredUnlessReviewed() {
        // Each of these screens counts a use when opened.
        Class<?>[] counted = {Calculator.class, ComparisonRate.class, RegularCalculator.class,
                Capacity.class, Quote.class, Investment.class};
        for (Class<?> screen : counted) {
            // From 99 the first opening only counts to 100; the next opening, at 100, shows the
            // prompt and resets the counter to 0.
            Screens.prefs().edit().putInt("NumUses", 99).putBoolean("UserHasReviewed", false).commit();
            start(screen);
            assertEquals(100, Screens.prefs().getInt("NumUses", 0));

            AlertDialog prompt = start(screen);
            assertTrue(screen.getSimpleName(), prompt != null && prompt.isShowing());
            assertEquals(0, Screens.prefs().getInt("NumUses", -1));
            prompt.dismiss();

            // With the review flag set, the prompt doesn't appear and the counter doesn't move.
            Screens.prefs().edit().putInt("NumUses", 100).putBoolean("UserHasReviewed", true).commit();
            assertNull(screen.getSimpleName(), start(screen));
            assertEquals(100, Screens.prefs().getInt("NumUses", 0));
        }
    }

    /** Starts a screen and returns the rate prompt it shows, if any. */
    @SuppressWarnings("unchecked")
    private static AlertDialog start(Class<?> screen) {
        // Clearing the dialog record makes a null result mean that this start showed no dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity((Class<Activity>) screen).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Rate This App", title(dialog));
        dialog.getButton(which).performClick();
        // Idling runs the work posted by the button click before the test checks its effects.
        ShadowLooper.idleMainLooper();
    }

    private static String title(AlertDialog dialog) {
        // The AppCompat dialog keeps its title in the alertTitle view.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static Info startInfo(String heading, String file) {
        // Info reads its heading and file from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Info.class)
                .putExtra("mHeading", heading).putExtra("mFile", file);
        ActivityController<Info> controller = Robolectric.buildActivity(Info.class, intent);
        return controller.setup().get();
    }

    private static void assertStarts(Activity from, String button, Class<?> screen) {
        Screens.click(from, button);
        // Reading the next started activity also consumes it, so each button is checked against
        // only its own intent.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertInfo(Activity from, String heading, String file) {
        Intent info = shadowOf(from).getNextStartedActivity();
        assertEquals(Info.class.getName(), info.getComponent().getClassName());
        assertEquals(heading, info.getStringExtra("mHeading"));
        assertEquals(file, info.getStringExtra("mFile"));
    }
}
