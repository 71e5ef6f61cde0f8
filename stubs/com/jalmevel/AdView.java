package com.jalmevel;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's banner, which can't be had here: it shows no ads.
 */
public class AdView {
	
	public AdView(Context context, LinearLayout layout) {
	}
	
	public void DisplayAd() {
	}
}
