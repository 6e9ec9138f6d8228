/*
 * Runs one timed tapping round. Each finger landing on the tap surface raises Main.count and the
 * round count Main.blitzcount, while a Chronometer tick listener turns elapsed seconds into a
 * countdown from 60. When the countdown reaches zero, the surface stops counting and a score
 * dialog offers a new round or quit. Pausing, the back key and both score-dialog buttons add
 * elapsed seconds to Main.totaltime and write the counts, total time, floor and highest count to
 * separate SharedPreferences files. An options menu swaps the floor background, and tapping the ad
 * area trades ten round taps for an offer screen.
 */
package lam.justbecause.tapoid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdView;

import java.util.Random;

public class BlitzTap extends Activity {

	/**
	 * Menu item ids. 0 is the floor submenu itself, 1 to 20 are its floor choices, and 24 opens
	 * the other-apps search. Each floor choice stores a Main.floor index one below its id.
	 */
	private static final int TAPFLOOR = 0;
	private static final int TAPFLOOR1 = 1;
	private static final int TAPFLOOR2 = 2;
	private static final int SANDPAPER = 3;
	private static final int CIRCLES = 4;
	private static final int BASKETBALL = 5;
	private static final int TENNIS = 6;
	private static final int FOOTBALL = 7;
	private static final int WOOD = 8;
	private static final int STONE = 9;
	private static final int LEAF = 10;
	private static final int WATER = 11;
	private static final int BLACK = 12;
	private static final int WHITE = 13;
	private static final int RED = 14;
	private static final int BLUE = 15;
	private static final int GREEN = 16;
	private static final int YELLOW = 17;
	private static final int ORANGE = 18;
	private static final int PURPLE = 19;
	private static final int TEAL = 20;
	private static final int OTHER_APPS = 24;
	/**
	 * Dialog ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them.
	 */
	private static final int INSTRUCTIONS = 25;
	private static final int SCORE = 42;

	ImageView tapfloor;
	ImageView tapsurface;

	TextView blitzcountTV;
	/**
	 * Holds whichever dialog onCreateDialog built most recently. The button listeners dismiss
	 * through this field, not through the dialog that owns the clicked button.
	 */
	Dialog dialog = null;
	Chronometer mChronometer;
	TextView countdown;
	TextView adplaceholder;
	AdView adview;

	TextView dialogtext;
	Button dialogbutton;

	ImageView dialogimage;

