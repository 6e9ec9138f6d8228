/*
 * Covers the start of the game, and holds the startMain helper that the other tests also use to
 * build Main with the comments feed read from a given URL. The tests follow the launcher's splash
 * into Main and check that the feed reaches the developer comments dialog. They also check that an
 * unreadable feed falls back to saved or bundled text, and that a ticked box hides the dialog on
 * later starts. A last test checks that each app resource id in R.java names the resource that
 * gets loaded.
 */
package lam.justbecause.tapoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The launch, the developer comments and the resources that R.java names. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * This is a file URI for the sample feed, resolved from the directory the tests run in.
	 */
	static final String SAMPLE_FEED = new File("stubs/devcomments.xml").toURI().toString();

	/** Starts Main as the game does, reading the comments feed from url; the window then takes focus. */
	static ActivityController<Main> startMain(String url) {
		return startMain(null, url);
	}

	static ActivityController<Main> startMain(Intent intent, String url) {
		// The feed task runs on the calling thread, so its result is posted before setup ends.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, intent);
		// devcomUrl is set on the built but not yet created activity, so the feed is read from
		// this URL once setup runs onCreate.
		controller.get().devcomUrl = url;
		controller.setup().windowFocusChanged(true);
		// This runs the feed result posted to the main looper, so the comments dialog is up when
		// the method returns.
		ShadowLooper.idleMainLooper();
		return controller;
	}

	static String commentShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog must be both present and showing; its text view holds the comment.
		assertTrue(dialog != null && dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.DevComTextView01)).getText().toString();
	}

	@Test
	public void launcherOpensSplashThenMainWithComments() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(OpenSplash.class.getName(), launch.getComponent().getClassName());

		OpenSplash splash = Robolectric.buildActivity(OpenSplash.class, launch).setup().windowFocusChanged(true).get();
		// Nothing is started at 2.9 seconds, but by 3.1 seconds Main has started and the splash is
		// finishing.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Main game = startMain(main, SAMPLE_FEED).get();
		Dialog comments = ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.devcomment_title), shadowOf(comments).getTitle().toString());
		// Prints what the started game shows, for reading in the test output.
		System.out.println("Started " + main.getComponent().getShortClassName() + ", showing \""
				+ shadowOf(comments).getTitle() + "\":\n" + commentShown());
	}

	@Test
	public void feedCommentsShowWithLineBreaks() {
		startMain(SAMPLE_FEED);
		// The sample feed's comment text is expected with its line breaks kept.
		assertEquals("Thanks for tapping!\nThe blitz round now keeps your best score.\nTry the new floors in the menu.",
				commentShown());

		ShadowDialog.getLatestDialog().findViewById(R.id.DevComButton01).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unreadableFeedKeepsSavedText() {
		// A first start with the sample feed stores its comment. After a full teardown, an
		// unreadable feed still shows that stored text.
		startMain(SAMPLE_FEED).pause().stop().destroy();
		startMain("file:/nonexistent/feed.xml");
		assertTrue(commentShown().startsWith("Thanks for tapping!\n"));
	}

	@Test
	public void unreadableFeedKeepsBackupText() {
		// When the feed is unreadable on a first start, the bundled backup string shows instead.
		// Pausing then saves the shown comment to the COMMENT preference.
		startMain("file:/nonexistent/feed.xml").pause();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.devcomment_backup), commentShown());
		assertEquals(Main.devcommentstring, RuntimeEnvironment.getApplication()
				.getSharedPreferences(Main.COMMENT, 0).getString(Main.devcommentsave, null));
	}

	@Test
	public void tickedBoxKeepsCommentsClosedAfterRestart() {
		ActivityController<Main> controller = startMain("file:/nonexistent/feed.xml");
		CheckBox box = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.DevComCheckBox01);
		// Ticking the box and closing the dialog should keep the comments closed on the next
		// start. This is checked after a full teardown and a cleared dialog record.
		box.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.DevComButton01).performClick();
		controller.pause().stop().destroy();
		ShadowDialog.reset();

		startMain("file:/nonexistent/feed.xml");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void shippedResourcesCarryTheIdsOfRJava() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (Class<?> type : new Class<?>[] { R.anim.class, R.color.class, R.drawable.class, R.id.class,
				R.layout.class, R.string.class }) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				// App resources carry package id 0x7f in their top byte, for example 0x7f020001
				// >>> 24 is 0x7f. Other ids are skipped, as are ids the loaded resources don't
				// hold.
				if (id >>> 24 != 0x7f) {
					continue;
				}
				String name;
				try {
					name = context.getResources().getResourceName(id);
				} catch (android.content.res.Resources.NotFoundException notShipped) {
					continue;
				}
				// Each remaining id must resolve to the package, type and field name it has in
				// R.java.
				assertEquals("lam.justbecause.tapoid:" + type.getSimpleName() + "/" + field.getName(), name);
			}
		}
	}
}
