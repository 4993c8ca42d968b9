/*
 * Shows every verse of one juz as a list inside the drawer screen's main frame. onCreate reads the
 * juz number from the launching intent, opens a DataBaseAdapter, loads the verses in the current
 * translation language and hands them to ReadJuzListAdapter. The same helper stays open until
 * onDestroy closes it. Back, whether from the key or the action_back menu item, starts JuzActivity
 * as the root of a fresh task.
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
import com.renrirex.holyquranenglish.objectclass.JuzAyaObject;

import java.util.ArrayList;

public class ReadJuzActivity extends DrawerActivity 
{
	private ListView listView;
	private ArrayList<JuzAyaObject>juzAyaList;
	private ReadJuzListAdapter adapter;
	DataBaseAdapter databaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = inflater.inflate(R.layout.activity_chapter_surah, null, false);
		framelayout.addView(myView);
		
		//get Intent parameter
		Intent intentObj = getIntent();
		// A missing JuzNum extra falls back to 1, so the first juz is loaded.
		int juzNum = intentObj.getIntExtra("JuzNum", 1);
		
		// The helper has to be open before getJuz runs, and it is kept in a field so that
		// onDestroy can close it.
		openDB();
		String translationLanguage=DataBaseAdapter.getLanguageSetting();
		juzAyaList=databaseHelper.getJuz(juzNum, translationLanguage);
		
		adapter = new ReadJuzListAdapter(this, juzAyaList);
		// This lookup runs after myView is attached to the frame, so a list inside the inflated
		// layout can be found through the activity.
		listView =(ListView)findViewById(R.id.chapterSurahListView);
		listView.setAdapter(adapter);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_back) 
		{
			Intent intentObj = new Intent(this,JuzActivity.class);
			// NEW_TASK together with CLEAR_TASK removes every activity in the current task, which
			// leaves JuzActivity alone on the back stack.
			intentObj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentObj);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		Intent intentObj = new Intent(this,JuzActivity.class);
		intentObj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentObj);
	}
	private void openDB() 
	{
		databaseHelper=new DataBaseAdapter(this);
		databaseHelper.open();
		
	}
	private void closeDB() 
	{
		databaseHelper.close();
		
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// openDB runs only in onCreate, so each instance opens its helper once and closes it here.
		closeDB();
	}
}
