/*
 * Runs the tapping screen: each finger that lands on the tap surface adds one to the shared
 * Main.count, refreshes the on-screen total and may open one of sixteen milestone dialogs. Most
 * state lives in static fields of Main (count, highestcount, floor, totaltime, admode). onCreate
 * reads them to pick the floor image and pre-mark milestones already passed, and onPause writes
 * them back to preferences along with the seconds this screen spent in the foreground. The options
 * menu changes the floor image and the ad-avoid mode. In ad-avoid mode every touch event sets the
 * ad layout's bottom padding to a random pixel count, and clicking the ad view or its placeholder
 * takes 10 taps when there are enough and opens the ad manager's offer screen.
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

public class Tap extends Activity {
	
	/**
	 * Background view whose image follows Main.floor; onCreate and the floor menu cases both set
	 * it.
	 */
	ImageView tapfloor;
	/**
	 * The touch target for tapping; its height also bounds the random ad padding.
	 */
	ImageView tapsurface;
	TextView totalcount;
	Chronometer mChronometer;
	/**
	 * Seconds in the latest foreground stretch, set in onPause. It is static, so the value is
	 * shared by every instance of this screen.
	 */
	public static long countup;
	TextView adplaceholder;
	/**
	 * Receives the same click listener as the placeholder text, so clicking either one runs the
	 * same deduction and offer screen.
	 */
	AdView adview;
	
	//menu item and dialog ids
	private static final int TAPFLOOR = 0;
	/**
	 * Floor entries TAPFLOOR1 through TEAL map to Main.floor as id minus one, e.g. TAPFLOOR1 (1)
	 * gives floor 0 and TEAL (20) gives floor 19. TAPFLOOR (0) is only the submenu's own id.
	 */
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
	/**
	 * ADAVOID is the submenu id; ON and OFF set Main.admode to 1 and 0.
	 */
	private static final int ADAVOID = 21;
	private static final int ON = 22;
	private static final int OFF = 23;
	private static final int OTHER_APPS = 24;
	/**
	 * Menu ids and dialog ids share one range of numbers. INSTRUCTIONS and the achievement ids
	 * start above every menu id, so no value means two things.
	 */
	private static final int INSTRUCTIONS = 25;
	/**
	 * ACHIEVEMENT1 to ACHIEVEMENT16 are the ids passed to showDialog for milestones 1, 5, 10, 50,
	 * 100, 250, 500, 1000, 5000, 10000, 50000, 100000, 500000, 1000000, 5000000 and 10000000 taps.
	 */
	private static final int ACHIEVEMENT1 = 26;
	private static final int ACHIEVEMENT2 = 27;
	private static final int ACHIEVEMENT3 = 28;
	private static final int ACHIEVEMENT4 = 29;
	private static final int ACHIEVEMENT5 = 30;
	private static final int ACHIEVEMENT6 = 31;
	private static final int ACHIEVEMENT7 = 32;
	private static final int ACHIEVEMENT8 = 33;
	private static final int ACHIEVEMENT9 = 34;
	private static final int ACHIEVEMENT10 = 35;
	private static final int ACHIEVEMENT11 = 36;
	private static final int ACHIEVEMENT12 = 37;
	private static final int ACHIEVEMENT13 = 38;
	private static final int ACHIEVEMENT14 = 39;
	private static final int ACHIEVEMENT15 = 40;
	private static final int ACHIEVEMENT16 = 41;
	
	/**
	 * Per-instance flags for milestones already shown or already passed. Once a flag is true, the
	 * tap handler never shows that dialog again, and onCreate rebuilds the flags from
	 * Main.highestcount for each new instance.
	 */
	private boolean achievement1 = false;
	private boolean achievement2 = false;
	private boolean achievement3 = false;
	private boolean achievement4 = false;
	private boolean achievement5 = false;
	private boolean achievement6 = false;
	private boolean achievement7 = false;
	private boolean achievement8 = false;
	private boolean achievement9 = false;
	private boolean achievement10 = false;
	private boolean achievement11 = false;
	private boolean achievement12 = false;
	private boolean achievement13 = false;
	private boolean achievement14 = false;
	private boolean achievement15 = false;
	private boolean achievement16 = false;
	
	/**
	 * Holds the dialog onCreateDialog built most recently; dialoglistener dismisses through this
	 * field, and it is set to null for unknown ids.
	 */
	Dialog dialog = null;
	TextView dialogtext;
	ImageView dialogimage;
	Button dialogbutton;
	
	/**
	 * The starting text is replaced with the real count in onCreate before it is ever shown.
	 */
	String countstring = "countstring";
	
	Random rand=new Random();
	/**
	 * Bottom padding in pixels for ad-avoid mode. It starts as a random value from 0 to 459 and is
	 * redrawn from 0 to height minus 1 on each finger down.
	 */
	int bottom=rand.nextInt(460);

	/**
	 * Tap surface height in pixels, read again on every touch because a view only has a size after
	 * layout.
	 */
	int height;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below can find its views.
		setContentView(R.layout.tapscreen);
		
		/*--------------------------SET FLOOR VISUAL------------------------------*/
		tapfloor = (ImageView) findViewById(R.id.TapFloor);
		// Main.floor indexes the twenty floor drawables in the same order as the menu entries. A
		// value outside 0 to 19 matches no branch and leaves the layout's own background.
		if(Main.floor==0){
			tapfloor.setBackgroundResource(R.drawable.tapfloor1);
		}
		else if(Main.floor==1){
			tapfloor.setBackgroundResource(R.drawable.tapfloor2);
		}
		else if(Main.floor==2){
			tapfloor.setBackgroundResource(R.drawable.sandpaper);
		}
		else if(Main.floor==3){
			tapfloor.setBackgroundResource(R.drawable.circles);
		}
		else if(Main.floor==4){
			tapfloor.setBackgroundResource(R.drawable.basketball);
		}
		else if(Main.floor==5){
			tapfloor.setBackgroundResource(R.drawable.tennis);
		}
		else if(Main.floor==6){
			tapfloor.setBackgroundResource(R.drawable.football);
		}
		else if(Main.floor==7){
			tapfloor.setBackgroundResource(R.drawable.wood);
		}
		else if(Main.floor==8){
			tapfloor.setBackgroundResource(R.drawable.stone);
		}
		else if(Main.floor==9){
			tapfloor.setBackgroundResource(R.drawable.leaf);
		}
		else if(Main.floor==10){
			tapfloor.setBackgroundResource(R.drawable.water);
		}
		else if(Main.floor==11){
			tapfloor.setBackgroundResource(R.drawable.black);
		}
		else if(Main.floor==12){
			tapfloor.setBackgroundResource(R.drawable.white);
		}
		else if(Main.floor==13){
			tapfloor.setBackgroundResource(R.drawable.red);
		}
		else if(Main.floor==14){
			tapfloor.setBackgroundResource(R.drawable.blue);
		}
		else if(Main.floor==15){
			tapfloor.setBackgroundResource(R.drawable.green);
		}
		else if(Main.floor==16){
			tapfloor.setBackgroundResource(R.drawable.yellow);
		}
		else if(Main.floor==17){
			tapfloor.setBackgroundResource(R.drawable.orange);
		}
		else if(Main.floor==18){
			tapfloor.setBackgroundResource(R.drawable.purple);
		}
		else if(Main.floor==19){
			tapfloor.setBackgroundResource(R.drawable.teal);
		}
		/*--------------------------SET ACHIEVEMENTS------------------------------*/
		if(Main.highestcount>=1){
			// Pre-marks every milestone whose threshold is at or below the best count ever
			// reached. For example, highestcount 120 sets flags 1 to 5, so reaching 100 again
			// after ad deductions shows nothing, and the next dialog to appear is the 250 one.
			achievement1 = true;
		}
		if(Main.highestcount>=5){
			achievement2 = true;
		}
		if(Main.highestcount>=10){
			achievement3 = true;
		}
		if(Main.highestcount>=50){
			achievement4 = true;
		}
		if(Main.highestcount>=100){
			achievement5 = true;
		}
		if(Main.highestcount>=250){
			achievement6 = true;
		}
		if(Main.highestcount>=500){
			achievement7 = true;
		}
		if(Main.highestcount>=1000){
			achievement8 = true;
		}
		if(Main.highestcount>=5000){
			achievement9 = true;
		}
		if(Main.highestcount>=10000){
			achievement10 = true;
		}
		if(Main.highestcount>=50000){
			achievement11 = true;
		}
		if(Main.highestcount>=100000){
			achievement12 = true;
		}
		if(Main.highestcount>=500000){
			achievement13 = true;
		}
		if(Main.highestcount>=1000000){
			achievement14 = true;
		}
		if(Main.highestcount>=5000000){
			achievement15 = true;
		}
		if(Main.highestcount>=10000000){
			achievement16 = true;
		}
		
		
		
		/*------------------------CHRONOMETER---------------------------------*/
		mChronometer = (Chronometer) findViewById(R.id.Chronometer);
		// Also started again in onResume with a fresh base; onResume always follows onCreate, so
		// timing uses the base set there.
		mChronometer.start();//start chronometer
		
		/*------------------------TAPPING---------------------------------*/
		tapsurface = (ImageView) findViewById(R.id.TapSurface);
		// Taps are counted only through this listener; touches elsewhere on the screen change
		// nothing.
		tapsurface.setOnTouchListener(tap);
		
		/*-----------------------TOTALCOUNT------------------------------*/
		totalcount = (TextView) findViewById(R.id.Count);
		
		//setting totalcount
		countstring = String.valueOf(Main.count);
		// Shows the stored count straight away, so the total carries over from earlier sessions.
		totalcount.setText(countstring);
		
		/*-------------------------AD PLACEHOLDER---------------------*/
	    adplaceholder = (TextView) findViewById(R.id.AdPlaceholderTextView01);
	    // Clicks on the placeholder text and on the AdView go to one listener, so both cost taps
	    // the same way.
	    adplaceholder.setOnClickListener(adplaceholderlistener);
	    
	    adview = (AdView) findViewById(R.id.ad);
	    adview.setOnClickListener(adplaceholderlistener);
	    
	    
	    /*-------------------------INSTRUCTIONS DIALOG---------------------*/
	    if(Main.count==0){
	    	// A count of zero is taken as first use, so the instructions appear; showDialog builds
	    	// the dialog through onCreateDialog with the INSTRUCTIONS case.
	    	showDialog(INSTRUCTIONS);
	    }

	}	//end onCreate
	

	
	@Override
	protected void onResume(){
			super.onResume();
			
			//start chronometer
			mChronometer.setBase(SystemClock.elapsedRealtime());
			// Resetting the base to the current time makes onPause measure only this foreground
			// stretch, so time already added to Main.totaltime is not counted again.
			mChronometer.start();
			
	} 
	
	/**
	 * Runs each time the screen leaves the foreground, not only on exit, so the time total and
	 * every saved value are brought up to date on each pause.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		
		//update total count time
		mChronometer.stop();

		// Whole seconds since the base, with the fraction dropped: resumed at 100000 ms and paused
		// at 165500 ms gives 65500 / 1000 = 65.
		countup=(SystemClock.elapsedRealtime()-mChronometer.getBase())/1000;
		// Added as an int, so the fractional second cut off above is lost from every stretch.
		Main.totaltime = (int) (Main.totaltime + countup);
		
		//saving countdata
		Main.countdata = getSharedPreferences(Main.COUNT, MODE_PRIVATE); //file name and reference
		// Each value gets its own editor and commit; commit writes to storage before it returns,
		// so the save is done by the time onPause ends.
		SharedPreferences.Editor countedit = Main.countdata.edit(); //ready to edit
		countedit.putInt(Main.countstringsave, Main.count); //uploading
		countedit.commit(); //commit
		
		//saving totaltime data
		Main.totaltimedata = getSharedPreferences(Main.TIME, MODE_PRIVATE);
		SharedPreferences.Editor timeedit = Main.totaltimedata.edit();
		timeedit.putInt(Main.totaltimestring, Main.totaltime);
		timeedit.commit();
		
		//saving floor data
		Main.floordata = getSharedPreferences(Main.FLOOR, MODE_PRIVATE);
		SharedPreferences.Editor floordataedit = Main.floordata.edit();
		floordataedit.putInt(Main.floorstring, Main.floor);
		floordataedit.commit();
		
		//saving highest count data
		Main.highestcountdata = getSharedPreferences(Main.HIGHCOUNT, MODE_PRIVATE);
		SharedPreferences.Editor highestcountdataedit = Main.highestcountdata.edit();
		// Saving highestcount lets a later onCreate pre-mark milestones even when the current
		// count has dropped below them.
		highestcountdataedit.putInt(Main.highestcountsave, Main.highestcount);
		highestcountdataedit.commit();
	}
	
	/*---------------------DIALOG-------------------------*/
	@Override
	protected Dialog onCreateDialog(int id) {
        // The activity calls this the first time showDialog runs for an id. Each case builds a
        // Dialog from a layout, sets its title and text, and wires its button to dialoglistener.
        switch(id) {
        
        case INSTRUCTIONS:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.instruction_dialog);
			dialog.setTitle(R.string.instructions);
			
			dialogtext =(TextView) dialog.findViewById(R.id.InstructionText);
			dialogtext.setText(R.string.instructionsstring);
			
			dialogbutton = (Button) dialog.findViewById(R.id.instructionButton);
			dialogbutton.setOnClickListener(dialoglistener);
			
			
			break;
        
        // The sixteen achievement cases are the same apart from the title and text resources; all
        // use one layout, one image and one button id.
        case ACHIEVEMENT1:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.tap1);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement1);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT2:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps5);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement2);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT3:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps10);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement3);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT4:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps50);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement4);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT5:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps100);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement5);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT6:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps250);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement6);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT7:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps500);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement7);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT8:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps1000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement8);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;

        case ACHIEVEMENT9:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps5000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement9);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT10:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps10000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement10);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT11:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps50000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement11);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT12:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps100000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement12);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT13:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps500000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement13);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT14:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps1000000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement14);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT15:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps5000000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement15);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;
        case ACHIEVEMENT16:

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.achievement_dialog);
			dialog.setTitle(R.string.taps10000000);
			
			dialogtext =(TextView) dialog.findViewById(R.id.AchievementText);
			dialogtext.setText(R.string.achievement16);
			
			dialogimage =(ImageView) dialog.findViewById(R.id.AchievementImage);
			dialogimage.setImageResource(R.drawable.achievement);
			
			dialogbutton = (Button) dialog.findViewById(R.id.Button01);
			dialogbutton.setOnClickListener(dialoglistener);
			
			break;


        // Ids with no case give null, so no dialog is made for them.
        default:
        	dialog = null;
            }

        return dialog;
             }
	
	/*-----------------------MENU-------------------------------*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		//main menu structure
		SubMenu tapfloorMenu = menu.addSubMenu(Menu.NONE, TAPFLOOR, Menu.NONE, R.string.menutapfloor).setIcon(R.drawable.ic_menu_tapfloor);
		// These items are added in the same order as the floor indexes 0 to 19 used in onCreate.
		tapfloorMenu.add(Menu.NONE, TAPFLOOR1, Menu.NONE, R.string.tapfloor1);
		tapfloorMenu.add(Menu.NONE, TAPFLOOR2, Menu.NONE, R.string.tapfloor2);
		tapfloorMenu.add(Menu.NONE, SANDPAPER, Menu.NONE, R.string.sandpaper);
		tapfloorMenu.add(Menu.NONE, CIRCLES, Menu.NONE, R.string.circles);
		tapfloorMenu.add(Menu.NONE, BASKETBALL, Menu.NONE, R.string.basketball);
		tapfloorMenu.add(Menu.NONE, TENNIS, Menu.NONE, R.string.tennis);
		tapfloorMenu.add(Menu.NONE, FOOTBALL, Menu.NONE, R.string.football);
		tapfloorMenu.add(Menu.NONE, WOOD, Menu.NONE, R.string.wood);
		tapfloorMenu.add(Menu.NONE, STONE, Menu.NONE, R.string.stone);
		tapfloorMenu.add(Menu.NONE, LEAF, Menu.NONE, R.string.leaf);
		tapfloorMenu.add(Menu.NONE, WATER, Menu.NONE, R.string.water);
		tapfloorMenu.add(Menu.NONE, BLACK, Menu.NONE, R.string.black);
		tapfloorMenu.add(Menu.NONE, WHITE, Menu.NONE, R.string.white);
		tapfloorMenu.add(Menu.NONE, RED, Menu.NONE, R.string.red);
		tapfloorMenu.add(Menu.NONE, BLUE, Menu.NONE, R.string.blue);
		tapfloorMenu.add(Menu.NONE, GREEN, Menu.NONE, R.string.green);
		tapfloorMenu.add(Menu.NONE, YELLOW, Menu.NONE, R.string.yellow);
		tapfloorMenu.add(Menu.NONE, ORANGE, Menu.NONE, R.string.orange);
		tapfloorMenu.add(Menu.NONE, PURPLE, Menu.NONE, R.string.purple);
		tapfloorMenu.add(Menu.NONE, TEAL, Menu.NONE, R.string.teal);
	
		// The ad-avoid submenu only sets Main.admode; the padding itself changes on the next touch
		// of the tap surface.
		SubMenu adavoidMenu = menu.addSubMenu(Menu.NONE, ADAVOID, Menu.NONE, R.string.menuaddavoid).setIcon(R.drawable.ic_menu_admode);
		adavoidMenu.add(Menu.NONE, ON, Menu.NONE, R.string.on);
		adavoidMenu.add(Menu.NONE, OFF, Menu.NONE, R.string.off);
		
		// A top-level item with no submenu, so selecting it goes straight to the OTHER_APPS case.
		menu.add(Menu.NONE, OTHER_APPS, Menu.NONE, R.string.otherapps).setIcon(R.drawable.ic_menu_otherapps);

		// Returning true lets the menu be shown.
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		//vibrator
		Main.vibrator.vibrate(40);
	    // Stays false for ids with no case, such as the TAPFLOOR and ADAVOID submenu headers, so
	    // default handling goes on; the vibration above still runs for those.
	    boolean returnValue = false;
	    switch(item.getItemId()){
	    case TAPFLOOR1:
	    	// Each floor case stores the index for onPause to save, swaps the background at once
	    	// and confirms with a toast.
	    	Main.floor=0;
			tapfloor.setBackgroundResource(R.drawable.tapfloor1);
			Toast.makeText(this, R.string.tapfloor1set,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	        
	    case TAPFLOOR2:
	    	Main.floor=1;
	    	tapfloor.setBackgroundResource(R.drawable.tapfloor2);
	    	Toast.makeText(this, R.string.tapfloor2set,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	        
	    case SANDPAPER:
	    	Main.floor=2;
	    	tapfloor.setBackgroundResource(R.drawable.sandpaper);
	    	Toast.makeText(this, R.string.sandpaperset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	        
	    case CIRCLES:
	    	Main.floor=3;
	    	tapfloor.setBackgroundResource(R.drawable.circles);
	    	Toast.makeText(this, R.string.circlesset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	        
	    case BASKETBALL:
	    	Main.floor=4;
	    	tapfloor.setBackgroundResource(R.drawable.basketball);
	    	Toast.makeText(this, R.string.basketballset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;

	    case TENNIS:
	    	Main.floor=5;
	    	tapfloor.setBackgroundResource(R.drawable.tennis);
	    	Toast.makeText(this, R.string.tennisset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;

	    case FOOTBALL:
	    	Main.floor=6;
	    	tapfloor.setBackgroundResource(R.drawable.football);
	    	Toast.makeText(this, R.string.footballset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	        
	    case WOOD:
	    	Main.floor=7;
	    	tapfloor.setBackgroundResource(R.drawable.wood);
	    	Toast.makeText(this, R.string.woodset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case STONE:
	    	Main.floor=8;
	    	tapfloor.setBackgroundResource(R.drawable.stone);
	    	Toast.makeText(this, R.string.stoneset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case LEAF:
	    	Main.floor=9;
	    	tapfloor.setBackgroundResource(R.drawable.leaf);
	    	Toast.makeText(this, R.string.leafset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case WATER:
	    	Main.floor=10;
	    	tapfloor.setBackgroundResource(R.drawable.water);
	    	Toast.makeText(this, R.string.waterset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case BLACK:
	    	Main.floor=11;
	    	tapfloor.setBackgroundResource(R.drawable.black);
	    	Toast.makeText(this, R.string.blackset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case WHITE:
	    	Main.floor=12;
	    	tapfloor.setBackgroundResource(R.drawable.white);
	    	Toast.makeText(this, R.string.whiteset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case RED:
	    	Main.floor=13;
	    	tapfloor.setBackgroundResource(R.drawable.red);
	    	Toast.makeText(this, R.string.redset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case BLUE:
	    	Main.floor=14;
	    	tapfloor.setBackgroundResource(R.drawable.blue);
	    	Toast.makeText(this, R.string.blueset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case GREEN:
	    	Main.floor=15;
	    	tapfloor.setBackgroundResource(R.drawable.green);
	    	Toast.makeText(this, R.string.greenset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case YELLOW:
	    	Main.floor=16;
	    	tapfloor.setBackgroundResource(R.drawable.yellow);
	    	Toast.makeText(this, R.string.yellowset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case ORANGE:
	    	Main.floor=17;
	    	tapfloor.setBackgroundResource(R.drawable.orange);
	    	Toast.makeText(this, R.string.orangeset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case PURPLE:
	    	Main.floor=18;
	    	tapfloor.setBackgroundResource(R.drawable.purple);
	    	Toast.makeText(this, R.string.purpleset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	    case TEAL:
	    	Main.floor=19;
	    	tapfloor.setBackgroundResource(R.drawable.teal);
	    	Toast.makeText(this, R.string.tealset,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	        
	    case ON:
	    	// The tap handler acts only on admode values 1 and 0, and only on its next touch
	    	// event.
	    	Main.admode=1;
	    
	    	Toast.makeText(this, R.string.adavoidenabled,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
	        
	    case OFF:
	    	Main.admode=0;
	    
	    	Toast.makeText(this, R.string.adavoiddisabled,Toast.LENGTH_LONG).show();
	        returnValue = true;
	        break;
        
	    case OTHER_APPS:
	    	//go to more apps by the same developer
    		Intent otherintent = new Intent(Intent.ACTION_VIEW);
			// Opens a store search through ACTION_VIEW, so whichever app handles that URI shows
			// the results.
			otherintent.setData(Uri.parse("http://market.android.com/search?q=Sample Studio"));
			startActivity(otherintent);
			// The fade transition is set right after startActivity, because that is the only point
			// where it takes effect.
			overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
			
			 returnValue = true;
			 break;
	        
	    }
	    return returnValue;
	}
	
	/*----------------------------KEY DOWN----------------------------------*/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean returnValue = false;
	    
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// Finishing here and then overriding the transition gives the back key the same fade
	    	// used when leaving for other apps.
	    	this.finish();
	    	overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
			 // Returning true consumes the back key, so the default back handling does not run as
			 // well.
			 returnValue = true;
			 
	    }
	    else {
	        // Every key other than back keeps its default behavior.
	        returnValue = super.onKeyDown(keyCode, event);
	    }
	    return returnValue;
	}
	
	/*----------------------------TAPFLOOR--------------------------------*/
	private View.OnTouchListener tap = new View.OnTouchListener(){
		// Runs for every touch event on the surface, including moves and lifts. Only finger-down
		// events change the count, but the highest-count, milestone and padding steps run on all
		// of them.
		public boolean onTouch(View v, MotionEvent event){
			
			//get surface's height in pixels
			height = tapsurface.getHeight();

			// MotionEvent reports input details from the touch screen
	        // and other input controls. 
	
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
           //first finger touches down on the screen
            case MotionEvent.ACTION_DOWN:
                // more than one finger touches down on the screen
            case MotionEvent.ACTION_POINTER_DOWN:
            	// ACTION_MASK strips the pointer index from the action, so a second or third
            	// finger landing also counts as a tap through the fall-through into this case.
            	bottom = rand.nextInt(height);
                // Each finger down adds exactly one, so two fingers landing together give two
                // taps.
                Main.count = Main.count+1;
         	   countstring = String.valueOf(Main.count);
         	  totalcount.setText(countstring);
                break;
            }
            
            //highest count update
            if(Main.highestcount<Main.count){
            	// Tracked apart from count because ad clicks can lower count, while highestcount
            	// only grows.
            	Main.highestcount = Main.count;
            }
            
            //check achievements
            if((Main.count == 1) && (achievement1 == false)){
            	// Milestones fire only on exact equality, at most one per event because of the
            	// else-if chain, and each only once thanks to its flag. For example, count going
            	// from 4 to 5 with achievement2 false shows ACHIEVEMENT2.
            	achievement1 = true;
            	showDialog(ACHIEVEMENT1);
            }
            else if((Main.count == 5) && (achievement2 == false)){
            	achievement2 = true;
            	showDialog(ACHIEVEMENT2);
            }
            else if((Main.count == 10) && (achievement3 == false)){
            	achievement3 = true;
            	showDialog(ACHIEVEMENT3);
            }
            else if((Main.count == 50) && (achievement4 == false)){
            	achievement4 = true;
            	showDialog(ACHIEVEMENT4);
            }
            else if((Main.count == 100) && (achievement5 == false)){
            	achievement5 = true;
            	showDialog(ACHIEVEMENT5);
            }
            else if((Main.count == 250) && (achievement6 == false)){
            	achievement6 = true;
            	showDialog(ACHIEVEMENT6);
            }
            else if((Main.count == 500) && (achievement7 == false)){
            	achievement7 = true;
            	showDialog(ACHIEVEMENT7);
            }
            else if((Main.count == 1000) && (achievement8 == false)){
            	achievement8 = true;
            	showDialog(ACHIEVEMENT8);
            }
            else if((Main.count == 5000) && (achievement9 == false)){
            	achievement9 = true;
            	showDialog(ACHIEVEMENT9);
            }
            else if((Main.count == 10000) && (achievement10 == false)){
            	achievement10 = true;
            	showDialog(ACHIEVEMENT10);
            }
            else if((Main.count == 50000) && (achievement11 == false)){
            	achievement11 = true;
            	showDialog(ACHIEVEMENT11);
            }
            else if((Main.count == 100000) && (achievement12 == false)){
            	achievement12 = true;
            	showDialog(ACHIEVEMENT12);
            }
            else if((Main.count == 500000) && (achievement13 == false)){
            	achievement13 = true;
            	showDialog(ACHIEVEMENT13);
            }
            else if((Main.count == 1000000) && (achievement14 == false)){
            	achievement14 = true;
            	showDialog(ACHIEVEMENT14);
            }
            else if((Main.count == 5000000) && (achievement15 == false)){
            	achievement15 = true;
            	showDialog(ACHIEVEMENT15);
            }
            else if((Main.count == 10000000) && (achievement16 == false)){
            	achievement16 = true;
            	showDialog(ACHIEVEMENT16);
            }
           
			// Padding is applied on every touch event while ad-avoid is on, but bottom changes
			// only on finger-down events, so moves and lifts reapply the same value.
			if(Main.admode==1){
				//set padding
				//get ad layout

				RelativeLayout adlayout = (RelativeLayout) findViewById(R.id.LinearLayoutforad);
				// Adds bottom pixels of padding under the ad layout's content; for example, bottom
				// 230 adds 230 px until the next finger down draws a new value.
				adlayout.setPadding(0,0,0,bottom);
			}
			else if(Main.admode==0){
				//get ad layout

				RelativeLayout adlayout = (RelativeLayout) findViewById(R.id.LinearLayoutforad);
				// Turning ad-avoid off clears the padding on the next touch.
				adlayout.setPadding(0,0,0,0);
			}
			
    		// Returning true consumes the event, so later events of the same gesture, such as
    		// extra fingers landing, keep arriving here.
    		return true;
		}
    } ;
    
	/*-----------------------------DIALOG LISTENER-------------------------------*/
    private View.OnClickListener dialoglistener = new View.OnClickListener(){

		// Wired to the button of every dialog built in onCreateDialog.
		public void onClick(View arg0) {
			//vibrator
			Main.vibrator.vibrate(40);
			
			// Dismisses whatever dialog the shared field holds, which onCreateDialog sets each
			// time it builds one.
			dialog.dismiss();
			
		}
		
	};
	

	/*-----------------------------ADPLACEHOLDER LISTENER-------------------------------*/
    private View.OnClickListener adplaceholderlistener = new View.OnClickListener(){

		// Runs for clicks on either the placeholder text or the AdView. It vibrates, may take away
		// taps, and then opens the ad manager's offer screen whether or not anything was taken.
		public void onClick(View arg0) {
			
			//vibrator
			Main.vibrator.vibrate(40);
			
			//take away 10 taps if there are enough
			if(Main.count>=10){
			// Taps are taken only when there are at least 10, so this step never makes the count
			// negative: 25 becomes 15, while 7 stays 7.
			Main.count = Main.count-10;
			
			countstring = String.valueOf(Main.count);
			// The screen total is refreshed only when taps were actually taken, since otherwise
			// the count is unchanged.
			totalcount.setText(countstring);		
			}
			
			
			//launch ad offer screen
			Main.adManager.startMultiOfferActivity();
	
		}
		
	};
	


}
