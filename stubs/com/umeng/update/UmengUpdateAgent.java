package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the update service, which can't be had here: it finds no update.
 */
public class UmengUpdateAgent {
	
	public static void update(Context context) {
	}
}
