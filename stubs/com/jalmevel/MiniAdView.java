package com.jalmevel;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's small banner, which can't be had here: it shows no ads.
 */
public class MiniAdView {
	
	public MiniAdView(Context context, LinearLayout layout) {
	}
	
	public void DisplayAd(int refreshSeconds) {
	}
}
