/*
 * Drives PlayerDetail under Robolectric and checks the launch counter it keeps in shared
 * preferences, the About dialog and rate prompt that counter brings up, and the hand-off of four
 * names to Scoreboard. Each test seeds the counter through launch before the activity is created,
 * then reads it back through prefs, so both sides must use the same preference file and key.
 * ScoreboardTest reuses the static helpers enter, click, nextStarted, launch, openAbout and
 * rateInAbout. nextStarted consumes started intents one at a time, so each call sees the next
 * activity start in order.
 */
package com.valrirex.callbreakrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailTest {
	/**
	 * Expected both as the first link in the About text and as the data of the view intent that
	 * rating sends.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.valrirex.callbreakrecord";

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the file name and the Counter key must match what PlayerDetail
		// uses, or the seeded and asserted counts never reach it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
	}

	static PlayerDetail launch(int storedCount) {
		// commit rather than apply, so the value is written before setupActivity runs onCreate,
		// which reads it.
		prefs().edit().putInt("Counter", storedCount).commit();
		return Robolectric.setupActivity(PlayerDetail.class);
	}

	static Intent nextStarted() {
		// Returns null when nothing more has been started, which the tests use to prove that no
		// activity was opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Types the four names and presses Enter. */
	static void enter(PlayerDetail activity, String... names) {
		// Fields are filled in player order, so names[i] arrives as extra player(i+1).
		int[] fields = { R.id.player1Text, R.id.player2Text, R.id.player3Text, R.id.player4Text };
		for (int i = 0; i < 4; i++)
			((EditText) activity.findViewById(fields[i])).setText(names[i]);
		activity.findViewById(R.id.enterButton).performClick();
	}

	/** Clicks an alert's button; the alert runs its listener from the main looper. */
	static void click(AlertDialog alert, int which) {
		alert.getButton(which).performClick();
		// Without idling, the listener has not run yet, so the checks after a click would still
		// see the dialog open and the counter unchanged.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens About from the options menu as the action bar does, checks its text and returns it. */
	static Dialog openAbout(Activity activity) {
		// Delivers the menu_about item through the options panel, as a tap on the action bar item
		// would, so the activity's own menu handling opens About.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_about, 0);
		Dialog about = ShadowDialog.getLatestDialog();
		assertAboutShows(about);
		return about;
	}

	static void assertAboutShows(Dialog about) {
		assertTrue(about.isShowing());
		TextView text = (TextView) about.findViewById(R.id.about_text);
		URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
		assertEquals(STORE, links[0].getURL());
		// Without LinkMovementMethod the link would be shown but would not react to taps.
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
	}

	/** Rate in the About dialog opens the store page and stores the given count. */
	static void rateInAbout(Dialog about, int expectedCount) {
		about.findViewById(R.id.about_rate).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(STORE, view.getDataString());
		// Rating stores a count that differs from the launch count, so callers pass the value they
		// expect.
		assertEquals(expectedCount, prefs().getInt("Counter", -1));
	}

	@Test
	public void firstLaunchOpensAboutAndEveryLaunchIsCounted() {
		// Preferences start empty in each Robolectric test, so this is a first launch with no
		// stored Counter.
		Robolectric.setupActivity(PlayerDetail.class);
		Dialog about = ShadowDialog.getLatestDialog();
		assertAboutShows(about);
		assertEquals(1, prefs().getInt("Counter", -1));

		Robolectric.setupActivity(PlayerDetail.class);
		// The second launch opens no new dialog, so the latest one is still the first About.
		assertSame(about, ShadowDialog.getLatestDialog());
		assertEquals(2, prefs().getInt("Counter", -1));
	}

	@Test
	public void ratePromptShowsOnCountsTwoSevenTwelveBelowNinetyFive() {
		launch(2);
		// With 2 stored, the launch raises the count to 3 and shows the rate prompt.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// Declining leaves the raised count of 3 and opens nothing.
		click(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
		assertEquals(3, prefs().getInt("Counter", -1));
		assertNull(nextStarted());

		launch(7);
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting opens the store page and, for a launch with 7 stored, stores 107.
		click(prompt, DialogInterface.BUTTON_POSITIVE);
		assertEquals(STORE, nextStarted().getDataString());
		assertEquals(107, prefs().getInt("Counter", -1));

		// Launches with 97 and 8 stored bring up no new alert, so the latest is still the one
		// accepted above.
		launch(97);
		launch(8);
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void enterSendsTheNamesAsTypedWithoutSpacesToTheScoreboard() {
		PlayerDetail activity = launch(1);
		activity.findViewById(R.id.enterButton).performClick();
		assertEquals("Enter all Players Name!!!", ShadowToast.getTextOfLatestToast());
		// Resetting proves that the next toast is new and not the first one still on record.
		ShadowToast.reset();
		// A name of only spaces counts as empty, so the toast shows again and the activity neither
		// finishes nor starts anything.
		enter(activity, "sam lee", "ann", "bo", "  ");
		assertEquals("Enter all Players Name!!!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(nextStarted());

		enter(activity, "sam lee", "ann", "bo", "cy d");
		Intent scoreboard = nextStarted();
		assertEquals(Scoreboard.class.getName(), scoreboard.getComponent().getClassName());
		// Spaces are removed and the first letter is capitalised: "sam lee" becomes "Samlee" and
		// "cy d" becomes "Cyd".
		assertEquals("Samlee", scoreboard.getStringExtra("player1"));
		assertEquals("Ann", scoreboard.getStringExtra("player2"));
		assertEquals("Bo", scoreboard.getStringExtra("player3"));
		assertEquals("Cyd", scoreboard.getStringExtra("player4"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutFromTheMenuClosesAndRates() {
		// With 1500 stored, rating from About is expected to store 200.
		PlayerDetail activity = launch(1500);
		Dialog about = openAbout(activity);
		// Close dismisses About, and the menu can then open it again.
		about.findViewById(R.id.about_close).performClick();
		assertFalse(about.isShowing());

		rateInAbout(openAbout(activity), 200);
	}
}
