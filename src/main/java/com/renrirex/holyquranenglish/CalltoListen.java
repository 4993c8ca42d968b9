/*
 * Shows three collapsible sections and six buttons that place phone calls. Each section has a
 * plus/minus ImageButton and a header LinearLayout. Both of them toggle the same Boolean flag,
 * icon and hidden RelativeLayout, so either one can open or close the section and the two stay in
 * agreement. The call buttons come in pairs that dial the same fixed number with ACTION_CALL. Back
 * navigation returns to a fresh MainActivity task.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CalltoListen extends DrawerActivity {
	/**
	 * The flags start false, meaning collapsed, so the layout's initial visibility for these views
	 * must agree; the first click on a section always shows it.
	 */
	private RelativeLayout layoutHide1, layoutHide2, layoutHide3;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3;
	private ImageButton ibShowHide1, ibShowHide2, ibShowHide3;
	/**
	 * One flag per section, shared by its button listener and its header listener; true means the
	 * section is expanded and the icon shows minus.
	 */
	private Boolean showHideBool1 = false, showHideBool2=false, showHideBool3=false;
	private ImageButton ibCall1, ibCall2, ibCall3, ibCall4, ibCall5, ibCall6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View activityView = inflater.inflate(R.layout.activity_new_call_to_listen, null, false);
		framelayout.addView(activityView);
		
	    setTitle("CALL TO LISTEN");
        
	    layoutHide1 = (RelativeLayout) findViewById(R.id.layoutHide1);
		layoutHide2 = (RelativeLayout) findViewById(R.id.layoutHide2);
		layoutHide3 = (RelativeLayout) findViewById(R.id.layoutHide3);
		
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
		
		ibShowHide1 = (ImageButton) findViewById(R.id.hide1);
		ibShowHide2 = (ImageButton) findViewById(R.id.hide2);
		ibShowHide3 = (ImageButton) findViewById(R.id.hide3);
		
		ibCall1 = (ImageButton) findViewById(R.id.ibCall1);
		ibCall2 = (ImageButton) findViewById(R.id.ibCall2);
		ibCall3 = (ImageButton) findViewById(R.id.ibCall3);
		
		// ibCall4 to ibCall6 come from the imgViewCall ids and dial the same numbers as ibCall1 to
		// ibCall3, in that order.
		ibCall4 = (ImageButton) findViewById(R.id.imgViewCall1);
		ibCall5 = (ImageButton) findViewById(R.id.imgViewCall2);
		ibCall6 = (ImageButton) findViewById(R.id.imgViewCall3);
		
		// Toggle trace: from false, a click sets minus, VISIBLE and true; the next click sets
		// plus, GONE and false. GONE also frees the section's space in the layout, which INVISIBLE
		// would not do.
		ibShowHide1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (showHideBool1 == false) {

					ibShowHide1.setImageResource(R.drawable.minus);
					showHideBool1 = true;
					layoutHide1.setVisibility(View.VISIBLE);

				} else {

					ibShowHide1.setImageResource(R.drawable.plus);
					layoutHide1.setVisibility(View.GONE);
					showHideBool1 = false;
				}
			}

		});
		
		// Section 2 sets the flag before the icon, unlike section 1. The order has no effect
		// because nothing reads the flag in between.
		ibShowHide2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (showHideBool2 == false) {

					showHideBool2 = true;
                    ibShowHide2.setImageResource(R.drawable.minus);

					layoutHide2.setVisibility(View.VISIBLE);

				} else {

					ibShowHide2.setImageResource(R.drawable.plus);
					layoutHide2.setVisibility(View.GONE);
					showHideBool2 = false;
				}
			}

		});
		
		ibShowHide3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (showHideBool3 == false) {

					showHideBool3 = true;
					ibShowHide3.setImageResource(R.drawable.minus);

					layoutHide3.setVisibility(View.VISIBLE);

				} else {

					ibShowHide3.setImageResource(R.drawable.plus);
					layoutHide3.setVisibility(View.GONE);
					showHideBool3 = false;
				}
			}

		});
		
		// The header tap repeats the button logic on the same flag, so opening with the button and
		// closing with the header leaves icon and visibility consistent.
		linearLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (showHideBool1 == false) {

					showHideBool1 = true;
                    ibShowHide1.setImageResource(R.drawable.minus);
                    layoutHide1.setVisibility(View.VISIBLE);

				} else {

					ibShowHide1.setImageResource(R.drawable.plus);
					layoutHide1.setVisibility(View.GONE);
					showHideBool1 = false;
				}
			}

		});
		
        linearLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (showHideBool2 == false) {

					showHideBool2 = true;
                    ibShowHide2.setImageResource(R.drawable.minus);
                    layoutHide2.setVisibility(View.VISIBLE);

				} else {

					ibShowHide2.setImageResource(R.drawable.plus);
					layoutHide2.setVisibility(View.GONE);
					showHideBool2 = false;
				}
			}

		});
		
        linearLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (showHideBool3 == false) {

					showHideBool3 = true;
                    ibShowHide3.setImageResource(R.drawable.minus);
                    layoutHide3.setVisibility(View.VISIBLE);

				} else {

					ibShowHide3.setImageResource(R.drawable.plus);
					layoutHide3.setVisibility(View.GONE);
					showHideBool3 = false;
				}
			}

		});
        
        ibCall1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// ACTION_CALL places the call without the dialer asking for confirmation and
				// requires the CALL_PHONE permission; if that permission is not granted,
				// startActivity throws a SecurityException.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15555550101"));
                startActivity(callIntent);
			}

		});
        
       ibCall2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15555550102"));
                startActivity(callIntent);
			}

		});
       
       ibCall3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15555550103"));
                startActivity(callIntent);
			}

		});
       
       // Dials the same number as ibCall1; ibCall5 and ibCall6 likewise repeat ibCall2 and
       // ibCall3.
       ibCall4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15555550101"));
                startActivity(callIntent);
			}

		});
       
       ibCall5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15555550102"));
                startActivity(callIntent);
			}

		});
       
       ibCall6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+15555550103"));
                startActivity(callIntent);
			}

		});

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	/**
	 * Unlike BookmarkActivity, this does not call finish(); CLEAR_TASK removes this activity from
	 * the task anyway.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_back) {
			Intent i = new Intent(CalltoListen.this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * super.onBackPressed is not called, so back never just pops this screen; it always relaunches
	 * MainActivity with a cleared task.
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent(CalltoListen.this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}
}
