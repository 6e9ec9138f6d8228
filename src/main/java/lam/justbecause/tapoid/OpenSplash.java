/*
 * Shows a splash layout and, three seconds after its window first gains focus, starts the Main
 * activity with a fade transition and finishes itself. The pending launch is posted on the
 * activity's own handler, so onDestroy can drop it if the activity goes away first.
 */
package lam.justbecause.tapoid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class OpenSplash extends Activity{

	boolean firstload;
	Handler handler = new Handler();

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opensplash);
        firstload = true;		
		
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		
		// The firstload check lets only the first focus gain post the launch; without it every
		// later focus gain would queue another start of Main.
		if (hasFocus && firstload) {
			firstload = false;
			
			handler.postDelayed(new Runnable() {
				
				public void run() {
					/* Create an Intent that will start the Main activity. */
	
					Intent mainIntent = new Intent();
					mainIntent.setClassName("lam.justbecause.tapoid", "lam.justbecause.tapoid.Main");
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			        
					OpenSplash.this.startActivity(mainIntent);
					overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
					OpenSplash.this.finish();
					
				}
			}, 3000);
			
		}
		
	}

	// Leaving the splash before the delay ends cancels the launch of Main.
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
