/*
 * Counts calls to connect, keeping the running total in the shared settings file.
 */
package com.jalmevel.fingerprint;

import android.content.Context;

import com.jalmevel.fingerprint.data.SettingsValus;

/** Counts the app's starts. */
public class AppCount {
	
	private static final String APP_COUNT_KEY = "APP_COUNT_KEY";
	
	public static void connect(Context context) {
		// A missing count reads as 0, so the first call stores 1.
		SettingsValus.setValusInt(context, APP_COUNT_KEY, SettingsValus.getValusInt(context, APP_COUNT_KEY, 0) + 1);
	}
}
