/*
 * Drives the one-minute blitz round through Robolectric: each test opens BlitzTap from Main,
 * dismisses the instructions, then taps the surface and advances the main looper to watch the
 * countdown, the score dialog, and the statics and preferences shared with Main. Round state lives
 * partly in BlitzTap fields such as blitzcountdown and partly in Main's static counters. Setup
 * therefore resets blitzcount and stores a best blitz score of 3 before each round. Tests then
 * read both the screen and the saved preferences to check that taps, time and best scores carry
 * over.
 */
package lam.justbecause.tapoid;

import static lam.justbecause.tapoid.TapTest.fingerDown;
import static lam.justbecause.tapoid.TapTest.openFromMain;
import static lam.justbecause.tapoid.TapTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The one-minute blitz round, opened from Main's BlitzPlay button. */
@RunWith(RobolectricTestRunner.class)
public class BlitzTapTest {

	ActivityController<BlitzTap> controller;
	BlitzTap blitz;

	/** Opens the round from Main and presses the instructions' start button. */
	@Before
	public void openAndStart() {
		// Static counters outlive a test's activity, so the blitz tally is cleared here. The
		// stored best of 3 makes 4 taps a new high score and 2 taps an ordinary score.
		Main.blitzcount = 0;
		TapTest.save(Main.HIGHBLITZCOUNT, Main.highestblitzcountsave, 3);
		controller = openFromMain(BlitzTap.class, R.id.BlitzPlay);
		blitz = controller.get();
		Dialog instructions = ShadowDialog.getLatestDialog();
		assertEquals(blitz.getString(R.string.instructions), shadowOf(instructions).getTitle().toString());
		// Back can't dismiss the instructions, so the round starts only through the button pressed
		// next.
		assertFalse(shadowOf(instructions).isCancelable());
		instructions.findViewById(R.id.blitzinstructionButton).performClick();
		assertFalse(instructions.isShowing());
	}

	/** Lets time pass until the countdown has ticked down to the seconds left. */
	void until(int secondsLeft) {
		// This runs at most 700 steps of 100 ms each, 70 simulated seconds, which covers the
		// 60-second round. The loop stops as soon as the countdown reads the target, and the
		// assertion below fails if it never does.
		for (int i = 0; i < 700 && blitz.blitzcountdown != secondsLeft; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(secondsLeft, blitz.blitzcountdown);
	}

	void taps(int taps) {
		for (int i = 0; i < taps; i++) {
			// Each call is a fresh single-finger down, so every iteration counts as one tap.
			fingerDown(blitz.findViewById(R.id.TapSurface), 1);
		}
	}

	int countdownColour() {
		return ((TextView) blitz.findViewById(R.id.Countdown)).getCurrentTextColor();
	}

	int colour(int id) {
		return blitz.getResources().getColor(id);
	}

	Dialog endRound() {
		// The round ends when the countdown reaches zero; the score dialog then shows and cannot
		// be cancelled.
		until(0);
		Dialog score = ShadowDialog.getLatestDialog();
		assertTrue(score.isShowing());
		assertFalse(shadowOf(score).isCancelable());
		return score;
	}

	@Test
	public void tapsCountAndCountdownChangesColour() {
		assertEquals("1:00", text(blitz, R.id.Countdown));
		int before = Main.count;
		taps(2);
		assertEquals("2", text(blitz, R.id.Count));
		// Round taps also add to Main's lifetime count, and here that count is expected to become
		// the best count too.
		assertEquals(before + 2, Main.count);
		assertEquals(Main.count, Main.highestcount);

		// The expected colour bands are white at 20 seconds left, yellow at 13 and red at 5.
		until(20);
		assertEquals(":20", text(blitz, R.id.Countdown));
		assertEquals(colour(R.color.colorwhite), countdownColour());
		until(13);
		assertEquals(":13", text(blitz, R.id.Countdown));
		assertEquals(colour(R.color.coloryellow), countdownColour());
		until(5);
		assertEquals(":05", text(blitz, R.id.Countdown));
		assertEquals(colour(R.color.colorred), countdownColour());
	}

	@Test
	public void roundBeatingTheBestIsAHighScore() {
		taps(4);
		Dialog score = endRound();
		assertEquals(blitz.getString(R.string.highscore), shadowOf(score).getTitle().toString());
		assertEquals("4 Taps", ((TextView) score.findViewById(R.id.ScoreText)).getText().toString());
		// After the round, the ad layout has no bottom padding.
		assertEquals(0, blitz.findViewById(R.id.LinearLayoutforad).getPaddingBottom());
		// 4 taps beat the stored best of 3, so both the static and the HIGHBLITZCOUNT preference
		// now hold 4.
		assertEquals(4, Main.highestblitzcount);
		assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences(Main.HIGHBLITZCOUNT, 0)
				.getInt(Main.highestblitzcountsave, 0));
	}

