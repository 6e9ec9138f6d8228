/*
 * Checks the Main screens built on the statistics that the tap screens save. startWithSaved seeds
 * the COUNT and TIME preferences before Main starts, openStats opens the stats dialog, and reopen
 * mimics the platform's prepare step so a reopened dialog shows current values. The tests follow
 * the dialog's buttons into achievements, leaderboard submission (checked through the scores
 * ScoreloopManagerSingleton records), sharing and the menu. Last comes Back's rate prompt, whose
 * answer is remembered across restarts.
 */
package lam.justbecause.tapoid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: stats, achievements, score submission, sharing, the menu and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** Saves a count and a total time as the tap screens do, then starts Main. */
	static Main startWithSaved(int count, int totaltime) {
		// commit writes synchronously, so Main reads these values when it starts just below.
		RuntimeEnvironment.getApplication().getSharedPreferences(Main.COUNT, 0).edit()
				.putInt(Main.countstringsave, count).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences(Main.TIME, 0).edit()
				.putInt(Main.totaltimestring, totaltime).commit();
		return StartTest.startMain(StartTest.SAMPLE_FEED).get();
	}

	static Dialog openStats(Main main) {
		main.findViewById(R.id.Stats).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Android prepares a managed dialog before every showing; Robolectric's showDialog prepares it
	 * only before the first, so a reopening is prepared here as the platform does.
	 */
	static void reopen(Main main, Dialog stats) {
		main.findViewById(R.id.Stats).performClick();
		// 25 is the dialog id passed here for the stats dialog; without this call, the reopened
		// dialog would keep its first values.
		main.onPrepareDialog(25, stats);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void statsShowSavedCountRatesAndTime() {
		// The example is 300 taps over 150 seconds. Integer division 150 / 60 gives 2 whole
		// minutes, so 300 / 2 = 150 taps a minute, 300 / 150 = 2 a second, and 150 seconds reads
		// 00:02:30.
		Main main = startWithSaved(300, 150);
		Dialog stats = openStats(main);
		assertEquals(main.getString(R.string.stats), shadowOf(stats).getTitle().toString());
		assertEquals("300", text(stats, R.id.TotalTaps));
		assertEquals("150", text(stats, R.id.TPM));
		assertEquals("2", text(stats, R.id.TPS));
		assertEquals("00:02:30", text(stats, R.id.TotalTime));

		// Reopened, the dialog shows the values of that moment.
		stats.dismiss();
		// 36061 seconds is 10 hours, 1 minute and 1 second. With 5 taps, 5 / 601 minutes gives 0 a
		// minute, and 5 / 36061 seconds gives less than one a second, shown as "<1".
		Main.count = 5;
		Main.totaltime = 36061;
		Main.highestblitzcount = 44;
		reopen(main, stats);
		assertEquals("5", text(stats, R.id.TotalTaps));
		assertEquals("0", text(stats, R.id.TPM));
		assertEquals("<1", text(stats, R.id.TPS));
		assertEquals("10:01:01", text(stats, R.id.TotalTime));
		assertEquals("44", text(stats, R.id.BlitzScore));
	}

	@Test
	public void ratesNeedTwoWholeMinutesAndSomeTime() {
		// 119 seconds holds only 1 whole minute, so the per-minute rate reads N/A. The per-second
		// rate is still 300 / 119 = 2 after integer division.
		Main main = startWithSaved(300, 119);
		Dialog stats = openStats(main);
		assertEquals("N/A", text(stats, R.id.TPM));
		assertEquals("2", text(stats, R.id.TPS));
		assertEquals("00:01:59", text(stats, R.id.TotalTime));

		stats.dismiss();
		// With zero time, both rates read N/A and the time reads 00:00:00.
		Main.totaltime = 0;
		reopen(main, stats);
		assertEquals("N/A", text(stats, R.id.TPM));
		assertEquals("N/A", text(stats, R.id.TPS));
		assertEquals("00:00:00", text(stats, R.id.TotalTime));
	}

	@Test
	public void achievementUnlocksAtItsThreshold() {
		// A count of 5 reaches the five-tap achievement, so its entry shows its title and a toast
		// with its text. The next achievement still shows its locked label and the unlock toast.
		Main main = startWithSaved(5, 10);
		openStats(main).findViewById(R.id.StatsButton).performClick();
		Dialog achievements = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.unlockedachieve), shadowOf(achievements).getTitle().toString());
		assertEquals(main.getString(R.string.taps5), text(achievements, R.id.Achievement02));
		achievements.findViewById(R.id.Achievement02).performClick();
		assertEquals(main.getString(R.string.achievement2), ShadowToast.getTextOfLatestToast());

		assertEquals(main.getString(R.string.achieve3), text(achievements, R.id.Achievement03));
		achievements.findViewById(R.id.Achievement03).performClick();
		assertEquals(main.getString(R.string.unlock), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scoresReachTheLeaderboardWithTheirModes() {
		Main main = startWithSaved(42, 10);
		Main.highestblitzcount = 17;
		Dialog stats = openStats(main);
		stats.findViewById(R.id.SubmitClassic).performClick();
		assertEquals(main.getString(R.string.submitclassicscore), ShadowToast.getTextOfLatestToast());
		stats.findViewById(R.id.SubmitBlitz).performClick();
		assertEquals(main.getString(R.string.submitblitzscore), ShadowToast.getTextOfLatestToast());
		// Each submission records the score as a double together with the mode: 0 for classic, 1
		// for blitz.
		assertEquals(2, ScoreloopManagerSingleton.get().submittedScores.size());
		assertArrayEquals(new Number[] { 42.0, 0 }, ScoreloopManagerSingleton.get().submittedScores.get(0));
		assertArrayEquals(new Number[] { 17.0, 1 }, ScoreloopManagerSingleton.get().submittedScores.get(1));

		// The global stats button starts the leaderboards activity.
		stats.findViewById(R.id.globalStatsButton).performClick();
		assertEquals(LeaderboardsScreenActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void zeroScoresAreRefused() {
		// With both scores at zero, the classic button only toasts a refusal, and the blitz button
		// submits nothing either.
		Main main = startWithSaved(0, 0);
		Main.highestblitzcount = 0;
		Dialog stats = openStats(main);
		stats.findViewById(R.id.SubmitClassic).performClick();
		assertEquals("You Can Not Submit A Score Of Zero!", ShadowToast.getTextOfLatestToast());
		stats.findViewById(R.id.SubmitBlitz).performClick();
		assertTrue(ScoreloopManagerSingleton.get().submittedScores.isEmpty());
	}

	@Test
	public void shareCarriesTimeAndCount() {
		Main main = startWithSaved(7, 3661);
		openStats(main).findViewById(R.id.SocialButton).performClick();
		// The started activity is a chooser that carries the send intent in EXTRA_INTENT. 3661
		// seconds reads as 01:01:01 in the shared text.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I have wasted 01:01:01 tapping on my phone 7 times"));

		// Menu item 29 shares the game itself, with the share string and the app's listing link.
		assertTrue(shadowOf(main).clickMenuItem(29));
		send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(main.getString(R.string.shareString) + " http://www.appbrain.com/app/lam.justbecause.tapoid",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuItemsDoTheirJobs() {
		Main main = startWithSaved(1, 1);
		Main.admode = 0;
		// Item 14 sets floor 13 with a toast, item 22 turns ad avoidance on, and item 23 turns it
		// off.
		assertTrue(shadowOf(main).clickMenuItem(14));
		assertEquals(13, Main.floor);
		assertEquals(main.getString(R.string.redset), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(main).clickMenuItem(22));
		assertEquals(1, Main.admode);
		assertEquals(main.getString(R.string.adavoidenabled), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(main).clickMenuItem(23));
		assertEquals(0, Main.admode);

		// The latest dialog is dismissed first, so the showing check below passes only if item 27
		// shows a dialog.
		ShadowDialog.getLatestDialog().dismiss();
		assertTrue(shadowOf(main).clickMenuItem(27));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Item 24 opens a market search.
		assertTrue(shadowOf(main).clickMenuItem(24));
		assertEquals("http://market.android.com/search?q=Example Studio", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksForRatingUntilRated() {
		ActivityController<Main> controller = StartTest.startMain(StartTest.SAMPLE_FEED);
		Main main = controller.get();
		// While the game is unrated, Back opens a rate prompt that Back cannot cancel.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog rate = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.rate_title), shadowOf(rate).getTitle().toString());
		assertFalse(shadowOf(rate).isCancelable());

		// No moves on to the exit screen and leaves the game unrated.
		rate.findViewById(R.id.rateButton02).performClick();
		assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Still unrated, another Back shows the same prompt again.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(rate.isShowing());

		// Yes opens the market page; the next start remembers it and Back goes straight on.
		rate.findViewById(R.id.rateButton01).performClick();
		assertEquals("http://market.android.com/details?id=lam.justbecause.tapoid",
				shadowOf(main).getNextStartedActivity().getDataString());
		// The full teardown lets the next start read the rated flag that Yes stored.
		controller.pause().stop().destroy();

		Main again = StartTest.startMain(StartTest.SAMPLE_FEED).get();
		// Clearing the dialog record means the null check below shows that Back opened no dialog.
		ShadowDialog.reset();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(Splash.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
