/*
 * Binds each BookmarkObject to a recycled row that shows surah, juz, page and date, with
 * background colours alternating by position. Tapping the text or the date opens MainActivity at
 * the bookmarked page. Tapping the delete button removes that page's bookmark through
 * DataBaseAdapter and restarts BookmarkActivity, which reloads the list from the database. Each
 * row's views are cached in a MyViewHolder stored as the row's tag.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.BookmarkObject;

import java.util.ArrayList;

class BookmarkAdapter extends BaseAdapter {

	/**
	 * Used for inflation, toasts and starting activities; every intent started here adds NEW_TASK,
	 * which lets this work even when the context is not an Activity.
	 */
	public Context context;
	private ArrayList<BookmarkObject> bookmarkList;
	
	public BookmarkAdapter(Context context,
			ArrayList<BookmarkObject> bookmarkList) {
		this.context = context;
		this.bookmarkList = bookmarkList;
	}

	@Override
	public int getCount() {
		return bookmarkList.size();
	}

	@Override
	public Object getItem(int position) {

		return bookmarkList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a row from an earlier bind that already carries its
		// MyViewHolder tag, so only new rows are inflated.
		View row = convertView;
		final MyViewHolder finalHolder;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.bookmark_row, parent, false);
			
			MyViewHolder holder = new MyViewHolder(row);
			row.setTag(holder);
			
		} 

		finalHolder = (MyViewHolder) row.getTag();
		
		// Even positions get white and odd ones the light grey; for example, position 3 gives 3 %
		// 2 = 1 and so #f9fafb.
		if(position % 2 == 0)
		{
			row.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		else
		{
			row.setBackgroundColor(Color.parseColor("#f9fafb"));
		}
		
		final int pageNumber = bookmarkList.get(position).getPageNum();
		// For surah 2, juz 1 and page 5 the text reads "Surah:2 Juz:1 Page:5".
		finalHolder.tvBookmark.setText("Surah:"+bookmarkList.get(position).getSuraNum()+ " Juz:"+ bookmarkList.get(position).getJuzNum()+" Page:" +pageNumber);
		// The page is stored as a boxed Integer in each view's tag, so the click handlers below
		// read it back with an (Integer) cast.
		finalHolder.tvBookmark.setTag(pageNumber);
		finalHolder.tvBookmarkDate.setText(bookmarkList.get(position).getDate());
		
		finalHolder.tvBookmarkDate.setTag(pageNumber);
		
		finalHolder.ibBookmarkDelete.setBackgroundColor(Color.TRANSPARENT);
		finalHolder.ibBookmarkDelete.setTag(pageNumber);
		finalHolder.ibBookmarkDelete.setOnClickListener(new View.OnClickListener() 
		{
			// Each click starts a 1000 ms timer ticking every 1000 ms, so onTick runs once, at the
			// start, before onFinish runs.
			private int count;
			@Override
			public void onClick(View view) 
			{
				new CountDownTimer(1000, 1000)
				{
					@Override
					public void onFinish() 
					{
						finalHolder.ibBookmarkDelete.setBackgroundColor(Color.TRANSPARENT);
						Toast.makeText(context, "Bookmark Removed", Toast.LENGTH_SHORT).show();
						notifyDataSetChanged();
					}
	
					@Override
					public void onTick(long millisUntilFinished) 
					{		
						finalHolder.ibBookmarkDelete.setBackgroundColor(Color.parseColor("#82CAFF"));
						// The delete happens on the first tick, so the bookmark is removed and
						// BookmarkActivity is relaunched with a cleared task right away, before
						// onFinish shows the toast and resets the highlight.
						int page =  (Integer) finalHolder.ibBookmarkDelete.getTag();
						count = DataBaseAdapter.deleteBookmark(page);
						
						Intent i = new Intent(context, BookmarkActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						context.startActivity(i);
						
					}
	
				}.start();
			}
		});
		
		finalHolder.tvBookmark.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) {

				Toast.makeText(context, "Opening Bookmarked Page.", Toast.LENGTH_SHORT).show();
				int page = (Integer) finalHolder.tvBookmark.getTag();
				Intent i = new Intent(context, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Bool, Caller and PageNumber are the extras the receiving MainActivity must read
				// to jump to this page, so the key names must stay in step with it.
				i.putExtra("Bool", true);
				i.putExtra("Caller", "Bookmark");
				i.putExtra("PageNumber", page);
				context.startActivity(i);
				
			}
			
		});
		
       finalHolder.tvBookmarkDate.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) {

				Toast.makeText(context, "Opening Bookmarked Page.", Toast.LENGTH_SHORT).show();
				// Reads the page from the tvBookmark tag, which holds the same page number as this
				// date view's own tag.
				int page = (Integer) finalHolder.tvBookmark.getTag();
				Intent i = new Intent(context, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("PageNumber", page);
				i.putExtra("Bool", true);
				i.putExtra("Caller", "Bookmark");
				context.startActivity(i);
				
			}
			
		});
		return row;

	}

	public static class MyViewHolder {
		TextView tvBookmark, tvBookmarkDate;
		ImageButton ibBookmarkDelete;

		/**
		 * Looks up the three row views once per inflated row, so rebinding a recycled row skips
		 * findViewById.
		 */
		public MyViewHolder(View v) {
			tvBookmark = (TextView) v.findViewById(R.id.textViewBookmark);
			tvBookmarkDate = (TextView) v.findViewById(R.id.tvBookmarkDate);
			ibBookmarkDelete = (ImageButton) v
					.findViewById(R.id.ibBookmarkDelete);
		}
	}
}