	@Test
	public void roundBelowTheBestIsAScore() {
		taps(2);
		Dialog score = endRound();
		assertEquals(blitz.getString(R.string.score), shadowOf(score).getTitle().toString());
		assertEquals(3, Main.highestblitzcount);
	}

	@Test
	public void playAgainStartsAFullRoundAndQuitLeaves() {
		taps(2);
		Dialog score = endRound();
		score.findViewById(R.id.NewGameButton).performClick();
		assertFalse(score.isShowing());
		assertEquals("0", text(blitz, R.id.Count));
		assertEquals("1:00", text(blitz, R.id.Countdown));
		assertEquals(colour(R.color.colorwhite), countdownColour());
		// Two seconds into the new round, the COUNT preference already matches Main.count.
		until(58);
		assertEquals(Main.count, RuntimeEnvironment.getApplication().getSharedPreferences(Main.COUNT, 0)
				.getInt(Main.countstringsave, -1));

		taps(1);
		// Pausing after leaving is expected to add the full 60 seconds of the round that ran to
		// zero.
		int time = Main.totaltime;
		endRound().findViewById(R.id.ExitButton).performClick();
		assertTrue(blitz.isFinishing());
		assertEquals(0, Main.blitzcount);
		controller.pause();
		assertEquals(time + 60, Main.totaltime);
	}

	@Test
	public void backEndsTheRoundAndSavesItsTimeOnce() {
		taps(3);
		int time = Main.totaltime;
		until(50);
		// Back is pressed at 50 seconds left, after 10 seconds have run. The pause therefore adds
		// 10 to the total time, both in the static and in the TIME preference.
		assertTrue(blitz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(blitz.isFinishing());
		assertEquals(0, Main.blitzcount);
		controller.pause();
		assertEquals(time + 10, Main.totaltime);
		assertEquals(time + 10, RuntimeEnvironment.getApplication().getSharedPreferences(Main.TIME, 0)
				.getInt(Main.totaltimestring, -1));
	}

	@Test
	public void adClickCostsTenTapsFromARoundOfTen() {
		// After 12 taps, the first ad click takes 10, leaving 2 on screen. Five more taps make 7,
		// and the second click, on the ad view itself, takes nothing because the round holds fewer
		// than 10. Main.count so ends 5 below its value before the first click, and each click
		// asks for an offer screen.
		taps(12);
		int count = Main.count;
		int offers = TapTest.offersAsked();
		blitz.findViewById(R.id.AdPlaceholderTextView01).performClick();
		assertEquals("2", text(blitz, R.id.Count));
		assertEquals(count - 10, Main.count);
		taps(5);
		blitz.findViewById(R.id.ad).performClick();
		assertEquals("7", text(blitz, R.id.Count));
		assertEquals(count - 5, Main.count);
		assertEquals(offers + 2, TapTest.offersAsked());
	}

	@Test
	public void pauseKeepsTheSecondsLeft() {
		// Thirty seconds pass while paused, yet the countdown resumes at 42 and goes on ticking
		// down to 40.
		until(42);
		controller.pause();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		controller.resume();
		assertEquals(":42", text(blitz, R.id.Countdown));
		until(40);
	}

	@Test
	public void floorMenuStoresTheItemBelow() {
		View floor = blitz.findViewById(R.id.TapFloor);
		// Menu item 4 is expected to set floor 3 with the circles background, and item 24 to open
		// a market search.
		assertTrue(shadowOf(blitz).clickMenuItem(4));
		assertEquals(3, Main.floor);
		assertEquals(R.drawable.circles, shadowOf(floor.getBackground()).getCreatedFromResId());
		assertTrue(shadowOf(blitz).clickMenuItem(24));
		assertEquals("http://market.android.com/search?q=Sample Studios",
				shadowOf(blitz).getNextStartedActivity().getDataString());
	}
}
