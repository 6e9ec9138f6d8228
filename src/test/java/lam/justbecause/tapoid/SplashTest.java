/*
 * Follows the exit screen that Main opens on Back once the rated flag is set. Setup builds Splash
 * from Main's own intent and gives it window focus. The tests then advance the main looper to
 * watch its timed reveal and the final start of the home screen, and dispatch touches to find the
 * ad bands that open store listings.
 */
package lam.justbecause.tapoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The exit screen, reached by Back on Main once the game is rated. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	ActivityController<Splash> controller;
	Splash splash;

	@Before
	public void leaveMain() {
		// With the rated flag stored, Back on Main skips the rate prompt and starts Splash
		// directly.
		RuntimeEnvironment.getApplication().getSharedPreferences(Main.HASRATED, 0).edit()
				.putBoolean(Main.hasRatedsave, true).commit();
		Main main = StartTest.startMain(StartTest.SAMPLE_FEED).get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
		// The window is given focus as the platform would once it shows.
		controller = Robolectric.buildActivity(Splash.class, intent).setup().windowFocusChanged(true);
		splash = controller.get();
	}

	static boolean isHome(Intent intent) {
		// The check is null-safe, so getNextStartedActivity can be passed straight in even when
		// nothing was started.
		return intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME);
	}

	@Test
	public void sequenceEndsAtHome() {
		View backdrop = splash.findViewById(R.id.SplashCleanImageView);
		// The backdrop stays hidden through the first 50 ms and shows by 150 ms.
		assertEquals(View.INVISIBLE, backdrop.getVisibility());
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, backdrop.getVisibility());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, backdrop.getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.StarbucksImageView).getVisibility());

		// Twelve more seconds end the sequence with an intent for the home screen.
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		assertTrue(isHome(shadowOf(splash).getNextStartedActivity()));

		// A later focus starts nothing again.
		controller.windowFocusChanged(false).windowFocusChanged(true);
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Presses the screen at a fraction of its width and height, a little inside the ad. */
	String press(float x, float y) {
		View screen = splash.getWindow().getDecorView();
		android.graphics.drawable.Drawable ad = splash.getResources().getDrawable(R.drawable.how_hot_ad);
		// At the right edge (x == 1), the point moves back half the ad's width so it lands on the
		// ad. Vertically, it moves down half the ad's height from the given fraction.
		float px = screen.getWidth() * x - (x == 1 ? ad.getIntrinsicWidth() / 2f : 0);
		float py = screen.getHeight() * y + ad.getIntrinsicHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same spot make one press; the activity it starts, if any, gives
		// the listing address.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
		Intent opened = shadowOf(splash).getNextStartedActivity();
		return opened == null ? null : opened.getDataString();
	}

	@Test
	public void pressInABandOpensItsListing() {
		// Robolectric runs the view animations at once, so the home screen is started already.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		assertTrue(isHome(shadowOf(splash).getNextStartedActivity()));
		// On the right edge, presses at 0.4375 and 0.6875 of the height open two listings, and the
		// first also vibrates for 40 ms. A press in the middle of the screen, or higher up at 0.3,
		// opens nothing.
		assertEquals("http://market.android.com/details?id=lam.justbecause.howhotphotolite", press(1, 0.4375f));
		assertEquals(40, shadowOf(splash.vibrator).getMilliseconds());
		assertEquals("http://market.android.com/details?id=lam.justbecause.thisorthatfree", press(1, 0.6875f));
		assertNull(press(0.5f, 0.4375f));
		assertNull(press(1, 0.3f));
	}

	@Test
	public void backGoesHome() {
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(isHome(shadowOf(splash).getNextStartedActivity()));
	}
}
