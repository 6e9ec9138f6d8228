/*
 * Plays an intro in which a background image fades in and a column of promo images slides across
 * the screen, holds them, plays them back out and then sends the user to the home screen.
 * onWindowFocusChanged measures the screen and the ad size into fields that the animation classes
 * and the touch listener both read, so none of them gives useful positions before focus arrives.
 * The sequence is chained by listeners: the last slide-in to finish starts every exit animation,
 * and the end of the fade-out opens the home screen. A tap in one of four row bands opens a store
 * listing through a view intent.
 */
package lam.justbecause.tapoid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class Splash extends Activity{

	ImageView splashClean;
	ImageView otherApps;
	ImageView howHotAd;
	ImageView ultrasoundAd;
	ImageView tapoidAd;
	ImageView thisOrThatAd;
	
	Vibrator vibrator;
	
	/**
	 * Root view size and image sizes in pixels, refilled on each focus gain. They stay 0 before
	 * the first one, and both the frame maths and the touch bands depend on them.
	 */
	float screenwidth;
	float screenheight;
	float otherappswidth;
	float adwidth;
	float adheight;
	boolean firstload;
	
	/**
	 * One matrix per sliding image, shared by its in and out animation; setTranslate replaces the
	 * whole matrix each frame, so no earlier offset builds up.
	 */
	Matrix other = new Matrix();
	Matrix howhot = new Matrix();
	Matrix ultrasound = new Matrix();
	Matrix tapoid = new Matrix();
	Matrix thisorthat = new Matrix();
	
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		public boolean onTouch(View v, MotionEvent event) {
			
			// Masking strips the pointer index bits so the action code compares cleanly; only the
			// press acts, not the move or release.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	        	// Each band covers the right adwidth pixels and starts at the same height fraction
	        	// as one slide animation's row, the rows 0.125 of the height apart. On an 800 px
	        	// screen the first band runs from y 350 to 350 + adheight, the next from 450.
	        	if (event.getX() > screenwidth - adwidth && event.getY() > screenheight * 0.4375f  && event.getY() < screenheight * 0.4375f + adheight) {
	        		// A 40 ms buzz confirms the hit before the listing opens.
	        		vibrator.vibrate(40);
	        		Intent howhotintent = new Intent(Intent.ACTION_VIEW);
	        		howhotintent.setData(Uri.parse("http://market.android.com/details?id=lam.justbecause.howhotphotolite"));
	        		startActivity(howhotintent);
	        	} else if (event.getX() > screenwidth - adwidth && event.getY() > screenheight * 0.5625f  && event.getY() < screenheight * 0.5625f + adheight) {
	        		vibrator.vibrate(40);
	        		Intent ultrasoundintent = new Intent(Intent.ACTION_VIEW);
	        		ultrasoundintent.setData(Uri.parse("http://market.android.com/details?id=lam.momsapps.prenatalultrasound"));
	        		startActivity(ultrasoundintent);
	        	} else if (event.getX() > screenwidth - adwidth && event.getY() > screenheight * 0.6875f  && event.getY() < screenheight * 0.6875f + adheight) {
	        		vibrator.vibrate(40);
	        		Intent tapoidintent = new Intent(Intent.ACTION_VIEW);
	        		tapoidintent.setData(Uri.parse("http://market.android.com/details?id=lam.justbecause.thisorthatfree"));
	        		startActivity(tapoidintent);
	        	} else if (event.getX() > screenwidth - adwidth && event.getY() > screenheight * 0.8125f  && event.getY() < screenheight * 0.8125f + adheight) {
	        		vibrator.vibrate(40);
	        		Intent starbucksintent = new Intent(Intent.ACTION_VIEW);
	        		starbucksintent.setData(Uri.parse("http://market.android.com/details?id=com.lamcreations.sbuxdrinkcaller"));
	        		startActivity(starbucksintent);
	        	}
			}
			
			// Returning true claims the whole gesture, so taps outside every band are swallowed as
			// well.
			return true;
		}
	};
	

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        
        splashClean = (ImageView) findViewById(R.id.SplashCleanImageView);
        otherApps = (ImageView) findViewById(R.id.OtherAppsImageView);
        howHotAd = (ImageView) findViewById(R.id.HowHotImageView);
        // Only this image gets the listener, so all four bands are tested against events delivered
        // to this one view.
        howHotAd.setOnTouchListener(touchListener);
        ultrasoundAd = (ImageView) findViewById(R.id.UltrasoundImageView);
        tapoidAd = (ImageView) findViewById(R.id.ThisorThatImageView);
        thisOrThatAd = (ImageView) findViewById(R.id.StarbucksImageView);
        
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        
        // Marks the next focus gain as the first, which is the one that starts the intro.
        firstload = true;
        
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus) {

			// Sizes are read here rather than in onCreate because views have no measured size
			// until layout; the root view gives the full window size.
			screenheight = splashClean.getRootView().getHeight();
			screenwidth = splashClean.getRootView().getWidth();
			otherappswidth = otherApps.getWidth();
			// The hit box for every row uses this one drawable's intrinsic size.
			Drawable ad = getResources().getDrawable(R.drawable.how_hot_ad);
			adwidth = ad.getIntrinsicWidth();
			adheight = ad.getIntrinsicHeight();
			
			if (firstload) {
				firstload = false;
				
				// The 100 ms post starts all six animations at the same moment; their own start
				// offsets stagger them, so every offset counts from here.
				new Handler().postDelayed(new Runnable() {
					
					public void run() {
						
						ViewAnimationFadeIn fadein = new ViewAnimationFadeIn();
						splashClean.startAnimation(fadein);
						splashClean.setVisibility(View.VISIBLE);
						HowHotSlideIn howhotslidein = new HowHotSlideIn();
						howHotAd.startAnimation(howhotslidein);
						howHotAd.setVisibility(View.VISIBLE);
						OtherAppsSlideIn otherappslidein = new OtherAppsSlideIn();
						otherApps.startAnimation(otherappslidein);
						otherApps.setVisibility(View.VISIBLE);
						UltrasoundSlideIn ultrasoundslidein = new UltrasoundSlideIn();
						ultrasoundAd.startAnimation(ultrasoundslidein);
						ultrasoundAd.setVisibility(View.VISIBLE);
						TapoidSlideIn tapoidslidein = new TapoidSlideIn();
						tapoidAd.startAnimation(tapoidslidein);
						tapoidAd.setVisibility(View.VISIBLE);
						ThisOrThatSlideIn thisorthatslidein = new ThisOrThatSlideIn();
						// This slide-in has the largest offset, 1500 ms, and ends at 2500 ms, last
						// of the six, which is why its end triggers the exit sequence.
						thisorthatslidein.setAnimationListener(new startListener());
						thisOrThatAd.startAnimation(thisorthatslidein);
						thisOrThatAd.setVisibility(View.VISIBLE);
						
					}
				}, 100);
				
				
			}
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ok;

		// Back shows the home screen instead of the default finish, and returning true keeps the
		// default handling from running.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
			ok = true;
			break;
		default:
			ok = super.onKeyDown(keyCode, event);
			break;
		}

		return ok;
	}
	
	/**
	 * Raises alpha linearly from 0 to 1 over 1000 ms after a 500 ms wait; fill after keeps the
	 * image fully shown once done.
	 */
	public class ViewAnimationFadeIn extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(500);
			this.setInterpolator(new LinearInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			
			t.setAlpha(interpolatedTime);
			
		}
		
	}
	
	/**
	 * Mirror of the fade-in with alpha 1 - t; started 7000 ms late, it ends at 8000 ms, after
	 * every slide-out.
	 */
	public class ViewAnimationFadeOut extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(7000);
			this.setInterpolator(new LinearInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			
			t.setAlpha(1 - interpolatedTime);
			
		}
		
	}
	
	/**
	 * Slides the image rightwards with deceleration along x = w * t + 10 - otherappswidth. For w =
	 * 480 and a 300 px image it moves from -290 to 190, leaving its right edge 10 px past the
	 * screen; y stays at 22% of the height.
	 */
	public class OtherAppsSlideIn extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(750);
			this.setInterpolator(new DecelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			other.setTranslate(screenwidth * interpolatedTime + 10 - otherappswidth, screenheight * 0.22f);
			otherApps.setImageMatrix(other);
			
		}
		
	}
	
	/**
	 * Runs the same path backwards with acceleration, leaving 6750 ms after it is started.
	 */
	public class OtherAppsSlideOut extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(6750);
			this.setInterpolator(new AccelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			other.setTranslate(screenwidth * (1 - interpolatedTime) + 10 - otherappswidth, screenheight * 0.22f);
			otherApps.setImageMatrix(other);
			
		}
		
	}

	/**
	 * x = w * (1 - t) + 0.225w brings the image from 1.225w, off the right edge, to 0.225w; with w
	 * = 480 that is 588 to 108. The other three slide-ins share this path and differ only in row
	 * height and a start offset 250 ms later per row.
	 */
	public class HowHotSlideIn extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(750);
			this.setInterpolator(new DecelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			howhot.setTranslate(screenwidth * (1 - interpolatedTime) + screenwidth * 0.225f, screenheight * 0.4375f);
			howHotAd.setImageMatrix(howhot);
			
		}
		
	}

	/**
	 * Slide-outs replay that path backwards with acceleration; their offsets drop by 250 ms per
	 * lower row, 6750 down to 6000, so the bottom row leaves first.
	 */
	public class HowHotSlideOut extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(6750);
			this.setInterpolator(new AccelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			howhot.setTranslate(screenwidth * interpolatedTime + screenwidth * 0.225f, screenheight * 0.4375f);
			howHotAd.setImageMatrix(howhot);
			
		}
		
	}

	/**
	 * Second row at 56.25% of the height, arriving 250 ms after the first.
	 */
	public class UltrasoundSlideIn extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(1000);
			this.setInterpolator(new DecelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			ultrasound.setTranslate(screenwidth * (1 - interpolatedTime) + screenwidth * 0.225f, screenheight * 0.5625f);
			ultrasoundAd.setImageMatrix(ultrasound);
			
		}
		
	}

	public class UltrasoundSlideOut extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(6500);
			this.setInterpolator(new AccelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			ultrasound.setTranslate(screenwidth * interpolatedTime + screenwidth * 0.225f, screenheight * 0.5625f);
			ultrasoundAd.setImageMatrix(ultrasound);
			
		}
		
	}

	public class TapoidSlideIn extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(1250);
			this.setInterpolator(new DecelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			tapoid.setTranslate(screenwidth * (1 - interpolatedTime) + screenwidth * 0.225f, screenheight * 0.6875f);
			tapoidAd.setImageMatrix(tapoid);
			
		}
		
	}

	public class TapoidSlideOut extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(6250);
			this.setInterpolator(new AccelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			tapoid.setTranslate(screenwidth * interpolatedTime + screenwidth * 0.225f, screenheight * 0.6875f);
			tapoidAd.setImageMatrix(tapoid);
			
		}
		
	}

	/**
	 * Bottom row at 81.25% of the height; its 1500 ms offset makes it the last to arrive.
	 */
	public class ThisOrThatSlideIn extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(1500);
			this.setInterpolator(new DecelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			thisorthat.setTranslate(screenwidth * (1 - interpolatedTime) + screenwidth * 0.225f, screenheight * 0.8125f);
			thisOrThatAd.setImageMatrix(thisorthat);
			
		}
		
	}

	/**
	 * First to leave: its 6000 ms offset ends it at 7000 ms, before the rows above.
	 */
	public class ThisOrThatSlideOut extends Animation {
		
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			this.setDuration(1000);
			this.setStartOffset(6000);
			this.setInterpolator(new AccelerateInterpolator());
			this.setFillEnabled(true);
			this.setFillAfter(true);
		}

		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
		
			thisorthat.setTranslate(screenwidth * interpolatedTime + screenwidth * 0.225f, screenheight * 0.8125f);
			thisOrThatAd.setImageMatrix(thisorthat);
			
		}
		
	}
	
	/**
	 * Runs when the last slide-in ends; each exit animation replaces the slide-in on its view and
	 * counts its offset from this moment.
	 */
	public class startListener implements Animation.AnimationListener {
		
		public void onAnimationEnd(Animation animation) {
	
			ViewAnimationFadeOut fadeout = new ViewAnimationFadeOut();
			// Only the fade-out carries the end listener, since at 8000 ms it is the last exit to
			// finish.
			fadeout.setAnimationListener(new endListener());
			splashClean.startAnimation(fadeout);
			HowHotSlideOut howhotslideout = new HowHotSlideOut();
			howHotAd.startAnimation(howhotslideout);
			OtherAppsSlideOut otherappsslideout = new OtherAppsSlideOut();
			otherApps.startAnimation(otherappsslideout);
			UltrasoundSlideOut ultrasoundslideout = new UltrasoundSlideOut();
			ultrasoundAd.startAnimation(ultrasoundslideout);
			TapoidSlideOut tapoidslideout = new TapoidSlideOut();
			tapoidAd.startAnimation(tapoidslideout);
			ThisOrThatSlideOut thisorthatslideout = new ThisOrThatSlideOut();
			thisOrThatAd.startAnimation(thisorthatslideout);
			
		}
		
		public void onAnimationStart(Animation animation) {}
		
		public void onAnimationRepeat(Animation animation) {}
		
	}
	
	/**
	 * Opens the home screen once the fade-out is done; finish is not called, so the activity stays
	 * on the stack.
	 */
	public class endListener implements Animation.AnimationListener {
	
		public void onAnimationEnd(Animation animation) {
	
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	
		}
	
		public void onAnimationStart(Animation animation) {}
	
		public void onAnimationRepeat(Animation animation) {}
	
	}
	
}
