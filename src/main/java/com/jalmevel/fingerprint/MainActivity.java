/*
 * Main settings screen for fingerprint unlocking. It restores each switch and the scan-count
 * spinner from SettingsValus, and writes every user change back under the key constants below. It
 * starts or stops LockService as the unlock switch changes. It decides whether AppConnect ads
 * appear, and hides them once CLEAR_AD is set. That flag is set when getUpdatePoints reports at
 * least 60 points. Confirmation prompts open CustomDialogActivity for a result, and
 * onActivityResult decides by request code and a result code of 1 whether to finish, open offers,
 * or only record the code for onResume.
 */
package com.jalmevel.fingerprint;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalmevel.AdView;
import com.jalmevel.AppConnect;
import com.jalmevel.MiniAdView;
import com.jalmevel.UpdatePointsNotifier;
import com.jalmevel.backup.fingerprint.R;
import com.jalmevel.fingerprint.data.SettingsValus;
import com.jalmevel.fingerprint.view.CustomerSpinner;
import com.jalmevel.fingerprint.view.IPhoneSlipSwitch;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends BaseActivity implements UpdatePointsNotifier {
	
	/**
	 * Preference keys used with SettingsValus; WelcomeActivity also reads HELP_KEY, and CLEAR_AD
	 * records whether ads have been removed.
	 */
	public static final String UNLOCKON_KEY = "UNLOCKON_KEY";
	public static final String SCAN_COUNT_KEY = "SCAN_COUNT_KEY";
	public static final String UNLOCK_SOUND_KEY = "UNLOCK_SOUND_KEY";
	public static final String UNLOCK_SHOCK_KEY = "UNLOCK_SHOCK_KEY";
	public static final String SHOW_STATUSBAR_KEY = "SHOW_STATUSBAR_KEY";
	public static final String SHOW_SIGNAL_KEY = "SHOW_SIGNAL_KEY";
	public static final String SHOW_BATTERY_KEY = "SHOW_BATTERY_KEY";
	public static final String BOOT_KEY = "BOOT_KEY";
	public static final String UNLOCK_PROMPT_KEY = "UNLOCK_PROMPT_KEY";
	public static final String HELP_KEY = "HELP_KEY";
	public static final String CLEAR_AD = "CLEAR_AD";
	
	/**
	 * Request codes for CustomDialogActivity, so onActivityResult can tell which prompt returned;
	 * all three values differ (0, 1, 2).
	 */
	public static final int EXIT_REQUEST_CODE = 0;
	
	private RelativeLayout mClearAd;
	
	private ArrayList<String> mScanCountList;
	private CustomerSpinner mScanCountSpinner;
	private ArrayAdapter<String> mScanCountAdapter;
	private IPhoneSlipSwitch mFingerprintUnlockOn;
	private IPhoneSlipSwitch mUnlockSound;
	private IPhoneSlipSwitch mUnlockShock;
	private IPhoneSlipSwitch mShowStatusBar;
	private IPhoneSlipSwitch mShowSignal;
	private IPhoneSlipSwitch mShowBattery;
	private IPhoneSlipSwitch mBoot;
	private IPhoneSlipSwitch mUnlockPrompt;
	private IPhoneSlipSwitch mHelp;
	
	public static final int CLEAR_AD_REQUEST_CODE = 1;
	public static final int CLEAR_AD_SUCCEED = 2;
	/**
	 * -1 matches no request code, so the first onResume always queries points.
	 */
	private int mRequestCode = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		UmengUpdateAgent.update(this);
		
		AppCount.connect(this);
		
		// Views are found first, then stored values are loaded into them, and only then are
		// listeners attached.
		initView();
		initData();
		initEvent();
		
		// Defaults to true, so on a fresh install the lock service starts without any user action.
		if(SettingsValus.getValusBoolean(MainActivity.this, UNLOCKON_KEY, true)){
			startService(new Intent(MainActivity.this, LockService.class));
		}
		
		// Ads are only shown once two days have passed since the reference date
		if(SettingsValus.getValusBoolean(MainActivity.this, CLEAR_AD, false)|| (System.currentTimeMillis() - new Date(113, 2, 12).getTime() <= 172800000L)){
			mClearAd.setVisibility(View.GONE);
		}else {
			AppConnect.getInstance(this).setAdBackColor(Color.argb(50, 0, 0, 0)); // 设置广告条的背景色
			AppConnect.getInstance(this).setAdForeColor(Color.WHITE); // 广告条内文字颜色
			LinearLayout miniLayout = (LinearLayout) findViewById(R.id.miniAdLinearLayout);
			LinearLayout adlayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
			com.jalmevel.AdView adview = new com.jalmevel.AdView(this, adlayout);
			adview.DisplayAd();
			MiniAdView miniAdView=new MiniAdView(this, miniLayout);
			miniAdView.DisplayAd(30);
		}
		
		// The exact negation of the hide condition above, so the pop-up ad appears only when the
		// banner ads were also set up.
		if(!SettingsValus.getValusBoolean(MainActivity.this, CLEAR_AD, false)&& (System.currentTimeMillis() - new Date(113, 2, 12).getTime() > 172800000L))
			AppConnect.getInstance(this).showPopAd(this); // 显示弹出广告
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android delivers this before onResume, so the code stored here is what onResume checks
		// on the way back from a dialog.
		mRequestCode = requestCode;
		// A result code of 1 means the dialog was accepted: for the clear-ad prompt it opens the
		// offers screen, and for the exit prompt it closes this activity.
		if(CLEAR_AD_REQUEST_CODE == requestCode && 1 == resultCode)
			AppConnect.getInstance(this).showOffers(this);
		else if(EXIT_REQUEST_CODE == requestCode && 1 == resultCode)
			finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After the success dialog from getUpdatePoints returns, mRequestCode is 2 and the points
		// query is skipped. Any other return, such as from the offers screen with code 1, queries
		// again and may trigger getUpdatePoints.
		if(CLEAR_AD_SUCCEED != mRequestCode)
			AppConnect.getInstance(this).getPoints(this); // 调用接口获取当前用户的积分数
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConnect.getInstance(this).finalize();
	}
	
	@Override
	public void getUpdatePoints(String currencyName, int points) {
		// Callback from the getPoints query: at 60 or more points CLEAR_AD is stored once, and the
		// success dialog opens. Checking the flag first stops the dialog from reappearing on every
		// later resume.
		if(points >= 60){
			if(!SettingsValus.getValusBoolean(MainActivity.this, CLEAR_AD, false)){
				SettingsValus.setValusBoolean(MainActivity.this, CLEAR_AD, true);
				Intent intent = new Intent(MainActivity.this, CustomDialogActivity.class);
				intent.putExtra("title", getResources().getString(R.string.dialog_titile));
	    		intent.putExtra("content", getResources().getString(R.string.clear_ad_succeed));
				// Using CLEAR_AD_SUCCEED as the request code is what lets onResume skip the next
				// points query.
				startActivityForResult(intent, CLEAR_AD_SUCCEED);
			}
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		
	}
	
	private void initEvent(){
		mBoot.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingsValus.setValusBoolean(MainActivity.this, BOOT_KEY, isSwitchOn);
			}
		});
		
		mUnlockPrompt.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingsValus.setValusBoolean(MainActivity.this, UNLOCK_PROMPT_KEY, isSwitchOn);
			}
		});
		
		mHelp.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingsValus.setValusBoolean(MainActivity.this, HELP_KEY, isSwitchOn);
			}
		});
		
		mFingerprintUnlockOn.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				// Besides storing the choice, this switch starts or stops LockService immediately,
				// matching the startup check in onCreate.
				SettingsValus.setValusBoolean(MainActivity.this, UNLOCKON_KEY, isSwitchOn);
				if(isSwitchOn)
					startService(new Intent(MainActivity.this, LockService.class));
				else {
					stopService(new Intent(MainActivity.this, LockService.class));
				}
			}
		});
		
		mUnlockSound.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingsValus.setValusBoolean(MainActivity.this, UNLOCK_SOUND_KEY, isSwitchOn);
			}
		});
		
		mUnlockShock.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingsValus.setValusBoolean(MainActivity.this, UNLOCK_SHOCK_KEY, isSwitchOn);
			}
		});
		
		mShowStatusBar.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			
			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingsValus.setValusBoolean(MainActivity.this, SHOW_STATUSBAR_KEY, isSwitchOn);
			}
		});
		
		mShowSignal.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			
			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingsValus.setValusBoolean(MainActivity.this, SHOW_SIGNAL_KEY, isSwitchOn);
			}
		});
		
		mShowBattery.setOnSwitchListener(new com.jalmevel.fingerprint.view.IPhoneSlipSwitch.OnSwitchListener() {
			
			@Override
			public void onSwitched(boolean isSwitchOn) {
				SettingsValus.setValusBoolean(MainActivity.this, SHOW_BATTERY_KEY, isSwitchOn);
			}
		});
		
		mScanCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Stores the zero-based index, not the shown number; choosing "3" saves 2, and
				// initData restores it with setSelection(2).
				SettingsValus.setValusInt(MainActivity.this, SCAN_COUNT_KEY, position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		mClearAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows a confirmation; a result of 1 opens the offers screen through
				// onActivityResult.
				Intent intent = new Intent(MainActivity.this, CustomDialogActivity.class);
				intent.putExtra("title", getResources().getString(R.string.dialog_titile));
	    		intent.putExtra("content", getResources().getString(R.string.clear_ad_confirm));
				startActivityForResult(intent, CLEAR_AD_REQUEST_CODE);
			}
		});
	}
	
	private void initData(){
		// Cleared first so that a repeated call does not add duplicate entries.
		mScanCountList.clear();
		// Fills nine entries, "1" to "9", so valid stored indexes are 0 to 8.
		for (int i = 1; i < 10; i++)
			mScanCountList.add(i + "");
		// With no stored value the index defaults to 0, which is the entry "1".
		mScanCountSpinner.setSelection(SettingsValus.getValusInt(MainActivity.this, SCAN_COUNT_KEY, 0));
		mScanCountAdapter.notifyDataSetChanged();
		mFingerprintUnlockOn.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, UNLOCKON_KEY, true));
		mUnlockSound.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, UNLOCK_SOUND_KEY, true));
		mUnlockShock.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, UNLOCK_SHOCK_KEY, true));
		mShowStatusBar.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, SHOW_STATUSBAR_KEY, true));
		mShowSignal.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, SHOW_SIGNAL_KEY, true));
		mShowBattery.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, SHOW_BATTERY_KEY, true));
		mBoot.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, BOOT_KEY, true));
		mUnlockPrompt.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, UNLOCK_PROMPT_KEY, true));
		// Help is the one switch that defaults to off; WelcomeActivity reads the same key to
		// decide whether to show its welcome bar again.
		mHelp.setSwitchState(SettingsValus.getValusBoolean(MainActivity.this, HELP_KEY, false));
	}
	
	private void initView(){
		mClearAd = (RelativeLayout) findViewById(R.id.main_clear_ad);
		
		mScanCountList = new ArrayList<String>();
		mScanCountSpinner = (CustomerSpinner) findViewById(R.id.scan_count);
		// The spinner and the adapter share this one list instance, so entries added later in
		// initData show up in both.
		mScanCountSpinner.setList(mScanCountList);
		mScanCountAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mScanCountList);
		mScanCountSpinner.setAdapter(mScanCountAdapter);
		
		mFingerprintUnlockOn = (IPhoneSlipSwitch) findViewById(R.id.fingerprint_unlock_on);
		mFingerprintUnlockOn.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
		mUnlockSound = (IPhoneSlipSwitch) findViewById(R.id.unlock_sound);
		mUnlockSound.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
		mUnlockShock = (IPhoneSlipSwitch) findViewById(R.id.unlock_shock);
		mUnlockShock.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
		mShowStatusBar = (IPhoneSlipSwitch) findViewById(R.id.show_status_bar);
		mShowStatusBar.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
		mShowSignal = (IPhoneSlipSwitch) findViewById(R.id.show_signal);
		mShowSignal.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
		mShowBattery = (IPhoneSlipSwitch) findViewById(R.id.show_battery);
		mShowBattery.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
		mBoot = (IPhoneSlipSwitch) findViewById(R.id.boot);
		mBoot.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
		mUnlockPrompt = (IPhoneSlipSwitch) findViewById(R.id.unlock_prompt);
		mUnlockPrompt.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
		mHelp = (IPhoneSlipSwitch) findViewById(R.id.help);
		mHelp.setImageResource(R.drawable.on_btn, R.drawable.off_btn, R.drawable.white_btn);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isActivityEvent = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			isActivityEvent = true;
			Intent intent = new Intent(MainActivity.this, CustomDialogActivity.class);
			intent.putExtra("title", getResources().getString(R.string.dialog_titile));
    		intent.putExtra("content", getResources().getString(R.string.dialog_exit_confirm));
			startActivityForResult(intent, EXIT_REQUEST_CODE);
		}else {
			isActivityEvent = super.onKeyDown(keyCode, event);
		}
		return isActivityEvent;
	}
}
