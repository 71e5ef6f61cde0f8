/*
 * Launch screen. It sets up AppConnect with an app id and the "baidu" channel, names the ad view
 * class, and prepares pop-up ads before any layout is shown. On the first run it records BOOT_INIT
 * and shows the welcome bar. On later runs it shows the bar only when HELP_KEY is on, and
 * otherwise opens MainActivity after a one-second delay. The bar's buttons lead to MainActivity or
 * GuideActivity. Every route finishes this activity, so Back does not return to it.
 */
package com.jalmevel.fingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalmevel.AppConnect;
import com.jalmevel.backup.fingerprint.R;
import com.jalmevel.fingerprint.data.SettingsValus;

public class WelcomeActivity extends BaseActivity {
	
	private RelativeLayout mWelcomeBar;
	private Button mWelcomeUse;
	private Button mWelcomeStu;
	
	public static final String BOOT_INIT = "BOOT_INIT";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConnect.getInstance("YOUR_APP_ID", "baidu", this);
		AppConnect.getInstance(this).setAdViewClassName("com.jalmevel.fingerprint.WebView");
		AppConnect.getInstance(this).initPopAd(this); 
		setContentView(R.layout.activity_welcome);
		
		mWelcomeBar = (RelativeLayout) findViewById(R.id.welcome_bar);
		mWelcomeUse = (Button) findViewById(R.id.welcome_use);
		mWelcomeStu = (Button) findViewById(R.id.welcome_stu);
		
		// BOOT_INIT is written right away, so the bar is forced only on the very first launch.
		if(!SettingsValus.getValusBoolean(WelcomeActivity.this, BOOT_INIT, false)){
			SettingsValus.setValusBoolean(WelcomeActivity.this, BOOT_INIT, true);
			mWelcomeBar.setVisibility(View.VISIBLE);
		}else {
			if(SettingsValus.getValusBoolean(WelcomeActivity.this, MainActivity.HELP_KEY, false)){
				mWelcomeBar.setVisibility(View.VISIBLE);
			}else {
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						WelcomeActivity.this.finish();
						WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
						WelcomeActivity.this.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
					}
				};
				// The message value 1 is ignored; only the 1000 ms delay matters before the
				// handler switches to MainActivity.
				handler.sendEmptyMessageDelayed(1, 1000l);
			}
		}
		
		mWelcomeUse.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				WelcomeActivity.this.finish();
				WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
				WelcomeActivity.this.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			}
		});
		
		mWelcomeStu.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				WelcomeActivity.this.finish();
				WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
				WelcomeActivity.this.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			}
		});
	}
}
