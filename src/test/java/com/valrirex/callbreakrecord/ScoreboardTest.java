/*
 * Plays rounds through Scoreboard's dialogs and checks the scores, totals, draw, result and exit
 * flows. Each test reaches Scoreboard as a user does: PlayerDetail is launched with 1 stored, four
 * names are entered, and Scoreboard is built from the intent PlayerDetail started. A round is a
 * fixed sequence of three dialogs (call, progress and won), each picked up as the latest dialog
 * after the click that opens it. Scores are read as text from the score table rows and the four
 * total views, where a background marks a negative value that is shown without its sign.
 */
package com.valrirex.callbreakrecord;

import static com.valrirex.callbreakrecord.PlayerDetailTest.click;
import static com.valrirex.callbreakrecord.PlayerDetailTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {
	/**
	 * Field ids in player order; fill and totals index them 0 to 3 as players 1 to 4.
	 */
	static final int[] CALLS = { R.id.call1et, R.id.call2et, R.id.call3et, R.id.call4et };
	static final int[] WONS = { R.id.won1et, R.id.won2et, R.id.won3et, R.id.won4et };
	static final int[] TOTALS = { R.id.total_p1, R.id.total_p2, R.id.total_p3, R.id.total_p4 };

	/** Enters four names on PlayerDetail, as on a first launch, and opens the Scoreboard it starts. */
	static Scoreboard start() {
		PlayerDetailTest.enter(PlayerDetailTest.launch(1), "ann", "bob", "cat", "dan");
		// Built from the started intent, so Scoreboard gets the names as PlayerDetail sent them,
		// already capitalised.
		return Robolectric.buildActivity(Scoreboard.class, nextStarted()).setup().get();
	}

	static void fill(Dialog dialog, int[] fields, String values) {
		// The -1 limit keeps trailing empty strings: "3 4 2 " splits into four values with an
		// empty last one, which leaves the fourth field blank. Without it the array has only three
		// values and value[3] throws.
		String[] value = values.split(" ", -1);
		for (int i = 0; i < 4; i++)
			((EditText) dialog.findViewById(fields[i])).setText(value[i]);
	}

	/** Presses the round button and goes through the call, progress and won dialogs. */
	static void round(Scoreboard scoreboard, String calls, String wons) {
		scoreboard.findViewById(R.id.scoreboard_button).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		fill(call, CALLS, calls);
		// Each click opens the next dialog, so getLatestDialog must be read right after it, before
		// any other dialog shows.
		call.findViewById(R.id.call_start).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.progress_button).performClick();
		Dialog won = ShadowDialog.getLatestDialog();
		fill(won, WONS, wons);
		won.findViewById(R.id.won_finish).performClick();
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	static String totals(Scoreboard scoreboard) {
		String shown = "";
		for (int id : TOTALS)
			shown += text((TextView) scoreboard.findViewById(id)) + " ";
		// trim drops the space added after the last total.
		return shown.trim();
	}

	@Test
	public void opensWithTheFourNamesAndTheFirstRound() {
		Scoreboard scoreboard = start();
		assertEquals("Ann", text((TextView) scoreboard.findViewById(R.id.p1name)));
		assertEquals("Dan", text((TextView) scoreboard.findViewById(R.id.p4name)));
		assertEquals("Start Round 1", text((Button) scoreboard.findViewById(R.id.scoreboard_button)));
	}

	@Test
	public void aRoundIsEnteredThroughTheDialogsAndScored() {
		Scoreboard scoreboard = start();
		scoreboard.findViewById(R.id.scoreboard_button).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("Bob", text((TextView) call.findViewById(R.id.call2txt)));
		// The trailing space leaves player 4's call blank.
		fill(call, CALLS, "3 4 2 ");
		call.findViewById(R.id.call_start).performClick();
		assertEquals("Invalid Entry!!! Each Player Should Make a Call.", ShadowToast.getTextOfLatestToast());
		assertTrue(call.isShowing());

		fill(call, CALLS, "3 4 2 4");
		call.findViewById(R.id.call_start).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("Round 1 in Progress!!!", shadowOf(progress).getTitle().toString());
		assertEquals("Cat", text((TextView) progress.findViewById(R.id.pro3name)));
		assertEquals("4", text((TextView) progress.findViewById(R.id.pro4call)));
		progress.findViewById(R.id.progress_button).performClick();
		Dialog won = ShadowDialog.getLatestDialog();
		// A blank entry and a set summing to 12 both fail the 13-hand check and leave the dialog
		// open.
		for (String wrong : new String[] { "5 4 1 ", "5 4 1 2" }) {
			ShadowToast.reset();
			fill(won, WONS, wrong);
			won.findViewById(R.id.won_finish).performClick();
			assertEquals("Invalid Entry!!! Total Hands Won Must be Equal to 13.", ShadowToast.getTextOfLatestToast());
			assertTrue(won.isShowing());
		}

		fill(won, WONS, "5 4 1 3");
		won.findViewById(R.id.won_finish).performClick();
		// A valid entry closes all three dialogs of the round.
		assertFalse(won.isShowing() || progress.isShowing() || call.isShowing());
		TableRow row = (TableRow) ((TableLayout) scoreboard.findViewById(R.id.score_table)).getChildAt(0);
		// Column 0 holds the round number. Player 1 called 3 and won 5, so the 2 extra hands
		// become tenths and give 3.2. Player 3 called 2 and won only 1, so the cell reads 2.0 with
		// a background that marks the loss.
		String[] cells = { "(1)", "3.2", "4.0", "2.0", "4.0" };
		for (int i = 0; i < 5; i++)
			assertEquals(cells[i], text((TextView) row.getChildAt(i)));
		assertNull(row.getChildAt(1).getBackground());
		assertNotNull(row.getChildAt(3).getBackground());
		assertEquals("3.2 4.0 2.0 4.0", totals(scoreboard));
		assertNotNull(scoreboard.findViewById(R.id.total_p3).getBackground());
		assertEquals("Start Round 2", text((Button) scoreboard.findViewById(R.id.scoreboard_button)));

		// Player 3 calls 3 and wins 10 for 3.7, and -2.0 + 3.7 gives 1.7 with no background.
		// Player 4 had -4.0, makes a call of 1 and stands at -3.0, shown as 3.0 with a background.
		round(scoreboard, "1 1 3 1", "1 1 10 1");
		// Each round appends one row to the table.
		assertEquals(2, ((TableLayout) scoreboard.findViewById(R.id.score_table)).getChildCount());
		assertEquals("4.2 5.0 1.7 3.0", totals(scoreboard));
		assertNull(scoreboard.findViewById(R.id.total_p3).getBackground());
		assertNotNull(scoreboard.findViewById(R.id.total_p4).getBackground());
	}

	@Test
	public void everyTenExtraHandsCarryIntoOnePoint() {
		Scoreboard scoreboard = start();
		// Player 1 calls 1 and wins 10, so 9 extra hands give 1.9; the others call 1, win 1 and
		// get 1.0.
		round(scoreboard, "1 1 1 1", "10 1 1 1");
		assertEquals("1.9 1.0 1.0 1.0", totals(scoreboard));
		// Player 1 calls 1 and wins 13, so 12 extra hands give 2.2, and 1.9 + 2.2 carries into
		// 4.1. The others call 0, win 0 and stay at 1.0.
		round(scoreboard, "1 0 0 0", "13 0 0 0");
		assertEquals("4.1 1.0 1.0 1.0", totals(scoreboard));
	}

	@Test
	public void gameIsDrawnOnceEveryPlayerHasGoneMinus() {
		Scoreboard scoreboard = start();
		// Player 1 makes the call of 4 with all 13 hands and the other three miss theirs, so no
		// alert shows yet.
		round(scoreboard, "4 4 4 4", "13 0 0 0");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Player 1 now misses with 0 hands, so each of the four has missed a call at least once,
		// and the drawn alert appears.
		round(scoreboard, "4 4 4 4", "0 13 0 0");
		AlertDialog drawn = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(drawn).getMessage().toString().startsWith("Game Drawn!!!"));
		// Not cancelable, so back cannot dismiss it and the player has to answer.
		assertFalse(shadowOf(drawn).isCancelable());

		// Accepting restarts Scoreboard with the same names and finishes this one.
		click(drawn, DialogInterface.BUTTON_POSITIVE);
		Intent restart = nextStarted();
		assertEquals(Scoreboard.class.getName(), restart.getComponent().getClassName());
		assertEquals("Cat", restart.getStringExtra("player3"));
		assertTrue(scoreboard.isFinishing());
	}

	/** Plays five rounds and opens the result with the button, which then reads "See Result". */
	static Dialog playToResult(Scoreboard scoreboard) {
		// Four rounds in which player 1 wins one hand over a call of 3 give totals of 12.4, 12.0,
		// 12.0 and 12.0. In the fifth round player 4 gets 9 extra hands, so 12.0 + 1.9 = 13.9 puts
		// Dan ahead of Ann's 13.4 and leaves Bob and Cat tied at 13.0.
		for (int i = 0; i < 4; i++)
			round(scoreboard, "3 3 3 3", "4 3 3 3");
		round(scoreboard, "1 1 1 1", "1 1 1 10");
		Button button = (Button) scoreboard.findViewById(R.id.scoreboard_button);
		assertEquals("See Result", text(button));
		button.performClick();
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("Game Over!!!", shadowOf(result).getTitle().toString());
		return result;
	}

	@Test
	public void resultListsEveryPlayerOnceByTotalAndReplays() {
		Scoreboard scoreboard = start();
		Dialog result = playToResult(scoreboard);
		assertEquals("Dan (13.9)", text((TextView) result.findViewById(R.id.winnerTv)));
		assertEquals("Ann (13.4)", text((TextView) result.findViewById(R.id.runnerup_1)));
		String tied = text((TextView) result.findViewById(R.id.runnerup_2)) + ", " + text((TextView) result.findViewById(R.id.runnerup_3));
		// Either order of the tied pair passes, because the test does not fix how ties are sorted.
		assertTrue(tied, tied.equals("Bob (13.0), Cat (13.0)") || tied.equals("Cat (13.0), Bob (13.0)"));

		// Replay restarts Scoreboard with the same names, closes the result and finishes this
		// activity.
		result.findViewById(R.id.replay_button).performClick();
		Intent replay = nextStarted();
		assertEquals(Scoreboard.class.getName(), replay.getComponent().getClassName());
		assertEquals("Ann", replay.getStringExtra("player1"));
		assertFalse(result.isShowing());
		assertTrue(scoreboard.isFinishing());
	}

	@Test
	public void resultLeadsBackToThePlayerScreen() {
		Scoreboard scoreboard = start();
		Dialog result = playToResult(scoreboard);
		// Back opens PlayerDetail again in place of this Scoreboard.
		result.findViewById(R.id.back_button).performClick();
		assertEquals(PlayerDetail.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(scoreboard.isFinishing());
	}

	@Test
	public void backAsksBeforeLeavingTheGame() {
		Scoreboard scoreboard = start();
		// One round gives 3.1 3.0 3.0 3.0, and these totals must survive a declined exit.
		round(scoreboard, "3 3 3 3", "4 3 3 3");
		scoreboard.onBackPressed();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(sure).getMessage().toString().startsWith("Are You Sure???"));
		// Declining keeps the activity running and its totals unchanged.
		click(sure, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(sure.isShowing());
		assertFalse(scoreboard.isFinishing());
		assertEquals("3.1 3.0 3.0 3.0", totals(scoreboard));

		scoreboard.onBackPressed();
		// Accepting the second prompt finishes Scoreboard.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(scoreboard.isFinishing());
	}

	@Test
	public void aboutFromTheMenuRatesWithTheLaunchCount() {
		Scoreboard scoreboard = start();
		Dialog about = PlayerDetailTest.openAbout(scoreboard);
		about.findViewById(R.id.about_close).performClick();
		assertFalse(about.isShowing());
		// start stored 1, which PlayerDetail's launch then raised, and rating from Scoreboard's
		// About is expected to store 101.
		PlayerDetailTest.rateInAbout(PlayerDetailTest.openAbout(scoreboard), 101);
	}
}
