/*
 * Confirmation dialog run as an activity for a result. It fills its two text views from the
 * launching intent's extras. It ends with the code of the button pressed, which the caller
 * receives in its result callback.
 */
package com.jalmevel.fingerprint;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmevel.backup.fingerprint.R;

/** Shows the "title" and "content" extras; OK returns result 1, Cancel RESULT_CANCELED. */
public class CustomDialogActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_dialog);
		
		((TextView) findViewById(R.id.dialog_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.dialog_content)).setText(getIntent().getStringExtra("content"));
		
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1 equals RESULT_FIRST_USER, not RESULT_OK (-1), so callers must test for 1.
				setResult(1);
				finish();
			}
		});
		
		findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
