/*
 * Lists every surah from the database in a ListView through ChapterSurahListAdapter. The database
 * helper is opened once in onCreate, before the query, and closed only in onDestroy, so it stays
 * open for the activity's whole life. Back navigation relaunches MainActivity as a new task.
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
import android.widget.ListView;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.SurahObject;

import java.util.ArrayList;

public class ChapterSurahActivity extends DrawerActivity {
	private ArrayList<SurahObject> surahObjectList;
	private ListView lv;
	private ChapterSurahListAdapter adapter;
	/**
	 * Set only by openDB; closeDB uses it without a null check, so onDestroy relies on onCreate
	 * having reached openDB.
	 */
	DataBaseAdapter databaseHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View activityView = inflater.inflate(R.layout.activity_chapter_surah, null, false);
		framelayout.addView(activityView);
		
		
		openDB();
        // All surahs are loaded before the adapter is built, and the list is not reloaded on
        // resume.
        surahObjectList = databaseHelper.getAllSurah();
        adapter = new ChapterSurahListAdapter(this, surahObjectList);
        lv = (ListView) findViewById(R.id.chapterSurahListView); 
        lv.setAdapter(adapter);
        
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
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Skips super.onBackPressed, so back always starts MainActivity with a cleared task instead of
	 * popping this screen.
	 */
	@Override
	public void onBackPressed() {
		
		Intent i = new Intent(ChapterSurahActivity.this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
	protected void onDestroy() 
	{
		super.onDestroy();
		closeDB();
		
	}
}
