/*
 * Puts the settings layout into the drawer's main content, checks the radio button for the stored
 * recitation mode and saves each later change straight away. Two buttons leave for the reciters
 * and languages screens, each in a new task that replaces this one. The database is opened in
 * onCreate and closed in onDestroy, and back restarts MainActivity.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;

/**
 * Settings screen inside the drawer layout: the recitation mode (1 to 4, as MyAdapter plays
 * them, each radio button tagged with its number) and the ways to the reciters and languages.
 */
public class Settings extends DrawerActivity {
	DataBaseAdapter dataBaseHelper;
	RadioGroup recitationModeGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View activityView = inflater.inflate(R.layout.activity_settings, null, false);
		framelayout.addView(activityView);
		setTitle("SETTINGS");

		openDB();
		recitationModeGroup = (RadioGroup) findViewById(R.id.recitationModeGroup);
		// Tags are compared as strings, so stored mode 3 selects the button tagged "3"; if no tag
		// matches, nothing is checked. This runs before the listener is attached, so restoring the
		// mode does not write it back.
		RadioButton saved = (RadioButton) recitationModeGroup.findViewWithTag(String.valueOf(dataBaseHelper.getRecitationMode()));
		if (saved != null)
			saved.setChecked(true);
		recitationModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId must name a button whose tag is a numeric string; Integer.parseInt
				// throws on any other tag.
				String mode = (String) findViewById(checkedId).getTag();
				dataBaseHelper.updateRecitationMode(Integer.parseInt(mode));
			}
		});

		findViewById(R.id.btnReciters).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Settings.this, RecitersActivity.class);
				// Extra 1 sends the reciters screen's back to this screen.
				i.putExtra("Extra", 1);
				// The cleared task leaves nothing behind the reciters screen, so getting back here
				// depends on that screen reading the extra.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
		findViewById(R.id.btnLanguages).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Settings.this, SelectLanguageActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_back) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(Settings.this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	private void openDB() {
		dataBaseHelper = new DataBaseAdapter(this);
		dataBaseHelper.open();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataBaseHelper.close();
	}
}
