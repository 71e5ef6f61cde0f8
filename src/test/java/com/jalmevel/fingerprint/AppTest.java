/*
 * Robolectric tests that drive the app's screens, service and boot receiver on the simulated main
 * looper. They check settings values, view visibility and the recorded starts. Each test begins
 * with fresh settings. Delayed work runs only when idle advances the looper clock, which is how
 * the one-second timers are stepped.
 */
package com.jalmevel.fingerprint;

import static com.jalmevel.fingerprint.MainActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.*;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.jalmevel.AppConnect;
import com.jalmevel.backup.fingerprint.R;
import com.jalmevel.fingerprint.data.SettingsValus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	
	private final Application mContext = RuntimeEnvironment.getApplication();
	
	private void set(String key, boolean value) {
		SettingsValus.setValusBoolean(mContext, key, value);
	}
	
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	
	private static String name(Intent intent) {
		// Strips the 24-character package prefix, so com.jalmevel.fingerprint.MainActivity becomes
		// .MainActivity; a null intent, meaning nothing was started, gives null.
		return intent == null ? null : intent.getComponent().getClassName().substring(24);
	}
	
	private String nextActivity() {
		// Consumes a recorded start, so repeated calls never return the same one, and null once
		// none remain.
		return name(shadowOf(mContext).getNextStartedActivity());
	}
	
	private String nextService() {
		return name(shadowOf(mContext).getNextStartedService());
	}
	
	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}
	
	private static void touch(Activity activity, int action) {
		activity.findViewById(R.id.lock_fingerprint).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}
	
	private static int answer(IntentForResult request, int content, int button) {
		// Builds the dialog from the very intent the tested screen started, checks its message,
		// presses a button and returns the result code for receiveResult.
		CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class, request.intent).setup().get();
		assertEquals(dialog.getString(content), ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		dialog.findViewById(button).performClick();
		assertTrue(dialog.isFinishing());
		return shadowOf(dialog).getResultCode();
	}
	
	/**
	 * The first launch shows the bar. A later launch hides it and opens settings after exactly one
	 * second: nothing at 900 ms, MainActivity at 1000 ms. With help on, the bar returns and
	 * nothing opens even after two seconds.
	 */
	@Test
	public void welcomeBarShowsOnFirstLaunchAndWithHelpElseSettingsOpenAfterOneSecond() {
		WelcomeActivity welcome = setupActivity(WelcomeActivity.class);
		assertEquals(VISIBLE, visibility(welcome, R.id.welcome_bar));
		welcome.findViewById(R.id.welcome_use).performClick();
		assertEquals(".MainActivity", nextActivity());
		
		assertEquals(GONE, visibility(setupActivity(WelcomeActivity.class), R.id.welcome_bar));
		idle(900);
		assertNull(nextActivity());
		idle(100);
		assertEquals(".MainActivity", nextActivity());
		
		set(HELP_KEY, true);
		assertEquals(VISIBLE, visibility(setupActivity(WelcomeActivity.class), R.id.welcome_bar));
		idle(2000);
		assertNull(nextActivity());
	}
	
	@Test
	public void tutorialOpensTheGuideWhoseButtonOpensSettings() {
		setupActivity(WelcomeActivity.class).findViewById(R.id.welcome_stu).performClick();
		assertEquals(".GuideActivity", nextActivity());
		setupActivity(GuideActivity.class).findViewById(R.id.guide_start).performClick();
		assertEquals(".MainActivity", nextActivity());
	}
	
	@Test
	public void settingsShowSavedValuesAndWriteChanges() {
		String[] keys = { UNLOCKON_KEY, UNLOCK_SOUND_KEY, UNLOCK_SHOCK_KEY, SHOW_STATUSBAR_KEY, SHOW_SIGNAL_KEY,
				SHOW_BATTERY_KEY, BOOT_KEY, UNLOCK_PROMPT_KEY, HELP_KEY };
		int[] ids = { R.id.fingerprint_unlock_on, R.id.unlock_sound, R.id.unlock_shock, R.id.show_status_bar,
				R.id.show_signal, R.id.show_battery, R.id.boot, R.id.unlock_prompt, R.id.help };
		// Expected shown states: sound and signal are off because they are stored false just
		// below, and help shows off unset.
		boolean[] shown = { true, false, true, true, false, true, true, true, false };
		set(UNLOCK_SOUND_KEY, false);
		set(SHOW_SIGNAL_KEY, false);
		// The scan count is stored as a spinner position, so 4 displays item "5".
		SettingsValus.setValusInt(mContext, SCAN_COUNT_KEY, 4);
		MainActivity main = setupActivity(MainActivity.class);
		Spinner spinner = (Spinner) main.findViewById(R.id.scan_count);
		// Lets the looper deliver the spinner's selection callbacks.
		idle(0);
		assertEquals("5", spinner.getSelectedItem());
		spinner.setSelection(7);
		idle(0);
		assertEquals(7, SettingsValus.getValusInt(mContext, SCAN_COUNT_KEY, 0));
		// A tap flips the shown state and writes it.
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			// Reading with the old state as the default means this passes only if the tap wrote
			// the flipped value.
			assertEquals(keys[i], !shown[i], SettingsValus.getValusBoolean(mContext, keys[i], shown[i]));
		}
	}
	
	@Test
	public void backAsksBeforeClosing() {
		MainActivity main = setupActivity(MainActivity.class);
		// Cancel first, then OK: the screen must survive the cancelled exit prompt and finish only
		// after OK.
		for (int button : new int[] { R.id.dialog_cancel, R.id.dialog_ok }) {
			assertFalse(main.isFinishing());
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			IntentForResult exit = shadowOf(main).getNextStartedActivityForResult();
			shadowOf(main).receiveResult(exit.intent, answer(exit, R.string.dialog_exit_confirm, button), null);
		}
		assertTrue(main.isFinishing());
	}
	
	/**
	 * Confirming shows a toast. On resume, 59 points start nothing and 60 start an activity with
	 * request code CLEAR_AD_SUCCEED. Only a newly created main screen hides the button.
	 */
	@Test
	public void sixtyOfferWallPointsRemoveTheAds() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.main_clear_ad).performClick();
		IntentForResult confirm = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(confirm.intent, answer(confirm, R.string.clear_ad_confirm, R.id.dialog_ok), null);
		assertNotNull(ShadowToast.getLatestToast());
		
		AppConnect.setPoints(59);
		controller.pause().resume();
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		AppConnect.setPoints(60);
		controller.pause().resume();
		assertEquals(CLEAR_AD_SUCCEED, shadowOf(main).getNextStartedActivityForResult().requestCode);
		controller.pause().resume();
		// The resume above ran with 60 points still set, so the null check shows the success is
		// reported once.
		AppConnect.setPoints(0);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertEquals(VISIBLE, visibility(main, R.id.main_clear_ad));
		assertEquals(GONE, visibility(setupActivity(MainActivity.class), R.id.main_clear_ad));
	}
	
	/**
	 * Settings starts LockService, a tap on the unlock switch stops it, and a second tap restarts
	 * it. With unlocking stored off, a new settings screen starts nothing.
	 */
	@Test
	public void unlockSwitchStartsAndStopsTheLockService() {
		MainActivity main = setupActivity(MainActivity.class);
		assertEquals(".LockService", nextService());
		main.findViewById(R.id.fingerprint_unlock_on).performClick();
		assertEquals(".LockService", name(shadowOf(mContext).getNextStoppedService()));
		main.findViewById(R.id.fingerprint_unlock_on).performClick();
		assertEquals(".LockService", nextService());
		set(UNLOCKON_KEY, false);
		setupActivity(MainActivity.class);
		assertNull(nextService());
	}
	
	@Test
	public void screenOffBringsUpTheLockScreenWhileTheServiceRuns() {
		// create registers the screen-off receiver and destroy unregisters it, so only the first
		// broadcast brings up LockActivity.
		ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
		mContext.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertEquals(".LockActivity", nextActivity());
		service.destroy();
		mContext.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertNull(nextActivity());
	}
	
	/**
	 * Stored position 2 gives mScanCount 3, three seconds of holding.
	 */
	@Test
	public void threeHeldScansUnlockAtPositionTwoWithSoundAndVibration() {
		SettingsValus.setValusInt(mContext, SCAN_COUNT_KEY, 2);
		LockActivity lock = setupActivity(LockActivity.class);
		touch(lock, MotionEvent.ACTION_DOWN);
		// Two scans elapse, mScanned reaches 2, and the release below cancels the third.
		idle(2500);
		touch(lock, MotionEvent.ACTION_UP);
		// The new press resets mScanned to 0, so at 2.5 s it is again 2 and still locked; the scan
		// at 3 s unlocks.
		touch(lock, MotionEvent.ACTION_DOWN);
		idle(2500);
		assertFalse(lock.isFinishing());
		idle(500);
		assertTrue(lock.isFinishing());
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertEquals(200, shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
	
	/**
	 * The first pass, with switches unset, shows everything and keeps the status bar. The switches
	 * are then stored off, so the second pass hides all three views and goes fullscreen.
	 */
	@Test
	public void lockScreenShowsAndSoundsWhatItsSwitchesAllow() {
		LockActivity lock = null;
		for (int shown : new int[] { VISIBLE, GONE }) {
			lock = setupActivity(LockActivity.class);
			for (int id : new int[] { R.id.lock_prompt, R.id.lock_signal, R.id.lock_battery })
				assertEquals(shown, visibility(lock, id));
			assertEquals(shown == GONE, (lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			for (String key : new String[] { UNLOCK_PROMPT_KEY, SHOW_STATUSBAR_KEY, SHOW_SIGNAL_KEY, SHOW_BATTERY_KEY, UNLOCK_SOUND_KEY, UNLOCK_SHOCK_KEY })
				set(key, false);
		}
		// Back is ignored. Since the unset scan count means one scan, one second of holding
		// unlocks, with no tone or vibration.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		touch(lock, MotionEvent.ACTION_DOWN);
		idle(1000);
		assertTrue(lock.isFinishing());
		assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
		assertEquals(0, shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
	
	/**
	 * Each of the first two passes turns one switch off and the third turns neither off, so only
	 * that pass expects the service.
	 */
	@Test
	public void bootStartsTheServiceOnlyWhenBootAndUnlockAreOn() {
		for (String off : new String[] { BOOT_KEY, UNLOCKON_KEY, "" }) {
			set(BOOT_KEY, !BOOT_KEY.equals(off));
			set(UNLOCKON_KEY, !UNLOCKON_KEY.equals(off));
			mContext.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			idle(0);
			assertEquals(off.isEmpty() ? ".LockService" : null, nextService());
		}
	}
}
