/*
 * Starts the app through its launcher intent and checks the splash screen: its image and title,
 * that back does not close it early, and that its timer finishes it and opens PlayerDetail. The
 * activity class is taken from the intent that the package manager resolves, so the test follows
 * whichever activity the manifest marks as the launcher.
 */
package com.valrirex.callbreakrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/** Starts the app as the launcher does and follows the splash to PlayerDetail. */
	@Test
	public void launcherShowsSplashThenOpensPlayerDetail() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valrirex.callbreakrecord");
		// The launch intent names only the component, so the class is loaded by that name and
		// checked to be an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
		Activity splash = controller.get();
		// Back is pressed at once, well inside the 1.2 s timer that onCreate started.
		splash.onBackPressed();
		// Back during the splash must not finish it, because only the timer moves on.
		assertFalse(splash.isFinishing());
		controller.start().resume().visible();

		assertNotNull(((ImageView) splash.findViewById(R.id.imageView1)).getDrawable());
		assertEquals(splash.getString(R.string.splash_title), ((TextView) splash.findViewById(R.id.textView2)).getText().toString());

		// Polls in real time for up to 5 s (100 × 50 ms), well past the 1.2 s timer, and stops as
		// soon as the splash finishes.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++)
			Thread.sleep(50);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PlayerDetail.class.getName(), next.getComponent().getClassName());
		// Prints to the test output the launcher class and the activity it opened.
		System.out.println("Launched " + launcher.getSimpleName() + ", which opened " + next.getComponent().getShortClassName());
	}
}
