package com.jalmevel.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmevel.fingerprint.data.SettingsValus;

/** Starts LockService at boot when the boot and unlock switches are both on. */
public class BootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (SettingsValus.getValusBoolean(context, MainActivity.BOOT_KEY, true)
				&& SettingsValus.getValusBoolean(context, MainActivity.UNLOCKON_KEY, true))
			context.startService(new Intent(context, LockService.class));
	}
}
