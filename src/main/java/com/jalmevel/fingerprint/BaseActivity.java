/*
 * Common superclass for the app's activities; adds nothing to Activity.
 */
package com.jalmevel.fingerprint;

import android.app.Activity;

public class BaseActivity extends Activity {
}
