package lam.justbecause.tapoid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pontiflex.mobile.sdk.AdManagerFactory;
import com.pontiflex.mobile.sdk.IAdManager;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Main extends Activity {
	
	/**
	 * Item ids for the options menu and its two submenus. TAPFLOOR and ADAVOID name the submenu
	 * headers themselves and never match a case in onOptionsItemSelected. STATS, ACHIEVEMENTS,
	 * DEVCOMMENTS and RATE are also used as dialog ids, and DEVCOMMENTS serves as both a menu item
	 * id and the id of the dialog that item opens.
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
	private static final int ADAVOID = 21;
	private static final int ON = 22;
	private static final int OFF = 23;
	private static final int OTHER_APPS = 24;
	private static final int STATS = 25;	
	private static final int ACHIEVEMENTS = 26;	
	private static final int DEVCOMMENTS = 27;
	private static final int RATE = 28;
	private static final int SHARE = 29;
	
	/**
	 * One preferences file per saved value. Renaming any of these makes stored progress read as
	 * defaults.
	 */
	public static final String FLOOR = "FloorFile";          		  		//save file for the floor type
    public static final String COUNT = "CountFile"; 		   		  		//save file for the tap count
    public static final String TIME = "TotalTimeFile";          		  	//save file for the total time
    public static final String HIGHCOUNT = "highestcountfile"; 		  		//save file for the highest tap count
    public static final String HIGHBLITZCOUNT = "highestblitzcountfile";	// save file for the highest blitz tap count
    public static final String COMMENT = "commentfile";						//save file for the developer comments
    public static final String SHOWCOMMENT = "showcommentfile";				//save file for the show developer comments check box
    public static final String HASRATED = "hasratedfile";
    
    static SharedPreferences countdata; 				  		//shared preference that holds the tap data
    static SharedPreferences floordata; 				  		//shared preference that holds the floor data
    static SharedPreferences totaltimedata;			  			//shared preference that holds the total time data
    static SharedPreferences highestcountdata;		  			//shared preference that holds the highest tap data
    static SharedPreferences highestblitzcountdata;	  			//shared preference that holds the highest blitz tap data
    static SharedPreferences showdevcommentdata;	  			//shared preference that holds the show developer comment state 
    static SharedPreferences devcommentdata;		  			//shared preference that holds the string to display developer comments
    static SharedPreferences hasRateddata;
    static Vibrator vibrator;                           			//the phones vibrator
    Dialog dialog = null;										//dialog variable
    /**
     * The default of 3 is the floor that the CIRCLES menu item sets, and it matches the fallback
     * used when the floor is loaded in onCreate.
     */
    public static int floor = 3;								//variable that holds the value of the floor
    public static int admode = 0;								//variable that holds the value of the ads
    public static int count = 0; 								//variable that holds the number of taps
    public static int blitzcount = 0;							//variable that holds the blitz tap count
    public static int totaltime = 0;               				//variable that holds the total time spent tapping
	public static int highestcount = 0;							//variable that holds the highest count
	public static int highestblitzcount = 0;					//variable that holds the highest blitz count
	boolean sl_initialized;
	boolean firstLoad = true;									//boolean to display a welcome back message
	
	/**
	 * Keys inside those files. The highest count keys end in "ssave" and must be kept exactly as
	 * written so that existing data still reads.
	 */
	static String floorstring =    		"floorstringsave"; 		//preference key that stores the floor
    static String countstringsave =  	"countstringsave";		//preference key that stores the number of taps
    static String totaltimestring =    	"totaltimestring";		//preference key that stores the total time spent tapping
    static String highestcountsave =   	"highestcountssave";	//preference key that stores the highest number of taps
    static String highestblitzcountsave="highestblitzcountssave";//preference key that stores the highest number of taps in the blitz mode
    static String devcommentsave =  	"devcommentsave";		//preference key that stores the developer comments
    static String showdevcommentssave = "showdevcommentssave";	//preference key that stores the check box for the show developer comments
    static String hasRatedsave =		"hasratedsave";
	TextView dialogtext1;										//text box
	TextView dialogtext2;										//text box
	TextView dialogtext3;										// text box
	TextView dialogtext4;										// text box
	TextView dialogtext5;										// text box
	Button dialogbutton;										// button on the dialog window
	Button dialogbutton2;
	ImageView socialbutton;
	ImageView profileButton;
	ImageView submitclassicbutton;
	ImageView submitblitzbutton;
	Button achievebutton01;										//Button for dialog/achievement
	Button achievebutton02;										//Button for dialog/achievement
	Button achievebutton03;										//Button for dialog/achievement
	Button achievebutton04;										//Button for dialog/achievement
	Button achievebutton05;										//Button for dialog/achievement
	Button achievebutton06;										//Button for dialog/achievement
	Button achievebutton07;										//Button for dialog/achievement
	Button achievebutton08;										//Button for dialog/achievement
	Button achievebutton09;										//Button for dialog/achievement
	Button achievebutton10;										//Button for dialog/achievement
	Button achievebutton11;										//Button for dialog/achievement
	Button achievebutton12;										//Button for dialog/achievement
	Button achievebutton13;										//Button for dialog/achievement
	Button achievebutton14;										//Button for dialog/achievement
	Button achievebutton15;										//Button for dialog/achievement
	Button achievebutton16;										//Button for dialog/achievement
	Button devcomButton;										//Button on development comments dialog box
	Button yesButton;
	Button noButton;
	CheckBox devcomCheckBox;									//Display the developer comments checkbox
	TextView comment;											//developer comment
	static boolean showDevComments = true; 						//boolean to decide when to show developer comments
	static String devcommentstring;								//the string representation of delvoper comments
	boolean hasRated = false;
	String devcomUrl = "http://devcomments.example/developer-comments-xml/tapoid_dev_comments.xml";
	
	
	private View.OnClickListener playlistener = new View.OnClickListener() { //play listener
		public void onClick(View v) {
			// Every handler gives 40 ms of vibration. vibrator is set in onCreate, so these
			// listeners rely on onCreate having run first.
			vibrator.vibrate(40);
			Intent tap = new Intent();
            tap.setClassName("lam.justbecause.tapoid", "lam.justbecause.tapoid.Tap");
            // CLEAR_WHEN_TASK_RESET marks the tap screen to be cleared when the task is reset, so
            // a relaunch from the home screen does not bring it back.
            tap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(tap);
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		}
	};
	
	private View.OnClickListener blitzplaylistener = new View.OnClickListener() { //blitz play listener
		public void onClick(View v) {
			vibrator.vibrate(40);
			Intent blitztap = new Intent();
            blitztap.setClassName("lam.justbecause.tapoid", "lam.justbecause.tapoid.BlitzTap");
            blitztap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(blitztap);
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		}
	};
	
	private View.OnClickListener statslistener = new View.OnClickListener() { //stats listener
		public void onClick(View v) {
			vibrator.vibrate(40);
			showDialog(STATS);
		}
	};
	
	private View.OnClickListener scoreloopProfilelistener = new View.OnClickListener() { //scoreloop profile listener
		public void onClick(View v) {
			vibrator.vibrate(40);
			startActivity(new Intent(Main.this, EntryScreenActivity.class));
			overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		}
	};
	
	private View.OnClickListener dialoglistener = new View.OnClickListener() { //achievements button listener
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          showDialog(ACHIEVEMENTS);
        }
	};
	
	
	// onClick listeners
    private View.OnClickListener achieve1listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          // Each achievement listener uses the same threshold as its button label in both
          // onCreateDialog and onPrepareDialog. The sixteen thresholds run 1, 5, 10, 50, 100, 250,
          // 500, 1000, 5000, 10000, 50000, 100000, 500000, 1000000, 5000000 and 10000000, and each
          // must change in all three places together. The largest still fits in an int.
          if(count >= 1){
        	 Toast.makeText(Main.this, R.string.achievement1, Toast.LENGTH_LONG).show();
          }else{
        	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
          }
        }
	};
	
	private View.OnClickListener achieve2listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 5){
        	 Toast.makeText(Main.this, R.string.achievement2, Toast.LENGTH_LONG).show();
          }else{
        	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
          }
        }
	};
	
	private View.OnClickListener achieve3listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 10){
        	 Toast.makeText(Main.this, R.string.achievement3, Toast.LENGTH_LONG).show();
          }else{
        	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
          }
        }
	};
	
	private View.OnClickListener achieve4listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 50){
        	 Toast.makeText(Main.this, R.string.achievement4, Toast.LENGTH_LONG).show();
          }else{
        	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
          }
        }
	};
	
	private View.OnClickListener achieve5listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 100){
        	 Toast.makeText(Main.this, R.string.achievement5, Toast.LENGTH_LONG).show();
          }else{
        	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
          }
        }
	};
	
	private View.OnClickListener achieve6listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 250){
        	 Toast.makeText(Main.this, R.string.achievement6, Toast.LENGTH_LONG).show();
          }else{
        	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
          }
        }
	};
	
	private View.OnClickListener achieve7listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 500){
        	 Toast.makeText(Main.this, R.string.achievement7, Toast.LENGTH_LONG).show();
          }else{
        	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
          }
        }
	};
	
	private View.OnClickListener achieve8listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 1000){
         	 Toast.makeText(Main.this, R.string.achievement8, Toast.LENGTH_LONG).show();
           }else{
         	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
           }
        }
	};
	
	private View.OnClickListener achieve9listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 5000){
         	 Toast.makeText(Main.this, R.string.achievement9, Toast.LENGTH_LONG).show();
           }else{
         	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
           }
        }
	};
	
	private View.OnClickListener achieve10listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 10000){
         	 Toast.makeText(Main.this, R.string.achievement10, Toast.LENGTH_LONG).show();
           }else{
         	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
           }
        }
	};
	
	private View.OnClickListener achieve11listener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          if(count >= 50000){
         	 Toast.makeText(Main.this, R.string.achievement11, Toast.LENGTH_LONG).show();
           }else{
         	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
           }
        }
	};
	
	private View.OnClickListener achieve12listener = new View.OnClickListener() {
		public void onClick(View arg0) {
			vibrator.vibrate(40);
			if(count >= 100000){
	         	 Toast.makeText(Main.this, R.string.achievement12, Toast.LENGTH_LONG).show();
	        }else{
	         	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
	         }
		}
	};
	
	private View.OnClickListener achieve13listener = new View.OnClickListener() {
		public void onClick(View arg0) {
			vibrator.vibrate(40);
			if(count >= 500000){
	         	 Toast.makeText(Main.this, R.string.achievement13, Toast.LENGTH_LONG).show();
	        }else{
	         	 Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
	         }
		}
	};
	
	private View.OnClickListener achieve14listener = new View.OnClickListener() {
		public void onClick(View arg0) {
			vibrator.vibrate(40);
			if(count >= 1000000){
		    	Toast.makeText(Main.this, R.string.achievement14, Toast.LENGTH_LONG).show();
		    }else{
		        Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
		    }
		}
	};
	
	private View.OnClickListener achieve15listener = new View.OnClickListener() {
		public void onClick(View arg0) {
	        vibrator.vibrate(40);
		    if(count >= 5000000){
		    	Toast.makeText(Main.this, R.string.achievement15, Toast.LENGTH_LONG).show();
		    }else{
		       	Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
		    }
		}
	};
	
	private View.OnClickListener achieve16listener = new View.OnClickListener() {
		public void onClick(View arg0) {
	        vibrator.vibrate(40);
		    if(count >= 10000000){
		    	Toast.makeText(Main.this, R.string.achievement16, Toast.LENGTH_LONG).show();
		    }else{
		       	Toast.makeText(Main.this, R.string.unlock, Toast.LENGTH_LONG).show();
		    }
		}
	};
	
	private View.OnClickListener devcommentdialoglistener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          dismissDialog(DEVCOMMENTS);
        }
	};
	
	private View.OnClickListener devcommentcheckboxlistener = new View.OnClickListener() {
        public void onClick(View v) {
          // Perform action on clicks, depending on whether it's now checked 
        	vibrator.vibrate(40);
          	// A checked box means hide, so showDevComments is always the inverse of the box state.
          	// The flag is written in onPause and read again on the next onCreate.
          	if (((CheckBox) v).isChecked()) { 
          		showDevComments = false;          	
          	}else{ 
        		showDevComments = true;
          	} 
        }
	};
	
	private View.OnClickListener globallistener = new View.OnClickListener() {
		public void onClick(View arg0){
			vibrator.vibrate(40);
			startActivity(new Intent(Main.this, LeaderboardsScreenActivity.class));
			overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		}
	};

	private View.OnClickListener submitclassiclistener = new View.OnClickListener(){
		public void onClick(View arg0){
			vibrator.vibrate(40);
			int mode = 0;
			if(count > 0){
				// The classic submission sends the running total count under mode 0. Zero is never
				// submitted.
				ScoreloopManagerSingleton.get().onGamePlayEnded((double) count, mode);
			    Toast.makeText(Main.this, R.string.submitclassicscore, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(Main.this, "You Can Not Submit A Score Of Zero!", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	private View.OnClickListener submitblitzlistener = new View.OnClickListener(){
		public void onClick(View arg0){
			vibrator.vibrate(40);
			int mode = 1;
			// The blitz submission sends the stored best blitz count under mode 1, not the last
			// round. Zero is never submitted.
			if(highestblitzcount > 0){
				ScoreloopManagerSingleton.get().onGamePlayEnded((double) highestblitzcount, mode);
			    Toast.makeText(Main.this, R.string.submitblitzscore, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(Main.this, "You Can Not Submit A Score Of Zero!", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	private View.OnClickListener sociallistener = new View.OnClickListener(){
		public void onClick(View arg0){
			vibrator.vibrate(40);
			String shareableTotalTime;
			//hours - minutes:seconds
		    int hours = totaltime / 3600;
		    int minutes = totaltime % 3600 / 60;
		    int seconds = totaltime % 3600 % 60;
		    if(hours < 10){
		    	if(minutes < 10){
		    		if(seconds < 10){
		    			shareableTotalTime = "0" + hours + ":" + "0" + minutes + ":" + "0" + seconds;
    				}else{
	    				shareableTotalTime = "0" + hours + ":" + "0" + minutes + ":" + seconds + "";
    				}
		    	}else{
		    		if(seconds < 10){ 
		    			shareableTotalTime = "0" + hours + ":" + minutes + ":" + "0" + seconds + "";
    				}else{
	    				shareableTotalTime = "0" + hours + ":" + minutes + ":" + seconds + "";
    				}
		    	}		
			}else{
				if(minutes < 10){
					if(seconds < 10){
		    	    	shareableTotalTime = hours + ":" + "0" + minutes + ":" + "0" + seconds + "";
    				}else{
	    				shareableTotalTime = hours + ":" + "0" + minutes + ":" + seconds + "";
    				}
				}else{
					if(seconds < 10){
						shareableTotalTime = hours + ":" + minutes + ":" + "0" + seconds + "";
		    	    }else{
		    		   shareableTotalTime = hours + ":" + minutes + ":" + seconds + "";
		    	    }
				}
			}
			//constructing the share intent
		    Intent shareScore = new Intent(android.content.Intent.ACTION_SEND);
		    shareScore.setType("text/*");
		    String message = "I have wasted " + shareableTotalTime + " tapping on my phone " + count + " times with Tapoid for Android. Here is a link: http://www.appbrain.com/app/tapoid/lam.justbecause.tapoid";
		    shareScore.putExtra(android.content.Intent.EXTRA_TEXT, message);
		    startActivity(Intent.createChooser(shareScore, "Share Your Score..."));
		    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		
		}
	};
	
	private View.OnClickListener yesButtondialoglistener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          // Set before leaving the activity so that the onPause which follows stores it, and later
          // back presses go straight to Splash.
          hasRated = true;
          dismissDialog(RATE);
          Intent market = new Intent(Intent.ACTION_VIEW);
  		  market.setData(Uri.parse("http://market.android.com/details?id=lam.justbecause.tapoid"));
  		  startActivity(market);
          overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    };
	
    private View.OnClickListener noButtondialoglistener = new View.OnClickListener() {
        public void onClick(View arg0) {
          vibrator.vibrate(40);
          // Declining only closes the prompt and moves on to Splash. hasRated stays false, so back
          // on this screen asks again.
          dismissDialog(RATE);
          Intent splashIntent = new Intent();
    	  splashIntent.setClassName("lam.justbecause.tapoid", "lam.justbecause.tapoid.Splash");
    	  splashIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    	  startActivity(splashIntent);
    	  overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    };
	 
   static IAdManager adManager;
   
	@Override
	protected void onPause() {
    	super.onPause();
        // save the show developer comments state
		showdevcommentdata = getSharedPreferences(SHOWCOMMENT, MODE_PRIVATE);
        SharedPreferences.Editor showcommentsave = showdevcommentdata.edit();
        showcommentsave.putBoolean(showdevcommentssave, showDevComments);
        showcommentsave.commit();
        
		//save the developer comment data.
        devcommentdata = getSharedPreferences(COMMENT, MODE_PRIVATE);
        SharedPreferences.Editor devcommentsetting = devcommentdata.edit();
        devcommentsetting.putString(devcommentsave, devcommentstring);
        devcommentsetting.commit();
        
        //save the has rated data
        hasRateddata = getSharedPreferences(HASRATED, MODE_PRIVATE);
        SharedPreferences.Editor hasRatedsetting = hasRateddata.edit();
        hasRatedsetting.putBoolean(hasRatedsave, hasRated);
        hasRatedsetting.commit();
	}
	 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		firstLoad = true;
		sl_initialized = false;
		
		// Initialize the shared preferences with stored values
		// ===========================================================================================
		//get the saved tap data
        countdata = getSharedPreferences(COUNT, MODE_PRIVATE);
        // Every load below pairs a file name from the constants above with a key from the key
        // strings. A mismatch with the pair used when saving silently returns the default, such as
        // 0 for counts or true for the comment flag.
        count = countdata.getInt(countstringsave, 0);
        //get the saved total time data
        totaltimedata = getSharedPreferences(TIME, MODE_PRIVATE);
        totaltime = totaltimedata.getInt(totaltimestring, 0);
        //get the saved floor data
        floordata = getSharedPreferences(FLOOR, MODE_PRIVATE);
        // Falls back to 3, the same default as the field, when no floor has been stored yet.
        floor = floordata.getInt(floorstring, 3);
        //get the saved show developer comments data
        showdevcommentdata = getSharedPreferences(SHOWCOMMENT, MODE_PRIVATE);
        showDevComments = showdevcommentdata.getBoolean(showdevcommentssave, true);
        //get the saved developer comments data.
        devcommentdata = getSharedPreferences(COMMENT, MODE_PRIVATE);
        // Falls back to the bundled backup string until a download has succeeded and been saved
        // once.
        devcommentstring = devcommentdata.getString(devcommentsave, getString(R.string.devcomment_backup));
        //get the saved highest tap data
        highestcountdata = getSharedPreferences(HIGHCOUNT, MODE_PRIVATE);
        highestcount = highestcountdata.getInt(highestcountsave, 0);
        //get the saved highest blitz tap data
        highestblitzcountdata = getSharedPreferences(HIGHBLITZCOUNT, MODE_PRIVATE);
        highestblitzcount = highestblitzcountdata.getInt(highestblitzcountsave, 0);
        //get the saved has rated tap data
        hasRateddata = getSharedPreferences(HASRATED, MODE_PRIVATE);
        hasRated = hasRateddata.getBoolean(hasRatedsave, false);
        //========================================================================================================
        
        //instantiate the vibrator service
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //adding a play button and listener
        Button play = (Button)findViewById(R.id.Play);
        play.setOnClickListener(playlistener);
        
        //adding a play button and listener
        Button blitzplay = (Button)findViewById(R.id.BlitzPlay);
        blitzplay.setOnClickListener(blitzplaylistener);
      
        //add a stats button and listener for the stats and achievements popup windows
        Button stats = (Button)findViewById(R.id.Stats);
        stats.setOnClickListener(statslistener);
        
        //onclick listener for scoreloops profile button
        profileButton = (ImageView) findViewById(R.id.ScoreloopProfile);
        profileButton.setOnClickListener(scoreloopProfilelistener);  
        
        //create a new download_dev_comment_task with all the required data and execute it
       	DownloadDevCommentTask devTask = new DownloadDevCommentTask();
       	// Started on every onCreate. The comments dialog can be shown before the download
       	// finishes, and it then shows the text saved on the last run or the backup string.
       	devTask.execute(devcomUrl);
       	
       	// Ad manager initialization
		adManager = AdManagerFactory.createInstance(getApplication());
		// registration is not required to show ads
		adManager.setRegistrationRequired(false);

		// With stored registration data, the offer screen opens at once. Otherwise registration is
		// set to be asked for at launch.
		if (adManager.hasValidRegistrationData()) {
		    // The app is already registered, we can show the interstitial ad
		    adManager.startMultiOfferActivity();
		}
		else {
		    // ask the user to register at launch
		    adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAtLaunch);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// onWindowFocusChanged fires again whenever focus comes back, for example after a dialog
		// closes or another activity returns. firstLoad limits the welcome toast and the comments
		// dialog to the first focus after onCreate.
		if (firstLoad && hasFocus) { //only on the first focus after the activity was created
        	firstLoad = false;
        	// sl_initialized is reset in onCreate, so this guard allows at most one Scoreloop
        	// init call per instance of this activity.
        	if (!sl_initialized) {
        		sl_initialized = true;
        		ScoreloopManagerSingleton.init(getApplicationContext());
        	}
        	long delay = 2000; //in milliseconds
        	// The manager must be initialized above before get() is used here.
        	ScoreloopManagerSingleton.get().showWelcomeBackToast(delay);
        	
        	//show dev comments if the checkbox status is unchecked
        	if(showDevComments){
        		showDialog(DEVCOMMENTS);
        	}
		}
	}
	
	/** Builds the dialogs with their custom layouts **/
	@Override
	protected Dialog onCreateDialog(int id){
		// Each case builds a new Dialog and stores it in the shared dialog field. Unknown ids
		// return null.
		switch (id) {
	    	case STATS:
	    		dialog = new Dialog(Main.this);
	    		dialog.setContentView(R.layout.stats);
		    	dialog.setTitle(R.string.stats); //set the dialog title
	    		
		    	//get the total count and display it.
		    	dialogtext1 = (TextView) dialog.findViewById(R.id.TotalTaps);
	    		// Filled here for the first showing only; onPrepareDialog fills the same views
	    		// again on every later showing, so both places must change together.
	    		dialogtext1.setText(String.valueOf(count));
	    		
	    		//find the taps per minute and display it.
	    		dialogtext2 = (TextView) dialog.findViewById(R.id.TPM);
	    		String tpm;
	    		int minutes = totaltime / 60;
	    		if(minutes > 0){
	    			tpm = "" + count / minutes;
	    			if(minutes <= 1){
	    				tpm = "N/A";
	    			}
				}else{
					tpm = "N/A";
				} 
	    		dialogtext2.setText(tpm);
	    		
	    		//find the taps per second and display it.
	    		dialogtext3 = (TextView) dialog.findViewById(R.id.TPS);
	    		String tps;
	    		if(totaltime > 0){
	    			tps = "" + count / totaltime;
	    			if((count / totaltime) < 1){
	    				tps = "<1";
	    			}
				}else{
					tps = "N/A";
				}
	    		dialogtext3.setText(tps);
	    		
	    		//find the total time spent tapping and display it.
	    		dialogtext4 = (TextView) dialog.findViewById(R.id.TotalTime);
	    		String time;
	    		//hours - minutes:seconds
			    int hours = totaltime / 3600;
			    minutes = totaltime % 3600 / 60;
			    int seconds = totaltime % 3600 % 60;
			    if(hours < 10){
			    	if(minutes < 10){
			    		if(seconds < 10){
			    			time = "0" + hours + ":" + "0" + minutes + ":" + "0" + seconds;
	    				}else{
		    				time = "0" + hours + ":" + "0" + minutes + ":" + seconds + "";
	    				}
			    	}else{
			    		if(seconds < 10){ 
			    			time = "0" + hours + ":" + minutes + ":" + "0" + seconds + "";
	    				}else{
		    				time = "0" + hours + ":" + minutes + ":" + seconds + "";
	    				}
			    	}
			    		
				}else{
					if(minutes < 10){
						if(seconds < 10){
			    			time = hours + ":" + "0" + minutes + ":" + "0" + seconds + "";
	    				}else{
		    				time = hours + ":" + "0" + minutes + ":" + seconds + "";
	    				}
					}else{
						if(seconds < 10){
			    			time = hours + ":" + minutes + ":" + "0" + seconds + "";
				    	}else{
				    		time = hours + ":" + minutes + ":" + seconds + "";
				    	}
					}
				}
	    		dialogtext4.setText(time);
	    		
	    		//find the highest blitz tap count and display it.
	    		dialogtext5 = (TextView) dialog.findViewById(R.id.BlitzScore);
	    		dialogtext5.setText(String.valueOf(highestblitzcount));
	    		
	    		//find the achievements button and link to the achievements popup window
	    		dialogbutton = (Button) dialog.findViewById(R.id.StatsButton);
	    		dialogbutton.setOnClickListener(dialoglistener);
	    		
	    		//find the global stats button
	    		dialogbutton2 = (Button) dialog.findViewById(R.id.globalStatsButton);
	    		dialogbutton2.setOnClickListener(globallistener);
	    		
	    		//find the submit score image button and link to the scoreloop score submission
	    		submitclassicbutton = (ImageView) dialog.findViewById(R.id.SubmitClassic);
	    		submitclassicbutton.setOnClickListener(submitclassiclistener);
	    		
	    		submitblitzbutton = (ImageView) dialog.findViewById(R.id.SubmitBlitz);
	    		submitblitzbutton.setOnClickListener(submitblitzlistener);
	    		
	    		//find the social button and link to the score sharing
	    		socialbutton = (ImageView) dialog.findViewById(R.id.SocialButton);
	    		socialbutton.setOnClickListener(sociallistener);
	    	    socialbutton.setVisibility(View.VISIBLE);
	    		
	    		break;
	    	case ACHIEVEMENTS:
	    		dialog = new Dialog(Main.this);
	    		dialog.setContentView(R.layout.achievements);
	    		dialog.setTitle(R.string.unlockedachieve); //set the dialog title
	    		
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton01 = (Button) dialog.findViewById(R.id.Achievement01);
	            achievebutton01.setOnClickListener(achieve1listener);
	            // A button only gets its unlocked text once count reaches its threshold; below
	            // that, the label from the layout stays.
	            if(count >= 1){
	            	achievebutton01.setText(R.string.tap1);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton02 = (Button) dialog.findViewById(R.id.Achievement02);
	            achievebutton02.setOnClickListener(achieve2listener);
	            if(count >= 5){
	            	achievebutton02.setText(R.string.taps5);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton03 = (Button) dialog.findViewById(R.id.Achievement03);
	            achievebutton03.setOnClickListener(achieve3listener);
	            if(count >= 10){
	            	achievebutton03.setText(R.string.taps10);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton04 = (Button) dialog.findViewById(R.id.Achievement04);
	            achievebutton04.setOnClickListener(achieve4listener);
	            if(count >= 50){
	            	achievebutton04.setText(R.string.taps50);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton05 = (Button) dialog.findViewById(R.id.Achievement05);
	            achievebutton05.setOnClickListener(achieve5listener);
	            if(count >= 100){
	            	achievebutton05.setText(R.string.taps100);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton06 = (Button) dialog.findViewById(R.id.Achievement06);
	            achievebutton06.setOnClickListener(achieve6listener);
	            if(count >= 250){
	            	achievebutton06.setText(R.string.taps250);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton07 = (Button) dialog.findViewById(R.id.Achievement07);
	            achievebutton07.setOnClickListener(achieve7listener);
	            if(count >= 500){
	            	achievebutton07.setText(R.string.taps500);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton08 = (Button) dialog.findViewById(R.id.Achievement08);
	            achievebutton08.setOnClickListener(achieve8listener);
	            if(count >= 1000){
	            	achievebutton08.setText(R.string.taps1000);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton09 = (Button) dialog.findViewById(R.id.Achievement09);
	            achievebutton09.setOnClickListener(achieve9listener);
	            if(count >= 5000){
	            	achievebutton09.setText(R.string.taps5000);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton10 = (Button) dialog.findViewById(R.id.Achievement10);
	            achievebutton10.setOnClickListener(achieve10listener);
	            if(count >= 10000){
	            	achievebutton10.setText(R.string.taps10000);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton11 = (Button) dialog.findViewById(R.id.Achievement11);
	            achievebutton11.setOnClickListener(achieve11listener);
	            if(count >= 50000){
	            	achievebutton11.setText(R.string.taps50000);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton12 = (Button) dialog.findViewById(R.id.Achievement12);
	            achievebutton12.setOnClickListener(achieve12listener);
	            if(count >= 100000){
	            	achievebutton12.setText(R.string.taps100000);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton13 = (Button) dialog.findViewById(R.id.Achievement13);
	            achievebutton13.setOnClickListener(achieve13listener);
	            if(count >= 500000){
	            	achievebutton13.setText(R.string.taps500000);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton14 = (Button) dialog.findViewById(R.id.Achievement14);
	            achievebutton14.setOnClickListener(achieve14listener);
	            if(count >= 1000000){
	            	achievebutton14.setText(R.string.taps1000000);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton15 = (Button) dialog.findViewById(R.id.Achievement15);
	            achievebutton15.setOnClickListener(achieve15listener);
	            if(count >= 5000000){
	            	achievebutton15.setText(R.string.taps5000000);
	            }
	            //achievement button; its toast tells whether this achievement has been completed
	            achievebutton16 = (Button) dialog.findViewById(R.id.Achievement16);
	            achievebutton16.setOnClickListener(achieve16listener);
	            if(count >= 10000000){
	            	achievebutton16.setText(R.string.taps10000000);
	            }
	            break;
	    	case DEVCOMMENTS:
	    		dialog = new Dialog(Main.this);
	    		dialog.setContentView(R.layout.devcom);
	    		dialog.setTitle(R.string.devcomment_title); //set the dialog title
	    		
	    		//developer comment checkbox
	            devcomCheckBox = (CheckBox) dialog.findViewById(R.id.DevComCheckBox01);
	            devcomCheckBox.setOnClickListener(devcommentcheckboxlistener);
	            // Initialize state based on stored prefs
	            if (!showDevComments){
	            	devcomCheckBox.setChecked(true);
	            }else{
	            	devcomCheckBox.setChecked(false);
	            }
	            //close developer comments button
	            devcomButton = (Button) dialog.findViewById(R.id.DevComButton01);
	            devcomButton.setOnClickListener(devcommentdialoglistener);
	            comment = (TextView) dialog.findViewById(R.id.DevComTextView01);
	            comment.setText(devcommentstring);
	    		break;
	    	case RATE: 
	        	dialog = new Dialog(Main.this);
	        	dialog.setContentView(R.layout.ratedialog);
	        	dialog.setTitle(R.string.rate_title); //set the dialog title
	        	// The rate prompt can only be left through its buttons. Without this, back would
	        	// close it, and the next back press would simply show it again.
	        	dialog.setCancelable(false);
	    		//rate dialog yes and no buttons
	    		yesButton = (Button) dialog.findViewById(R.id.rateButton01);
	    		yesButton.setOnClickListener(yesButtondialoglistener);
	    		noButton = (Button) dialog.findViewById(R.id.rateButton02);
	    		noButton.setOnClickListener(noButtondialoglistener);
	        	break;
	    	default:
	        	dialog = null;
	    }
	    return dialog;
	}
	
	@Override 
    protected void onPrepareDialog(int id, Dialog dialog) { 
    	switch (id) {
    	case STATS:
    		//get the total count and display it.
	    	dialogtext1 = (TextView) dialog.findViewById(R.id.TotalTaps);
    		dialogtext1.setText(String.valueOf(count));
    		
    		//find the taps per minute and display it.
    		dialogtext2 = (TextView) dialog.findViewById(R.id.TPM);
    		String tpm;
    		// Minutes are whole minutes from integer division, and taps per minute is only shown
    		// from two minutes on. For example, totaltime 150 gives minutes 2, and count 300 shows
    		// 150. Totaltime 119 gives minutes 1 and shows N/A. The minutes > 0 test also keeps
    		// this from dividing by zero.
    		int minutes = totaltime / 60;
    		if(minutes > 0){
    			tpm = "" + count / minutes;
    			if(minutes <= 1){
    				tpm = "N/A";
    			}
			}else{
				tpm = "N/A";
			} 
    		dialogtext2.setText(tpm);
    		
    		//find the taps per second and display it.
    		dialogtext3 = (TextView) dialog.findViewById(R.id.TPS);
    		String tps;
    		// This is integer division, so any rate below one tap per second reads "<1". For
    		// example, count 5 over totaltime 10 gives 0 and shows "<1". A totaltime of zero shows
    		// N/A instead of dividing by zero.
    		if(totaltime > 0){
    			tps = "" + count / totaltime;
    			if((count / totaltime) < 1){
    				tps = "<1";
    			}
			}else{
				tps = "N/A";
			}
    		dialogtext3.setText(tps);
    		
    		//find the total time spent tapping and display it.
    		dialogtext4 = (TextView) dialog.findViewById(R.id.TotalTime);
    		String time;
    		//hours - minutes:seconds
		    int hours = totaltime / 3600;
		    minutes = totaltime % 3600 / 60;
		    int seconds = totaltime % 3600 % 60;
		    if(hours < 10){
		    	if(minutes < 10){
		    		if(seconds < 10){
		    			time = "0" + hours + ":" + "0" + minutes + ":" + "0" + seconds;
    				}else{
	    				time = "0" + hours + ":" + "0" + minutes + ":" + seconds + "";
    				}
		    	}else{
		    		if(seconds < 10){ 
		    			time = "0" + hours + ":" + minutes + ":" + "0" + seconds + "";
    				}else{
	    				time = "0" + hours + ":" + minutes + ":" + seconds + "";
    				}
		    	}
			}else{
				if(minutes < 10){
					if(seconds < 10){
		    			time = hours + ":" + "0" + minutes + ":" + "0" + seconds + "";
    				}else{
	    				time = hours + ":" + "0" + minutes + ":" + seconds + "";
    				}
				}else{
					if(seconds < 10){
		    			time = hours + ":" + minutes + ":" + "0" + seconds + "";
			    	}else{
			    		time = hours + ":" + minutes + ":" + seconds + "";
			    	}
				}
			}
    		dialogtext4.setText(time);
    		
    		//find the highest blitz tap count and display it.
    		dialogtext5 = (TextView) dialog.findViewById(R.id.BlitzScore);
    		dialogtext5.setText(String.valueOf(highestblitzcount));
    		
    		//find the achievements button and link to the achievements popup window
    		dialogbutton = (Button) dialog.findViewById(R.id.StatsButton);
    		dialogbutton.setOnClickListener(dialoglistener);
    		//find the global stats button
    		dialogbutton2 = (Button) dialog.findViewById(R.id.globalStatsButton);
    		dialogbutton2.setOnClickListener(globallistener);
    		//find the submit score image button and link to the scoreloop score submission
    		submitclassicbutton = (ImageView) dialog.findViewById(R.id.SubmitClassic);
    		submitclassicbutton.setOnClickListener(submitclassiclistener);
    		submitblitzbutton = (ImageView) dialog.findViewById(R.id.SubmitBlitz);
    		submitblitzbutton.setOnClickListener(submitblitzlistener);
    		//find the social button and link to the score sharing
    		socialbutton = (ImageView) dialog.findViewById(R.id.SocialButton);
    		socialbutton.setOnClickListener(sociallistener);
    	    socialbutton.setVisibility(View.VISIBLE);
    		
    		break;
    	case ACHIEVEMENTS:
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton01 = (Button) dialog.findViewById(R.id.Achievement01);
            achievebutton01.setOnClickListener(achieve1listener);
            // Uses the same thresholds as onCreateDialog and the achievement listeners.
            if(count >= 1){
            	achievebutton01.setText(R.string.tap1);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton02 = (Button) dialog.findViewById(R.id.Achievement02);
            achievebutton02.setOnClickListener(achieve2listener);
            if(count >= 5){
            	achievebutton02.setText(R.string.taps5);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton03 = (Button) dialog.findViewById(R.id.Achievement03);
            achievebutton03.setOnClickListener(achieve3listener);
            if(count >= 10){
            	achievebutton03.setText(R.string.taps10);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton04 = (Button) dialog.findViewById(R.id.Achievement04);
            achievebutton04.setOnClickListener(achieve4listener);
            if(count >= 50){
            	achievebutton04.setText(R.string.taps50);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton05 = (Button) dialog.findViewById(R.id.Achievement05);
            achievebutton05.setOnClickListener(achieve5listener);
            if(count >= 100){
            	achievebutton05.setText(R.string.taps100);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton06 = (Button) dialog.findViewById(R.id.Achievement06);
            achievebutton06.setOnClickListener(achieve6listener);
            if(count >= 250){
            	achievebutton06.setText(R.string.taps250);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton07 = (Button) dialog.findViewById(R.id.Achievement07);
            achievebutton07.setOnClickListener(achieve7listener);
            if(count >= 500){
            	achievebutton07.setText(R.string.taps500);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton08 = (Button) dialog.findViewById(R.id.Achievement08);
            achievebutton08.setOnClickListener(achieve8listener);
            if(count >= 1000){
            	achievebutton08.setText(R.string.taps1000);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton09 = (Button) dialog.findViewById(R.id.Achievement09);
            achievebutton09.setOnClickListener(achieve9listener);
            if(count >= 5000){
            	achievebutton09.setText(R.string.taps5000);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton10 = (Button) dialog.findViewById(R.id.Achievement10);
            achievebutton10.setOnClickListener(achieve10listener);
            if(count >= 10000){
            	achievebutton10.setText(R.string.taps10000);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton11 = (Button) dialog.findViewById(R.id.Achievement11);
            achievebutton11.setOnClickListener(achieve11listener);
            if(count >= 50000){
            	achievebutton11.setText(R.string.taps50000);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton12 = (Button) dialog.findViewById(R.id.Achievement12);
            achievebutton12.setOnClickListener(achieve12listener);
            if(count >= 100000){
            	achievebutton12.setText(R.string.taps100000);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton13 = (Button) dialog.findViewById(R.id.Achievement13);
            achievebutton13.setOnClickListener(achieve13listener);
            if(count >= 500000){
            	achievebutton13.setText(R.string.taps500000);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton14 = (Button) dialog.findViewById(R.id.Achievement14);
            achievebutton14.setOnClickListener(achieve14listener);
            if(count >= 1000000){
            	achievebutton14.setText(R.string.taps1000000);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton15 = (Button) dialog.findViewById(R.id.Achievement15);
            achievebutton15.setOnClickListener(achieve15listener);
            if(count >= 5000000){
            	achievebutton15.setText(R.string.taps5000000);
            }
            //achievement button; its toast tells whether this achievement has been completed
            achievebutton16 = (Button) dialog.findViewById(R.id.Achievement16);
            achievebutton16.setOnClickListener(achieve16listener);
            if(count >= 10000000){
            	achievebutton16.setText(R.string.taps10000000);
            }
            break;
    	case DEVCOMMENTS:
    		//developer comment checkbox
            devcomCheckBox = (CheckBox) dialog.findViewById(R.id.DevComCheckBox01);
            devcomCheckBox.setOnClickListener(devcommentcheckboxlistener);
            // Initialize state based on stored prefs
            if (!showDevComments){
            	devcomCheckBox.setChecked(true);
            }else{
            	devcomCheckBox.setChecked(false);
            }
            //close developer comments button
            devcomButton = (Button) dialog.findViewById(R.id.DevComButton01);
            devcomButton.setOnClickListener(devcommentdialoglistener);
            comment = (TextView) dialog.findViewById(R.id.DevComTextView01);
            comment.setText(devcommentstring);
    		break;
    	case RATE:
    		// Kept non-cancelable so that the back key and outside touches cannot close the rate
    		// prompt; only the yes and no buttons leave it.
    		dialog.setCancelable(false);
    		//rate dialog yes and no buttons
    		yesButton = (Button) dialog.findViewById(R.id.rateButton01);
    		yesButton.setOnClickListener(yesButtondialoglistener);
    		noButton = (Button) dialog.findViewById(R.id.rateButton02);
    		noButton.setOnClickListener(noButtondialoglistener);
    		break;
    	default:
    	}
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		boolean returnStatus;
		// The back key is always consumed here and never passed to the superclass, so it never
		// finishes this activity. It either moves on to Splash or asks for a rating.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//user is clicking the back button on his phone
			if(hasRated){
				//if the user clicks back and has rated the app before the app continues to the menu
				Intent splashIntent = new Intent();
		    	splashIntent.setClassName("lam.justbecause.tapoid", "lam.justbecause.tapoid.Splash");
		    	// NO_HISTORY keeps Splash off the back stack once the user moves on from it.
		    	splashIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		    	startActivity(splashIntent);
		    	overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
			}else{
				//when the user has not rated the app he will be asked to rate the app before he can move on to the game menu
				showDialog(RATE);
			}
			returnStatus = true;
		}else{
			// All other keys keep their default handling.
			returnStatus = super.onKeyDown(keyCode, event);
		}
		return returnStatus;
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	SubMenu tapfloorMenu = menu.addSubMenu(Menu.NONE, TAPFLOOR, Menu.NONE, R.string.menutapfloor).setIcon(R.drawable.ic_menu_tapfloor);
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
    	SubMenu adavoidMenu = menu.addSubMenu(Menu.NONE, ADAVOID, Menu.NONE,R.string.menuaddavoid).setIcon(R.drawable.ic_menu_admode);
    	adavoidMenu.add(Menu.NONE, ON, Menu.NONE, R.string.on);
    	adavoidMenu.add(Menu.NONE, OFF, Menu.NONE, R.string.off);
    	menu.add(Menu.NONE, DEVCOMMENTS, Menu.NONE, R.string.devcomment_menu).setIcon(R.drawable.ic_menu_devcom);
    	menu.add(Menu.NONE, SHARE, Menu.NONE, R.string.share).setIcon(R.drawable.ic_menu_share);
        menu.add(Menu.NONE, OTHER_APPS, Menu.NONE, R.string.otherapps).setIcon(R.drawable.ic_menu_otherapps);
       	// Returning true lets the menu be shown.
       	return true;
    }
 
    /* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		  // Vibrates on every selection, including ids that fall through to the default case.
		  vibrator.vibrate(40);
		  boolean returnStatus;
		  switch (item.getItemId()) {
		    // Menu item ids run one ahead of the floor values they set. TAPFLOOR1 (1) stores floor
		    // 0 and TEAL (20) stores floor 19, so floor stays in the range 0 to 19. Adding or
		    // reordering a floor means shifting both the menu ids and these values together.
		    case TAPFLOOR1:
		      	floor = 0;
		      	Toast.makeText(this, R.string.tapfloor1set, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
	        	break;
		   	case TAPFLOOR2:
		      	floor = 1;
		      	Toast.makeText(this, R.string.tapfloor2set, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		      	break;
			case SANDPAPER:
			    floor = 2;
			    Toast.makeText(this, R.string.sandpaperset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
			    break;
		  	case CIRCLES:
		       	floor = 3;
		       	Toast.makeText(this, R.string.circlesset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		    case BASKETBALL:
		       	floor = 4;
		       	Toast.makeText(this, R.string.basketballset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		    case TENNIS:
		       	floor = 5;
		       	Toast.makeText(this, R.string.tennisset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		    case FOOTBALL:
		       	floor = 6;
		       	Toast.makeText(this, R.string.footballset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		   	case WOOD:
		       	floor = 7;
		       	Toast.makeText(this, R.string.woodset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		    case STONE:
		       	floor = 8;
		       	Toast.makeText(this, R.string.stoneset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		   	case LEAF:
		       	floor = 9;
		       	Toast.makeText(this, R.string.leafset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		  	case WATER:
		       	floor = 10;
		       	Toast.makeText(this, R.string.waterset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		  	case BLACK:
		       	floor = 11;
		       	Toast.makeText(this, R.string.blackset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		  	case WHITE:
		       	floor = 12;
		       	Toast.makeText(this, R.string.whiteset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		  	case RED:
		       	floor = 13;
		       	Toast.makeText(this, R.string.redset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		  	case BLUE:
		       	floor = 14;
		       	Toast.makeText(this, R.string.blueset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		   	case GREEN:
		       	floor = 15;
		       	Toast.makeText(this, R.string.greenset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		  	case YELLOW:
		       	floor = 16;
		       	Toast.makeText(this, R.string.yellowset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		  	case ORANGE:
		       	floor = 17;
		       	Toast.makeText(this, R.string.orangeset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		   	case PURPLE:
		       	floor = 18;
		       	Toast.makeText(this, R.string.purpleset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		 	case TEAL:
		       	floor = 19;
		       	Toast.makeText(this, R.string.tealset, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		   	case ON:
		   		// admode is held only in this static field. 1 means ad avoidance is on and 0 means
		   		// it is off.
		   		admode = 1;
		   		Toast.makeText(this, R.string.adavoidenabled, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		    case OFF:
		       	admode = 0;
		       	Toast.makeText(this, R.string.adavoiddisabled, Toast.LENGTH_LONG).show();
		      	returnStatus = true;
		       	break;
		    case OTHER_APPS:
			    Intent otherintent = new Intent(android.content.Intent.ACTION_VIEW);
			 	otherintent.setData(Uri.parse("http://market.android.com/search?q=Example Studio"));
			 	startActivity(otherintent);
			 	returnStatus = true;
		      	break;
		    case DEVCOMMENTS:
		    	showDialog(DEVCOMMENTS);
		    	returnStatus = true;
		        break;
		    case SHARE:
		    	Intent shareApp = new Intent(android.content.Intent.ACTION_SEND);
			    shareApp.setType("text/*");
				String appMessage = getString(R.string.shareString) + " http://www.appbrain.com/app/lam.justbecause.tapoid";
			    shareApp.putExtra(android.content.Intent.EXTRA_TEXT, appMessage);
			    startActivity(Intent.createChooser(shareApp, "Share This App..."));
			    returnStatus = true;
		        break;
		    default:
		    	// Returning false leaves unhandled ids, such as the submenu headers, to the
		    	// default handling.
		    	returnStatus = false;
		   }
		return returnStatus;
    }
	
    /**
     * Fetches the developer comments feed off the main thread and, on success, replaces
     * devcommentstring. It only updates the field. A comments dialog that is already open keeps
     * its text until it is shown again and onPrepareDialog sets it.
     */
    private class DownloadDevCommentTask
    extends AsyncTask<String, Void, String> {
	    
		@Override
	    protected String doInBackground(String... urlString) {
			//urlString[0] = the dev comments URL string
			String devcomments = null;
        	try {        	
	            URL url = new URL(urlString[0]);
	            SAXParserFactory spf = SAXParserFactory.newInstance();
	            SAXParser sp = spf.newSAXParser();
	            XMLReader xr = sp.getXMLReader();
	            //keep external entities out of the downloaded feed
	            try {
	                // External entities are disabled in a try block of their own, so a reader that
	                // does not support these features logs a warning and still parses the feed.
	                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
	                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            }
	            catch (Exception featureError) {
	                Log.w("TAG", "XML entity features not supported", featureError);
	            }
	            ExampleHandler myExampleHandler = new ExampleHandler();
	            xr.setContentHandler(myExampleHandler);
	            // openStream makes the network request on this background thread, and the stream
	            // goes straight to the parser and is closed when parsing ends or fails.
	            try (InputStream feed = url.openStream()) {
	                xr.parse(new InputSource(feed));
	            }
	            
	            
	            ParsedExampleDataSet parsedExampleDataSet  =
	                    myExampleHandler.getParsedData();
	             // trim drops the whitespace around the parsed data's string form, which would
	             // otherwise show in the comments dialog.
	             devcomments =
	                    parsedExampleDataSet.toString().trim();
	            
	        }
	        catch (Exception e) {
	            // Any failure, such as a network error or malformed XML, is logged and turns into
	            // a null result, which onPostExecute leaves unused.
	            Log.e("TAG", "XML Feed Error", e);
	            devcomments = null;
	        }
			return devcomments;
	

		}
	
	    @Override
	    protected void onPostExecute(String result) {
	        // A null result keeps the previous text in place, either the text loaded from
	        // preferences or the backup string.
	        if (result != null){
	        	//the string contains the devcomments data
	        	devcommentstring = result.replaceAll(":", getString(R.string.linebreak));
	        }
	    }
    }
}