	TextView scoredialogtext;
	Button playagainbutton;
	Button quitbutton;
	/**
	 * Seconds left in the round as of the last tick. It is 0 before the first tick and zero or
	 * below once a round ends or is reset, which onResume and the instruction button treat as
	 * nothing to resume.
	 */
	int blitzcountdown = 0;
	/**
	 * Seconds that were left when the Chronometer base was last reset; each tick subtracts the
	 * seconds since that base from it.
	 */
	int blitzcountdownbase = 60;
	/**
	 * Whole seconds since the Chronometer base, rewritten by every tick and by each place that
	 * adds play time; integer division drops the fraction, so 4999 ms gives 4.
	 */
	public static long countup;
	/**
	 * Text form of Main.blitzcount, shown on the counter and reused by the score dialog.
	 */
	String countstring = "countstring";
	String blitzcountdownstring = "1:00";
	Random rand = new Random();
	/**
	 * Tap surface height in pixels, read on each touch, and the random bottom padding for the ad
	 * layout drawn from it.
	 */
	int height;
	int bottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blitztapscreen);
		tapfloor = (ImageView) findViewById(R.id.TapFloor);

		// Main.floor 0 to 19 selects the background. A value outside that range, such as 20,
		// matches no branch and no background is set here.
		if (Main.floor == 0) {
			tapfloor.setBackgroundResource(R.drawable.tapfloor1);
		} else if (Main.floor == 1) {
			tapfloor.setBackgroundResource(R.drawable.tapfloor2);
		} else if (Main.floor == 2) {
			tapfloor.setBackgroundResource(R.drawable.sandpaper);
		} else if (Main.floor == 3) {
			tapfloor.setBackgroundResource(R.drawable.circles);
		} else if (Main.floor == 4) {
			tapfloor.setBackgroundResource(R.drawable.basketball);
		} else if (Main.floor == 5) {
			tapfloor.setBackgroundResource(R.drawable.tennis);
		} else if (Main.floor == 6) {
			tapfloor.setBackgroundResource(R.drawable.football);
		} else if (Main.floor == 7) {
			tapfloor.setBackgroundResource(R.drawable.wood);
		} else if (Main.floor == 8) {
			tapfloor.setBackgroundResource(R.drawable.stone);
		} else if (Main.floor == 9) {
			tapfloor.setBackgroundResource(R.drawable.leaf);
		} else if (Main.floor == 10) {
			tapfloor.setBackgroundResource(R.drawable.water);
		} else if (Main.floor == 11) {
			tapfloor.setBackgroundResource(R.drawable.black);
		} else if (Main.floor == 12) {
			tapfloor.setBackgroundResource(R.drawable.white);
		} else if (Main.floor == 13) {
			tapfloor.setBackgroundResource(R.drawable.red);
		} else if (Main.floor == 14) {
			tapfloor.setBackgroundResource(R.drawable.blue);
		} else if (Main.floor == 15) {
			tapfloor.setBackgroundResource(R.drawable.green);
		} else if (Main.floor == 16) {
			tapfloor.setBackgroundResource(R.drawable.yellow);
		} else if (Main.floor == 17) {
			tapfloor.setBackgroundResource(R.drawable.orange);
		} else if (Main.floor == 18) {
			tapfloor.setBackgroundResource(R.drawable.purple);
		} else if (Main.floor == 19) {
			tapfloor.setBackgroundResource(R.drawable.teal);
		}

		tapsurface = (ImageView) findViewById(R.id.TapSurface);
		tapsurface.setOnTouchListener(tap);
		mChronometer = (Chronometer) findViewById(R.id.Chronometer);
		blitzcountTV = (TextView) findViewById(R.id.Count);
		// The counter shows Main.blitzcount as it stands when the screen opens; the back key, quit
		// and play again all reset it to 0.
		countstring = String.valueOf(Main.blitzcount);
		blitzcountTV.setText(countstring);
		countdown = (TextView) findViewById(R.id.Countdown);
		countdown.setText(blitzcountdownstring);
		adplaceholder = (TextView) findViewById(R.id.AdPlaceholderTextView01);
		adplaceholder.setOnClickListener(adplaceholderlistener);
		adview = (AdView) findViewById(R.id.ad);
		adview.setOnClickListener(adplaceholderlistener);

		// A zero round count opens the instructions. Their button is what first starts the
		// Chronometer, since onResume starts it only when blitzcountdown is above zero.
		if (Main.blitzcount == 0) {
			showDialog(INSTRUCTIONS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes an interrupted round: the seconds left become the new base and the Chronometer
		// counts from now. A pause with 37 seconds left resumes at 37, then ticks 36, 35 and so
		// on. With nothing left, nothing starts.
		if (blitzcountdown > 0) {
			blitzcountdownbase = blitzcountdown;
			mChronometer = (Chronometer) findViewById(R.id.Chronometer);
			mChronometer.setBase(SystemClock.elapsedRealtime());
			mChronometer.setOnChronometerTickListener(mChronoListener);
			mChronometer.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mChronometer.stop();
		// Adds the whole seconds since the base was last set to Main.totaltime, then commits four
		// preference files, one key each, so time and counts are stored whenever the screen leaves
		// the foreground.
		countup = (SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000;
		Main.totaltime = Main.totaltime + (int) countup;
		Main.countdata = this.getSharedPreferences(Main.COUNT,
				MODE_PRIVATE);
		SharedPreferences.Editor countedit = Main.countdata.edit();
		countedit.putInt(Main.countstringsave, Main.count);
		countedit.commit();
		Main.totaltimedata = this.getSharedPreferences(Main.TIME,
				MODE_PRIVATE);
		SharedPreferences.Editor timeedit = Main.totaltimedata.edit();
		timeedit.putInt(Main.totaltimestring, Main.totaltime);
		timeedit.commit();
		Main.floordata = this.getSharedPreferences(Main.FLOOR,
				MODE_PRIVATE);
		SharedPreferences.Editor floordataedit = Main.floordata.edit();
		floordataedit.putInt(Main.floorstring, Main.floor);
		floordataedit.commit();
		Main.highestcountdata = this.getSharedPreferences(Main.HIGHCOUNT,
				MODE_PRIVATE);
		SharedPreferences.Editor highestcountdataedit = Main.highestcountdata
				.edit();
		highestcountdataedit
				.putInt(Main.highestcountsave, Main.highestcount);
		highestcountdataedit.commit();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Runs once per id; later showDialog calls reuse the returned dialog and only
		// onPrepareDialog runs again. Unknown ids return null.
		switch (id) {
		case SCORE:
			dialog = new Dialog(BlitzTap.this);
			dialog.setContentView(R.layout.blitz_score_dialog);
			// A round equal to the stored best gets the plain score title; only a strictly higher
			// count gets the high-score title.
			if (Main.highestblitzcount < Main.blitzcount) {
				dialog.setTitle(R.string.highscore);
			} else {
				dialog.setTitle(R.string.score);
			}
			// Not cancelable, so the back key does not dismiss it; only the two buttons close it.
			dialog.setCancelable(false);
			scoredialogtext = (TextView) dialog.findViewById(R.id.ScoreText);
			scoredialogtext.setText(countstring);
			playagainbutton = (Button) dialog.findViewById(R.id.NewGameButton);
			playagainbutton.setOnClickListener(playagaindialoglistener);
			quitbutton = (Button) dialog.findViewById(R.id.ExitButton);
			quitbutton.setOnClickListener(quitdialoglistener);
			break;

		case INSTRUCTIONS:
			// The countdown must not run while the instructions are read; the dialog button
			// restarts it.
			mChronometer.stop();
			dialog = new Dialog(BlitzTap.this);
			dialog.setContentView(R.layout.blitz_instruction_dialog);
			dialog.setTitle(R.string.instructions);
			dialog.setCancelable(false);
			dialogtext = (TextView) dialog
					.findViewById(R.id.BlitzInstructionText);
			dialogtext.setText(R.string.blitzinstructionsstring);
			dialogbutton = (Button) dialog
					.findViewById(R.id.blitzinstructionButton);
			dialogbutton.setOnClickListener(cleardialoglistener);
			break;

		default:
			dialog = null;
		}

		return dialog;

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every showing, including the first, so the title and text follow the current
		// round. The text set here, with the " Taps" suffix, replaces the bare count set in
		// onCreateDialog. The parameter shadows the dialog field.
		switch (id) {
		case SCORE:
			if (Main.highestblitzcount < Main.blitzcount) {
				dialog.setTitle(R.string.highscore);
			} else {
				dialog.setTitle(R.string.score);
			}
			dialog.setCancelable(false);
			scoredialogtext = (TextView) dialog.findViewById(R.id.ScoreText);
			scoredialogtext.setText(countstring + " Taps");
			playagainbutton = (Button) dialog.findViewById(R.id.NewGameButton);
			playagainbutton.setOnClickListener(playagaindialoglistener);
			quitbutton = (Button) dialog.findViewById(R.id.ExitButton);
			quitbutton.setOnClickListener(quitdialoglistener);
			break;

		case INSTRUCTIONS:
			// Stops the countdown again each time the instructions are reshown, not only when
			// first built.
			mChronometer.stop();
			dialog.setCancelable(false);
			dialogtext = (TextView) dialog
					.findViewById(R.id.BlitzInstructionText);
			dialogtext.setText(R.string.blitzinstructionsstring);
			dialogbutton = (Button) dialog
					.findViewById(R.id.blitzinstructionButton);
			dialogbutton.setOnClickListener(cleardialoglistener);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Floor choices sit in a submenu whose own item carries id 0; selecting that opener only
		// opens the submenu.
		SubMenu submenu = menu.addSubMenu(Menu.NONE, TAPFLOOR, Menu.NONE,
				R.string.menutapfloor).setIcon(R.drawable.ic_menu_tapfloor);
		submenu.add(Menu.NONE, TAPFLOOR1, Menu.NONE, R.string.tapfloor1);
		submenu.add(Menu.NONE, TAPFLOOR2, Menu.NONE, R.string.tapfloor2);
		submenu.add(Menu.NONE, SANDPAPER, Menu.NONE, R.string.sandpaper);
		submenu.add(Menu.NONE, CIRCLES, Menu.NONE, R.string.circles);
		submenu.add(Menu.NONE, BASKETBALL, Menu.NONE, R.string.basketball);
		submenu.add(Menu.NONE, TENNIS, Menu.NONE, R.string.tennis);
		submenu.add(Menu.NONE, FOOTBALL, Menu.NONE, R.string.football);
		submenu.add(Menu.NONE, WOOD, Menu.NONE, R.string.wood);
		submenu.add(Menu.NONE, STONE, Menu.NONE, R.string.stone);
		submenu.add(Menu.NONE, LEAF, Menu.NONE, R.string.leaf);
		submenu.add(Menu.NONE, WATER, Menu.NONE, R.string.water);
		submenu.add(Menu.NONE, BLACK, Menu.NONE, R.string.black);
		submenu.add(Menu.NONE, WHITE, Menu.NONE, R.string.white);
		submenu.add(Menu.NONE, RED, Menu.NONE, R.string.red);
		submenu.add(Menu.NONE, BLUE, Menu.NONE, R.string.blue);
		submenu.add(Menu.NONE, GREEN, Menu.NONE, R.string.green);
		submenu.add(Menu.NONE, YELLOW, Menu.NONE, R.string.yellow);
		submenu.add(Menu.NONE, ORANGE, Menu.NONE, R.string.orange);
		submenu.add(Menu.NONE, PURPLE, Menu.NONE, R.string.purple);
		submenu.add(Menu.NONE, TEAL, Menu.NONE, R.string.teal);
		menu.add(Menu.NONE, OTHER_APPS, Menu.NONE, R.string.otherapps).setIcon(
				R.drawable.ic_menu_otherapps);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Vibrates for every selection, including the submenu opener and ids not handled below.
		Main.vibrator.vibrate(40);
		switch (item.getItemId()) {

		// The submenu opener reaches the final return false, leaving the item to default handling.
		case TAPFLOOR:
			break;

		case TAPFLOOR1:
			// Main.floor stores the floor index, one below the item's id, so TAPFLOOR1 saves 0 and
			// TEAL saves 19. onCreate reads the same index, so a saved 3 restores the circles
			// drawable. Keep both tables in step.
			Main.floor = 0;
			tapfloor.setBackgroundResource(R.drawable.tapfloor1);
			Toast.makeText(this, R.string.tapfloor1set, Toast.LENGTH_LONG)
					.show();
			return true;

		case TAPFLOOR2:
			Main.floor = 1;
			tapfloor.setBackgroundResource(R.drawable.tapfloor2);
			Toast.makeText(this, R.string.tapfloor2set, Toast.LENGTH_LONG)
					.show();

			return true;

		case SANDPAPER:
			Main.floor = 2;
			tapfloor.setBackgroundResource(R.drawable.sandpaper);
			Toast.makeText(this, R.string.sandpaperset, Toast.LENGTH_LONG)
					.show();
			return true;

		case CIRCLES:
			Main.floor = 3;
			tapfloor.setBackgroundResource(R.drawable.circles);
			Toast.makeText(this, R.string.circlesset, Toast.LENGTH_LONG).show();
			return true;

		case BASKETBALL:
			Main.floor = 4;
			tapfloor.setBackgroundResource(R.drawable.basketball);
			Toast.makeText(this, R.string.basketballset, Toast.LENGTH_LONG)
					.show();
			return true;

		case TENNIS:
			Main.floor = 5;
			tapfloor.setBackgroundResource(R.drawable.tennis);
			Toast.makeText(this, R.string.tennisset, Toast.LENGTH_LONG).show();
			return true;

		case FOOTBALL:
			Main.floor = 6;
			tapfloor.setBackgroundResource(R.drawable.football);
			Toast.makeText(this, R.string.footballset, Toast.LENGTH_LONG)
					.show();
			return true;

		case WOOD:
			Main.floor = 7;
			tapfloor.setBackgroundResource(R.drawable.wood);
			Toast.makeText(this, R.string.woodset, Toast.LENGTH_LONG).show();
			return true;

		case STONE:
			Main.floor = 8;
			tapfloor.setBackgroundResource(R.drawable.stone);
			Toast.makeText(this, R.string.stoneset, Toast.LENGTH_LONG).show();
			return true;

		case LEAF:
			Main.floor = 9;
			tapfloor.setBackgroundResource(R.drawable.leaf);
			Toast.makeText(this, R.string.leafset, Toast.LENGTH_LONG).show();
			return true;

		case WATER:
			Main.floor = 10;
			tapfloor.setBackgroundResource(R.drawable.water);
			Toast.makeText(this, R.string.waterset, Toast.LENGTH_LONG).show();
			return true;

		case BLACK:
			Main.floor = 11;
			tapfloor.setBackgroundResource(R.drawable.black);
			Toast.makeText(this, R.string.blackset, Toast.LENGTH_LONG).show();
			return true;

		case WHITE:
			Main.floor = 12;
			tapfloor.setBackgroundResource(R.drawable.white);
			Toast.makeText(this, R.string.whiteset, Toast.LENGTH_LONG).show();
			return true;

		case RED:
			Main.floor = 13;
			tapfloor.setBackgroundResource(R.drawable.red);
			Toast.makeText(this, R.string.redset, Toast.LENGTH_LONG).show();
			return true;

		case BLUE:
			Main.floor = 14;
			tapfloor.setBackgroundResource(R.drawable.blue);
			Toast.makeText(this, R.string.blueset, Toast.LENGTH_LONG).show();
			return true;

		case GREEN:
			Main.floor = 15;
			tapfloor.setBackgroundResource(R.drawable.green);
			Toast.makeText(this, R.string.greenset, Toast.LENGTH_LONG).show();
			return true;

		case YELLOW:
			Main.floor = 16;
			tapfloor.setBackgroundResource(R.drawable.yellow);
			Toast.makeText(this, R.string.yellowset, Toast.LENGTH_LONG).show();
			return true;

		case ORANGE:
			Main.floor = 17;
			tapfloor.setBackgroundResource(R.drawable.orange);
			Toast.makeText(this, R.string.orangeset, Toast.LENGTH_LONG).show();
			return true;

		case PURPLE:
			Main.floor = 18;
			tapfloor.setBackgroundResource(R.drawable.purple);
			Toast.makeText(this, R.string.purpleset, Toast.LENGTH_LONG).show();
			return true;

		case TEAL:
			Main.floor = 19;
			tapfloor.setBackgroundResource(R.drawable.teal);
			Toast.makeText(this, R.string.tealset, Toast.LENGTH_LONG).show();
			return true;

		case OTHER_APPS:
			// Opens a store search in whichever app handles ACTION_VIEW for that URI, with the
			// same fade transitions used when leaving this screen.
			Intent otherintent = new Intent(Intent.ACTION_VIEW);
			otherintent.setData(Uri
					.parse("http://market.android.com/search?q=Sample Studios"));
			startActivity(otherintent);
			overridePendingTransition(R.anim.activity_fade_in,
					R.anim.activity_fade_out);
			return true;

		}
		// Ids not handled here return false.
		return false;
	}

	// Back button exits game screen.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the round outright. It saves time and counts the way onPause does, zeroes the
		// countdown state and round count, then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mChronometer.stop();
			countup = (SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000;
			Main.totaltime = Main.totaltime + (int) countup;
			// Rebased so that onPause, which follows finish, adds none of these seconds again.
			mChronometer.setBase(SystemClock.elapsedRealtime());
			Main.countdata = this.getSharedPreferences(Main.COUNT,
					MODE_PRIVATE);
			SharedPreferences.Editor countedit = Main.countdata.edit();
			countedit.putInt(Main.countstringsave, Main.count);
			countedit.commit();
			Main.totaltimedata = this.getSharedPreferences(Main.TIME,
					MODE_PRIVATE);
			SharedPreferences.Editor timeedit = Main.totaltimedata.edit();
			timeedit.putInt(Main.totaltimestring, Main.totaltime);
			timeedit.commit();
			Main.floordata = this.getSharedPreferences(Main.FLOOR,
					MODE_PRIVATE);
			SharedPreferences.Editor floordataedit = Main.floordata.edit();
			floordataedit.putInt(Main.floorstring, Main.floor);
			floordataedit.commit();
			Main.highestcountdata = this.getSharedPreferences(
					Main.HIGHCOUNT, MODE_PRIVATE);
			SharedPreferences.Editor highestcountdataedit = Main.highestcountdata
					.edit();
			highestcountdataedit.putInt(Main.highestcountsave,
					Main.highestcount);
			highestcountdataedit.commit();
			// Returns to the idle state: countdown 0, base 60 and round count 0. Because the round
			// count is 0, the next time this screen is created it opens with the instructions.
			blitzcountdown = 0;
			blitzcountdownbase = 60;
			Main.blitzcount = 0;
			finish();
			overridePendingTransition(R.anim.activity_fade_in,
					R.anim.activity_fade_out);
			return true;
		}
		// If other key is pressed, return original.
		return super.onKeyDown(keyCode, event);
	}

	// Score Dialog
	// Play Again button
	private View.OnClickListener playagaindialoglistener = new View.OnClickListener() {

		public void onClick(View arg0) {
			Main.vibrator.vibrate(40);
			dialog.dismiss();
			// The Chronometer stopped at round end but kept its base, so this measures from when
			// the base was last set through the time spent in the score dialog. An uninterrupted
			// 60-second round plus 5 seconds of reading adds 65.
			countup = (SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000;
			Main.totaltime = Main.totaltime + (int) countup;
			Main.countdata = getSharedPreferences(Main.COUNT,
					MODE_PRIVATE);
			SharedPreferences.Editor tapscountdataedit = Main.countdata.edit();
			tapscountdataedit.putInt(Main.countstringsave, Main.count);
			tapscountdataedit.commit();
			Main.totaltimedata = getSharedPreferences(Main.TIME,
					MODE_PRIVATE);
			SharedPreferences.Editor totaltimedataedit = Main.totaltimedata
					.edit();
			totaltimedataedit.putInt(Main.totaltimestring, Main.totaltime);
			totaltimedataedit.commit();
			Main.floordata = getSharedPreferences(Main.FLOOR,
					MODE_PRIVATE);
			SharedPreferences.Editor floordataedit = Main.floordata.edit();
			floordataedit.putInt(Main.floorstring, Main.floor);
			floordataedit.commit();
			Main.highestcountdata = getSharedPreferences(Main.HIGHCOUNT,
					MODE_PRIVATE);
			SharedPreferences.Editor highestcountdataedit = Main.highestcountdata
					.edit();
			highestcountdataedit
					.putInt(Main.highestcountsave, Main.highestcount);
			highestcountdataedit.commit();
			// Reset, then restart: the counter reads 0 and the countdown reads 1:00 in white. The
			// touch listener removed at round end is reattached, and the Chronometer counts from
			// now against a base of 60.
			blitzcountdown = 0;
			blitzcountdownbase = 60;
			Main.blitzcount = 0;
			countstring = String.valueOf(Main.blitzcount);
			blitzcountTV.setText(countstring);
			blitzcountdownstring = "1:00";
			countdown.setText(blitzcountdownstring);
			countdown.setTextColor(getResources().getColor(R.color.colorwhite));
			tapsurface.setOnTouchListener(tap);
			mChronometer.setBase(SystemClock.elapsedRealtime());
			mChronometer.setOnChronometerTickListener(mChronoListener);
			mChronometer.start();
		}
	};

	// Quit button
	private View.OnClickListener quitdialoglistener = new View.OnClickListener() {
		public void onClick(View v) {
			Main.vibrator.vibrate(40);
			dialog.dismiss();
			// Adds the time since the base, then rebases, so the onPause that follows finish adds
			// almost nothing more.
			countup = (SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000;
			Main.totaltime = Main.totaltime + (int) countup;
			mChronometer.setBase(SystemClock.elapsedRealtime());
			Main.countdata = getSharedPreferences(Main.COUNT,
					MODE_PRIVATE);
			SharedPreferences.Editor tapscountdataedit = Main.countdata.edit();
			tapscountdataedit.putInt(Main.countstringsave, Main.count);
			tapscountdataedit.commit();
			Main.totaltimedata = getSharedPreferences(Main.TIME,
					MODE_PRIVATE);
			SharedPreferences.Editor totaltimedataedit = Main.totaltimedata
					.edit();
			totaltimedataedit.putInt(Main.totaltimestring, Main.totaltime);
			totaltimedataedit.commit();
			Main.floordata = getSharedPreferences(Main.FLOOR,
					MODE_PRIVATE);
			SharedPreferences.Editor floordataedit = Main.floordata.edit();
			floordataedit.putInt(Main.floorstring, Main.floor);
			floordataedit.commit();
			Main.highestcountdata = getSharedPreferences(Main.HIGHCOUNT,
					MODE_PRIVATE);
			SharedPreferences.Editor highestcountdataedit = Main.highestcountdata
					.edit();
			highestcountdataedit
					.putInt(Main.highestcountsave, Main.highestcount);
			highestcountdataedit.commit();
			// Same idle reset as the back key, so a new round starts with the instructions.
			blitzcountdown = 0;
			blitzcountdownbase = 60;
			Main.blitzcount = 0;
			finish();
			overridePendingTransition(R.anim.activity_fade_in,
					R.anim.activity_fade_out);
		}
	};

	// Instructions dialog button: resumes the countdown from where it stopped
	private View.OnClickListener cleardialoglistener = new View.OnClickListener() {
		public void onClick(View v) {
			Main.vibrator.vibrate(40);
			// If the round was under way, its remaining seconds become the base, so reopening the
			// instructions mid-round does not restore a full minute. Before the first tick the
			// base stays 60.
			if (blitzcountdown > 0)
				blitzcountdownbase = blitzcountdown;
			mChronometer.setBase(SystemClock.elapsedRealtime());
			mChronometer.setOnChronometerTickListener(mChronoListener);
			mChronometer.start();
			// Guarded because the field can hold a dialog that is not currently showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};

	private View.OnTouchListener tap = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Read on every event. Random.nextInt needs a positive bound, so this listener relies
			// on the surface having been laid out with nonzero height.
			height = tapsurface.getHeight();
			// Masking strips the pointer index, so a second finger landing while the first is down
			// also counts as a tap; moves and lifts count nothing.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// A new padding from 0 to height minus 1 is drawn only when a finger lands.
				bottom = rand.nextInt(height);
				Main.count++;
				Main.blitzcount++;
				countstring = String.valueOf(Main.blitzcount);
				blitzcountTV.setText(countstring);
				break;
			}
			// Runs for every event, not only landings, and raises Main.highestcount whenever
			// Main.count passes it.
			if (Main.highestcount < Main.count) {
				Main.highestcount = Main.count;
			}
			RelativeLayout adlayout = (RelativeLayout) findViewById(R.id.LinearLayoutforad);
			// Padding is applied on every event with the last drawn value, so moves reapply the
			// same offset until the next landing.
			adlayout.setPadding(0, 0, 0, bottom);
			// Consuming the event keeps later events of the gesture, including extra fingers,
			// coming to this listener.
			return true;
		}
	};

	private Chronometer.OnChronometerTickListener mChronoListener = new Chronometer.OnChronometerTickListener() {

		public void onChronometerTick(Chronometer chronometer) {
			// Example: with base 60 and 47 seconds elapsed this gives 13, shown as :13 in yellow.
			// At 52 seconds, 8 shows as :08 in red. A resumed base of 37 with 0 elapsed gives :37.
			countup = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
			blitzcountdown = blitzcountdownbase - (int) countup;
			// 60 or more happens only when nothing has elapsed from a base of 60, and it shows as
			// 1:00.
			if (blitzcountdown >= 60) {
				blitzcountdownstring = "1:00";
				countdown.setText(blitzcountdownstring);
			} else if (blitzcountdown < 60 && blitzcountdown >= 10) {
				blitzcountdownstring = String.valueOf(blitzcountdown);
				countdown.setText(":" + blitzcountdownstring);
			} else if (blitzcountdown < 10) {
				blitzcountdownstring = String.valueOf(blitzcountdown);
				countdown.setText(":" + "0" + blitzcountdownstring);
			}

			// Colour bands: 11 to 15 yellow, 1 to 10 red; zero or below ends the round. Nothing
			// here sets white; play again restores it.
			if (blitzcountdown <= 15 && blitzcountdown > 10) {
				countdown.setTextColor(getResources()
						.getColor(R.color.coloryellow));
			} else if (blitzcountdown <= 10 && blitzcountdown > 0) {
				countdown.setTextColor(getResources().getColor(
						R.color.colorred));

			} else if (blitzcountdown <= 0) {
				// Zero or below ends the round. The ticker stops, taps stop counting and the ad
				// padding returns to 0.
				// The score dialog is shown before a better round score is saved, so that its
				// title can tell a new high score.
				chronometer.stop();
				tapsurface.setOnTouchListener(null);
				RelativeLayout adlayout = (RelativeLayout) findViewById(R.id.LinearLayoutforad);
				adlayout.setPadding(0, 0, 0, 0);
				showDialog(SCORE);
				// Only a strictly higher round count replaces the stored best round, written to
				// its own preference file.
				if (Main.highestblitzcount < Main.blitzcount) {
					Main.highestblitzcount = Main.blitzcount;
					Main.highestblitzcountdata = getSharedPreferences(
							Main.HIGHBLITZCOUNT, MODE_PRIVATE);
					SharedPreferences.Editor highestblitzcountdataedit = Main.highestblitzcountdata
							.edit();
					highestblitzcountdataedit.putInt(Main.highestblitzcountsave,
							Main.highestblitzcount);
					highestblitzcountdataedit.commit();
				}
			}
		}

	};

	private View.OnClickListener adplaceholderlistener = new View.OnClickListener() {

		public void onClick(View v) {
			Main.vibrator.vibrate(40);

			// Ten taps come off both Main.count and the round count only when the round has at
			// least ten, so 25 becomes 15 and 9 stays 9. The offer screen opens either way.
			if (Main.blitzcount >= 10) {
				Main.count -= 10;
				Main.blitzcount -= 10;
				countstring = String.valueOf(Main.blitzcount);
				blitzcountTV.setText(countstring);
			}

			Main.adManager.startMultiOfferActivity();
		}

	};

}
