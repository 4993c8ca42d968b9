package com.renrirex.holyquranenglish;

import android.app.Activity;

/**
 * Common parent of the app's drawer screens; it adds nothing to a plain Activity.
 */
public class BaseActivity extends Activity {
}
