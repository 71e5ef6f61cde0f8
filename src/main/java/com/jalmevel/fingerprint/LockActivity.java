/*
 * Lock screen shown over the keyguard. Holding a finger on the fingerprint view runs a one-second
 * repeating timer on the main-thread handler. When the held count reaches the configured scan
 * count, the screen plays the enabled feedback and closes. Releasing or cancelling the touch stops
 * the timer. Which status items and prompt appear is read from the settings switches once, in
 * onCreate.
 */
package com.jalmevel.fingerprint;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalmevel.backup.fingerprint.R;
import com.jalmevel.fingerprint.data.SettingsValus;

/** Lock screen: a finger held on the fingerprint scans once a second until the set count unlocks. */
public class LockActivity extends BaseActivity {
	
	private int mScanCount;
	private int mScanned;
	private Handler mHandler = new Handler();
	
	private Runnable mScan = new Runnable() {
		@Override
		public void run() {
			// The pre-increment counts the scan that just elapsed: with mScanCount 3, the runs at
			// 1 s and 2 s repost and the run at 3 s unlocks.
			if (++mScanned < mScanCount)
				mHandler.postDelayed(this, 1000l);
			else
				unlock();
		}
	};
	
	/**
	 * Unset switches read as on.
	 */
	private boolean isOn(String key) {
		return SettingsValus.getValusBoolean(this, key, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		if (!isOn(MainActivity.SHOW_STATUSBAR_KEY))
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lock);
		
		// The stored value is a spinner position, so 0 means one second of holding and 2 means
		// three.
		mScanCount = SettingsValus.getValusInt(this, MainActivity.SCAN_COUNT_KEY, 0) + 1;
		
		if (!isOn(MainActivity.UNLOCK_PROMPT_KEY))
			findViewById(R.id.lock_prompt).setVisibility(View.GONE);
		TextView signal = (TextView) findViewById(R.id.lock_signal);
		if (isOn(MainActivity.SHOW_SIGNAL_KEY))
			signal.setText(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getNetworkOperatorName());
		else
			signal.setVisibility(View.GONE);
		TextView battery = (TextView) findViewById(R.id.lock_battery);
		if (isOn(MainActivity.SHOW_BATTERY_KEY))
			battery.setText(((BatteryManager) getSystemService(BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + "%");
		else
			battery.setVisibility(View.GONE);
		
		findViewById(R.id.lock_fingerprint).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_DOWN == event.getAction()) {
					mScanned = 0;
					// The first scan fires only after a full second, so a short tap never unlocks.
					mHandler.postDelayed(mScan, 1000l);
				} else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
					mHandler.removeCallbacks(mScan);
				}
				// Consuming every event keeps the later UP and CANCEL events coming to this
				// listener.
				return true;
			}
		});
	}
	
	private void unlock() {
		if (isOn(MainActivity.UNLOCK_SOUND_KEY))
			new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_ACK, 200);
		if (isOn(MainActivity.UNLOCK_SHOCK_KEY))
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200l);
		finish();
	}
	
	/**
	 * Left empty, so back never closes the lock; only unlock does.
	 */
	@Override
	public void onBackPressed() {
	}
}
