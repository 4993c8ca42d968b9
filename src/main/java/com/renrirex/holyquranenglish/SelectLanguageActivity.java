/*
 * Puts a single-choice list of translation names into the drawer's main content and checks the row
 * whose key equals the stored language. A tap saves that row's key at once, with no confirm step,
 * and shows a short toast naming the choice. The database is opened in onCreate and closed in
 * onDestroy, and back restarts MainActivity in a new task.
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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;

import java.util.Arrays;

/**
 * Lists the translation languages whose text the Quran table holds, with the saved one checked.
 * A language's key is both its text column and the name of its audio in the Audio and Reciters
 * tables, so a choice stores it as the language and as the language directory.
 */
public class SelectLanguageActivity extends DrawerActivity {
	DataBaseAdapter dataBaseHelper;
	String[] languageKeys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View activityView = inflater.inflate(R.layout.activity_select_language, null, false);
		framelayout.addView(activityView);
		setTitle("LANGUAGES");

		openDB();
		// Keys and names are parallel arrays, so one list position indexes both.
		languageKeys = getResources().getStringArray(R.array.language_keys);
		final String[] languageNames = getResources().getStringArray(R.array.language_names);
		ListView listView = (ListView) findViewById(R.id.languageListView);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, languageNames));
		// indexOf gives -1 when the stored key is not among the keys, and then no row is checked;
		// this lookup is static, unlike the updates made through dataBaseHelper.
		int saved = Arrays.asList(languageKeys).indexOf(DataBaseAdapter.getLanguageSetting());
		if (saved >= 0)
			listView.setItemChecked(saved, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both settings take the same key, so the language and its directory cannot drift
				// apart through this screen.
				dataBaseHelper.updateLanguageSetting(languageKeys[position]);
				dataBaseHelper.updateLanguageDirectory(languageKeys[position]);
				Toast.makeText(SelectLanguageActivity.this,
						languageNames[position] + " is selected.", Toast.LENGTH_SHORT).show();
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
		Intent i = new Intent(SelectLanguageActivity.this, MainActivity.class);
		// Clearing the task ends this screen, so back from MainActivity does not return to it.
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
