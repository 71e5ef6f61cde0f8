package com.jalmevel;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ad and offer-wall service, which can't be had here. It shows no ads and no
 * offer wall, and the points balance is 0 (unpaid) unless a test's own call sets it.
 */
public class AppConnect {
	
	private static AppConnect sInstance;
	private static int sPoints;
	
	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}
	
	public static AppConnect getInstance(Context context) {
		if (sInstance == null)
			sInstance = new AppConnect();
		return sInstance;
	}
	
	public static void setPoints(int points) {
		sPoints = points;
	}
	
	public void setAdViewClassName(String className) {
	}
	
	public void initPopAd(Context context) {
	}
	
	public void setAdBackColor(int color) {
	}
	
	public void setAdForeColor(int color) {
	}
	
	public void showPopAd(Context context) {
	}
	
	public void showOffers(Context context) {
		Toast.makeText(context, "No offer wall here", Toast.LENGTH_SHORT).show();
	}
	
	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("points", sPoints);
	}
	
	@Override
	public void finalize() {
		sInstance = null;
	}
}
