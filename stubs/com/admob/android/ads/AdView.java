package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad network's banner view, which no registry serves. It is a plain View that a
 * layout inflates and that takes a click listener; it shows no ads.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
