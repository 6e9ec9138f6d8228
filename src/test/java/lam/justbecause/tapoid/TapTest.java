/*
 * Exercises the classic tap screen and holds helpers that BlitzTapTest imports. save seeds a
 * preference, openFromMain walks from Main's button to the started screen, fingerDown builds
 * multi-touch presses, and offersAsked reads the ad manager's counter. Taps go through the
 * TapSurface view into Main's static counts, which Tap writes to preferences on pause and Main
 * reads back on its next start. The tests also cover achievements, floors, the ad avoidance mode,
 * ad clicks and leaving the screen.
 */
package lam.justbecause.tapoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.pontiflex.mobile.sdk.AdManagerFactory;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The classic tapping screen, opened from Main's Play button. */
@RunWith(RobolectricTestRunner.class)
public class TapTest {

	static void save(String file, String key, int value) {
		// commit is synchronous, so the value is stored before the next activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit().putInt(key, value).commit();
	}

	/** Starts Main, presses one of its buttons and opens the screen that the button started. */
	static <T extends Activity> ActivityController<T> openFromMain(Class<T> screen, int button) {
		Main main = StartTest.startMain(StartTest.SAMPLE_FEED).get();
		// The comments dialog that Main opens is closed before the button is pressed.
		ShadowDialog.getLatestDialog().dismiss();
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Clearing the dialog record leaves only dialogs opened by the new screen to be found.
		ShadowDialog.reset();
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		// The window manager shows the window, which lets the chronometer tick.
		((ViewRootImpl) controller.get().getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
		ShadowLooper.idleMainLooper();
		return controller;
	}

	/** Puts down one more finger on the view, count fingers in all. */
	static void fingerDown(View view, int count) {
		// Pointers have ids 0 to count - 1 and sit 40 px apart at y = 100; with 2 fingers they are
		// at x = 40 and x = 80.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 40 + 40 * i;
			coords[i].y = 100;
		}
		// The first finger is a plain down. A later finger is a pointer down whose index, count -
		// 1, is shifted into the action, so 2 fingers give ACTION_POINTER_DOWN | (1 << 8).
		int action = count == 1 ? MotionEvent.ACTION_DOWN
				: MotionEvent.ACTION_POINTER_DOWN | ((count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int offersAsked() {
		// Main.adManager is the AdManager class from AdManagerFactory here, and its counter grows
		// with each offer screen asked for.
		return ((AdManagerFactory.AdManager) Main.adManager).offerScreensRequested;
	}

	@Test
	public void eachFingerCountsAfterInstructions() {
		Tap tap = openFromMain(Tap.class, R.id.Play).get();
		Dialog instructions = ShadowDialog.getLatestDialog();
		assertEquals(tap.getString(R.string.instructions), shadowOf(instructions).getTitle().toString());
		assertEquals(tap.getString(R.string.instructionsstring),
				((TextView) instructions.findViewById(R.id.InstructionText)).getText().toString());
		instructions.findViewById(R.id.instructionButton).performClick();
		assertFalse(instructions.isShowing());

		View surface = tap.findViewById(R.id.TapSurface);
		// A one-finger down and then a two-finger down count as two taps, each added to the
		// lifetime and best counts.
		fingerDown(surface, 1);
		fingerDown(surface, 2);
		assertEquals("2", text(tap, R.id.Count));
		assertEquals(2, Main.count);
		assertEquals(2, Main.highestcount);
	}

	@Test
	public void milestoneOpensItsAchievementOnce() {
		// Count and best both start at 4, so the next tap reaches 5 and, being above the best,
		// opens the five-tap achievement.
		save(Main.COUNT, Main.countstringsave, 4);
		save(Main.HIGHCOUNT, Main.highestcountsave, 4);
		Tap tap = openFromMain(Tap.class, R.id.Play).get();
		// No dialog is open before the tap, so the one found after it is the achievement.
		assertNull(ShadowDialog.getLatestDialog());
		fingerDown(tap.findViewById(R.id.TapSurface), 1);
		Dialog achievement = ShadowDialog.getLatestDialog();
		assertTrue(achievement.isShowing());
		assertEquals(tap.getString(R.string.taps5), shadowOf(achievement).getTitle().toString());
		assertEquals(tap.getString(R.string.achievement2),
				((TextView) achievement.findViewById(R.id.AchievementText)).getText().toString());
		achievement.findViewById(R.id.Button01).performClick();
		assertFalse(achievement.isShowing());

		// With a best of 5 already, reaching 5 again opens nothing.
		save(Main.COUNT, Main.countstringsave, 4);
		save(Main.HIGHCOUNT, Main.highestcountsave, 5);
		Tap again = openFromMain(Tap.class, R.id.Play).get();
		fingerDown(again.findViewById(R.id.TapSurface), 1);
		assertEquals(5, Main.count);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void floorShowsAndMenuChangesIt() {
		// Stored floor 7 shows the wood background; menu item 14 then changes it to floor 13, red,
		// with a toast.
		save(Main.FLOOR, Main.floorstring, 7);
		Tap tap = openFromMain(Tap.class, R.id.Play).get();
		View floor = tap.findViewById(R.id.TapFloor);
		assertEquals(R.drawable.wood, shadowOf(floor.getBackground()).getCreatedFromResId());

		assertTrue(shadowOf(tap).clickMenuItem(14));
		assertEquals(13, Main.floor);
		assertEquals(R.drawable.red, shadowOf(floor.getBackground()).getCreatedFromResId());
		assertEquals(tap.getString(R.string.redset), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adAvoidMovesTheAdAndOffPutsItBack() {
		save(Main.COUNT, Main.countstringsave, 20);
		Tap tap = openFromMain(Tap.class, R.id.Play).get();
		View surface = tap.findViewById(R.id.TapSurface);
		View ad = tap.findViewById(R.id.LinearLayoutforad);
		// The surface must have been laid out, or the padding bound checked below would mean
		// nothing.
		assertTrue(surface.getHeight() > 0);

		assertTrue(shadowOf(tap).clickMenuItem(22));
		assertEquals(1, Main.admode);
		for (int i = 0; i < 5; i++) {
			fingerDown(surface, 1);
			// With ad avoidance on, each tap sets the ad's bottom padding to tap.bottom, and that
			// padding stays within the surface's height.
			assertEquals(tap.bottom, ad.getPaddingBottom());
			assertTrue(ad.getPaddingBottom() < surface.getHeight());
		}
		// Item 23 turns the mode off, and the next tap puts the padding back to 0.
		assertTrue(shadowOf(tap).clickMenuItem(23));
		fingerDown(surface, 1);
		assertEquals(0, ad.getPaddingBottom());
	}

	@Test
	public void adClickCostsTenTapsWhenThereAreTen() {
		// With 12 taps saved, an ad click takes 10, leaving 2, and asks for an offer screen. At 7,
		// a click on the ad view takes nothing but still asks for an offer screen.
		save(Main.COUNT, Main.countstringsave, 12);
		Tap tap = openFromMain(Tap.class, R.id.Play).get();
		int offers = offersAsked();
		tap.findViewById(R.id.AdPlaceholderTextView01).performClick();
		assertEquals(2, Main.count);
		assertEquals("2", text(tap, R.id.Count));
		assertEquals(offers + 1, offersAsked());

		Main.count = 7;
		tap.findViewById(R.id.ad).performClick();
		assertEquals(7, Main.count);
		assertEquals(offers + 2, offersAsked());
	}

	@Test
	public void pauseSavesWhatMainReadsNext() {
		save(Main.COUNT, Main.countstringsave, 30);
		save(Main.TIME, Main.totaltimestring, 100);
		ActivityController<Tap> controller = openFromMain(Tap.class, R.id.Play);
		fingerDown(controller.get().findViewById(R.id.TapSurface), 1);
		// Item 20 is expected to store floor 19.
		shadowOf(controller.get()).clickMenuItem(20);
		// Running 65 seconds on the looper and then pausing stores 100 + 65 = 165 seconds of total
		// time.
		ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
		controller.pause();

		SharedPreferences time = RuntimeEnvironment.getApplication().getSharedPreferences(Main.TIME, 0);
		assertEquals(165, time.getInt(Main.totaltimestring, 0));
		// The statics are zeroed, so the values below can only come from the preferences Main
		// reads on start. Those are count 31 (30 plus one tap), time 165, floor 19 and best 31.
		Main.count = Main.totaltime = Main.floor = Main.highestcount = 0;
		StartTest.startMain(StartTest.SAMPLE_FEED);
		assertEquals(31, Main.count);
		assertEquals(165, Main.totaltime);
		assertEquals(19, Main.floor);
		assertEquals(31, Main.highestcount);
	}

	@Test
	public void backAndOtherAppsLeaveWithTheFade() {
		Tap tap = openFromMain(Tap.class, R.id.Play).get();
		// Item 24 opens a market search first.
		assertTrue(shadowOf(tap).clickMenuItem(24));
		assertEquals("http://market.android.com/search?q=Sample Studio", shadowOf(tap).getNextStartedActivity().getDataString());
		// Back is handled and finishes the screen with the fade-in transition pending.
		assertTrue(tap.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
		assertTrue(tap.isFinishing());
		assertEquals(R.anim.activity_fade_in, shadowOf(tap).getPendingTransitionEnterAnimationResourceId());
	}
}
