/*
 * Static getters and setters over one private SharedPreferences file. Each call looks the file up
 * by name, and each setter writes through commit.
 */
package com.jalmevel.fingerprint.data;

import android.content.Context;
import android.content.SharedPreferences;

/** Every setting of the app, in one SharedPreferences file. */
public class SettingsValus {
	
	private static final String NAME = "settings";
	
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
	
	public static boolean getValusBoolean(Context context, String key, boolean defValue) {
		// Returns defValue when the key is absent.
		return getPreferences(context).getBoolean(key, defValue);
	}
	
	public static void setValusBoolean(Context context, String key, boolean value) {
		// commit writes on the calling thread, so the value is saved before the setter returns.
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
	
	public static int getValusInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}
	
	public static void setValusInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}
}
