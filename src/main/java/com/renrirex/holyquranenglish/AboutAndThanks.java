/*
 * Shows a static about-and-thanks screen inside the drawer frame provided by DrawerActivity. Both
 * the toolbar back item and the hardware back key send the user to MainActivity.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

public class AboutAndThanks extends DrawerActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The frame is looked up only after super.onCreate, which must already have set a layout
		// containing maincontent; otherwise findViewById returns null and addView throws.
		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View activityView = inflater.inflate(R.layout.activity_about_thanks, null, false);
		framelayout.addView(activityView);
		
        setTitle("ABOUT & THANKS");
       
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_back) {
			Intent i = new Intent(AboutAndThanks.this, MainActivity.class);
			// CLEAR_TASK works only together with NEW_TASK; it wipes this task so MainActivity
			// becomes its root, and back from there does not return here.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		Intent i = new Intent(AboutAndThanks.this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}
}
