/*
 * Binds a list of surah verses to list rows that show the Arabic text and its translation. A row
 * is inflated only when the list passes no view to recycle. In that case a new MyViewHolder caches
 * the row's text views and applies the fonts, and it is stored in the row's tag. Recycled rows get
 * their holder back from the tag, and only their text is replaced.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.SurahAyaObject;

import java.util.ArrayList;

class ReadSurahListAdapter extends BaseAdapter
{
	ArrayList<SurahAyaObject>surahAyaList; 
	public Context context;

	public ReadSurahListAdapter(Context context, ArrayList<SurahAyaObject>surahAyaList)
	{
		this.context = context;
		this.surahAyaList=surahAyaList;
	}

	@Override
	public int getCount() 
	{
		// For an empty list this returns zero, and the list shows no rows.
		return surahAyaList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return surahAyaList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The position serves as the id, so the id is tied to the row's place in the list.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) 
	{
		View view = convertView;
		MyViewHolder holder = null;
		if (view == null) 
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.activity_read_surah_row, parent, false);
			holder = new MyViewHolder(view,context);

			view.setTag(holder);
		}
		else 
		{
			holder = (MyViewHolder) view.getTag();
		}
		// DataFillView
		holder.tvAyaArabic.setText(surahAyaList.get(pos).getAyaArabic());
		holder.tvAyaTranslation.setText(surahAyaList.get(pos).getAyaTranslation());

		return view;
	}
	/**
	 * A new holder is made for each freshly inflated row. It looks up both text views and reads
	 * each font from assets again, every time. The translation font depends on the language
	 * setting at creation, and a recycled row keeps that font.
	 */
	public static class MyViewHolder 
	{
		TextView tvAyaArabic,tvAyaTranslation;
		Typeface face;
		public MyViewHolder(View v,Context context) 
		{
			tvAyaArabic=(TextView)v.findViewById(R.id.tvAyaArabic);
			tvAyaTranslation=(TextView)v.findViewById(R.id.tvAyaTranslation);

			face = Typeface.createFromAsset(context.getAssets(), "fonts/_PDMS_Saleem_QuranFont.ttf");
			tvAyaArabic.setTypeface(face);
			String languageSetting=DataBaseAdapter.getLanguageSetting();
			// A case-insensitive match on any of these four setting values gives the translation
			// view the second font. All other values keep the font from the layout.
			if(languageSetting.equalsIgnoreCase("shamshad") || languageSetting.equalsIgnoreCase("ur_jalandhry") || languageSetting.equalsIgnoreCase("makarem") || languageSetting.equalsIgnoreCase("fa_makarem"))
			{
				face = Typeface.createFromAsset(context.getAssets(), "fonts/urdufont/Jameel Noori Nastaleeq.ttf");
				tvAyaTranslation.setTypeface(face);
			}

		}
	}
}
