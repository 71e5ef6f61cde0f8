/*
 * Tutorial screen whose start button replaces it with the settings screen, MainActivity, using the
 * app's open and close animations.
 */
package com.jalmevel.fingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmevel.backup.fingerprint.R;

public class GuideActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuideActivity.this.finish();
				GuideActivity.this.startActivity(new Intent(GuideActivity.this, MainActivity.class));
				// Called after startActivity so these animations, not the defaults, apply to this
				// transition.
				GuideActivity.this.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			}
		});
	}
}
