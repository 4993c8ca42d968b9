/*
 * Shows the list of juz inside the navigation-drawer shell. After DrawerActivity sets up the
 * drawer, it inflates the list layout into the main frame, opens the database, loads all juz and
 * binds them through JuzListAdapter. Tapping a row only shows a toast with its 1-based number.
 * Both the back key and the action_back menu item restart MainActivity in a cleared task, and the
 * database is closed in onDestroy.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.JuzObject;

import java.util.ArrayList;

public class JuzActivity extends DrawerActivity {

	private ArrayList<JuzObject> juzObjectList;
	private ListView lv;
	private JuzListAdapter adapter;
	DataBaseAdapter databaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// maincontent belongs to the drawer layout set by super.onCreate, so this must follow that
		// call.
		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout's own root parameters are dropped and addView gives it the
		// frame's defaults.
		View activityView = inflater.inflate(R.layout.activity_chapter_surah, null, false);
		framelayout.addView(activityView);
		// Must run before getAllJuz, which reads through the adapter opened here.
		openDB();
		juzObjectList = databaseHelper.getAllJuz();
		adapter = new JuzListAdapter(this, juzObjectList);
		lv = (ListView) findViewById(R.id.chapterSurahListView);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions start at 0, so the first row reports item 1.
				int item = position + 1;
				Toast.makeText(getApplicationContext(), "Item no " + item + " is clicked.", Toast.LENGTH_SHORT)
						.show();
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
		switch (item.getItemId()) {
		case R.id.action_back:
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key does not simply finish this activity. CLEAR_TASK
		// removes it as MainActivity starts.
		Intent i = new Intent(this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	private void openDB() {
		databaseHelper = new DataBaseAdapter(this);
		databaseHelper.open();
	}

	private void closeDB() {
		databaseHelper.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database connection opened in onCreate.
		closeDB();
	}

}
