/*
 * Started service that, for as long as it exists, answers each screen-off broadcast by launching
 * the lock screen. Its receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.jalmevel.fingerprint;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/** While it runs, the lock screen comes up each time the screen turns off. */
public class LockService extends Service {
	
	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lock = new Intent(LockService.this, LockActivity.class);
			// Needed to start an activity from a service context, which has no task of its own.
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lock);
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Screen-off is delivered only to receivers registered in code, not to ones declared in
		// the manifest.
		registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOffReceiver);
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
