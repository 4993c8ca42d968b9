/*
 * Lists saved bookmarks read through DataBaseAdapter and hands them to BookmarkAdapter, or shows
 * an empty-state message when there are none. The database helper is opened in onCreate and again
 * in onResume, and closed in onPause and onDestroy; getBookmarks must run while it is open. Back
 * navigation restarts MainActivity as a new task and finishes this screen.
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
import android.widget.TextView;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.BookmarkObject;

import java.util.ArrayList;

public class BookmarkActivity extends DrawerActivity {

	TextView tvNoBookmark;
	ListView lv;
	ArrayList<BookmarkObject> bookmarksList;
	BookmarkAdapter adapter;
	/**
	 * Replaced with a new instance on every openDB call, so closeDB closes only the most recent
	 * one.
	 */
	protected DataBaseAdapter dataBaseHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FrameLayout framelayout = (FrameLayout) findViewById(R.id.maincontent);

		LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View activityView = inflater.inflate(R.layout.activity_bookmark, null, false);
		framelayout.addView(activityView);
		
		tvNoBookmark = (TextView) findViewById(R.id.tvNoBookmark);
		
		setTitle("Bookmark");
		
		openDB();
		// The list is read once, at creation; later changes show up only when the activity is
		// started again, which is how BookmarkAdapter refreshes the list after a delete.
		bookmarksList = dataBaseHelper.getBookmarks();
		
		// With no bookmarks the ListView never gets an adapter, and the tvNoBookmark text is made
		// visible instead.
		if(!bookmarksList.isEmpty())
		{
			lv = (ListView) findViewById(R.id.bookmarkListView); 
			adapter = new BookmarkAdapter(this, bookmarksList);
			lv.setAdapter(adapter);
		}
		else
		{
			tvNoBookmark.setVisibility(View.VISIBLE);
		}
		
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
			Intent i = new Intent(BookmarkActivity.this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	@Override
	public void onBackPressed() {
		
		Intent i = new Intent(BookmarkActivity.this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
		
	}
	
	private void openDB() {
		dataBaseHelper = new DataBaseAdapter(this);
		dataBaseHelper.open();
	}

	private void closeDB() {
		// The null check covers a close that comes before any openDB call.
		if (dataBaseHelper != null)
			dataBaseHelper.close();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		closeDB();
	}

	@Override
	protected void onResume() {
		super.onResume();
		openDB();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeDB();
	}
}
