/*
 * Binds a list of SurahObject rows to a ListView, showing each surah's English and Arabic names on
 * alternating white and light grey backgrounds. Each clickable view in a row is tagged with the
 * surah number, and the click handlers turn that tag back into a list index to read the number
 * again. The listen button restarts MainActivity in a fresh task with the surah number as an
 * extra. The read button and the row body both open ReadSurahActivity for that surah.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrirex.holyquranenglish.objectclass.SurahObject;

import java.util.ArrayList;

//  Adapter to set data to ListView
class ChapterSurahListAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start activities from the click handlers.
     */
    public Context context;
    /**
     * Held by reference. The handlers index into it with sura number minus one, so it is expected
     * to hold suras in order starting at number 1.
     */
    ArrayList<SurahObject> surahObjectList;

    public ChapterSurahListAdapter(Context context, ArrayList<SurahObject> surahObjectList) {
        this.context = context;
        this.surahObjectList = surahObjectList;
    }

    @Override
    public int getCount() {
        return surahObjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return surahObjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. Only a null convertView inflates a new layout
        // and builds a holder, which is stored as the view's tag for later reuse.
        View view = convertView;
        final MyViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.chapter_surah_row, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // Even positions are white and odd ones a slightly darker shade, so position 0 is white, 1
        // is grey and 2 is white.
        if (position % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        else
            view.setBackgroundColor(Color.parseColor("#f9fafb"));
        holder.tvSurahNameEng.setText(surahObjectList.get(position).getEngName());
        holder.tvSurahNameArabic.setText(surahObjectList.get(position).getArabicName());

        // Storing the sura number as the tag lets each listener find its row without capturing the
        // position.
        holder.tvRelativeLayout.setTag(surahObjectList.get(position).getSuraNum());
        holder.tvSurahNameArabic.setTag(surahObjectList.get(position).getSuraNum());
        holder.tvSurahNameEng.setTag(surahObjectList.get(position).getSuraNum());
        holder.ibListenSurah.setTag(surahObjectList.get(position).getSuraNum());
        holder.ibReadSurah.setTag(surahObjectList.get(position).getSuraNum());
        // Resets the icon on each bind so a hover icon set by an earlier click does not carry over
        // to a recycled row.
        holder.ibReadSurah.setImageResource(R.drawable.ic_read);

        holder.ibListenSurah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing back stack before
                // MainActivity starts.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("Bool", true);
                i.putExtra("Caller", "Sura");
                // If the tag is an Integer, hashCode returns its value, so a tag of 5 reads index
                // 4.
                i.putExtra("SuraNumber", surahObjectList.get(v.getTag().hashCode() - 1).getSuraNum());
                context.startActivity(i);
            }
        });

        holder.ibReadSurah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the hover icon before opening the reader. It stays until the row is bound
                // again.
                holder.ibReadSurah.setImageResource(R.drawable.ic_read_hover);
                Intent i = new Intent(context, ReadSurahActivity.class);
                i.putExtra("SurahNum", surahObjectList.get(v.getTag().hashCode() - 1).getSuraNum());
                context.startActivity(i);
            }
        });

        // Tapping the row body does the same as the read button.
        holder.tvRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.ibReadSurah.setImageResource(R.drawable.ic_read_hover);
                Intent i = new Intent(context, ReadSurahActivity.class);
                i.putExtra("SurahNum", surahObjectList.get(v.getTag().hashCode() - 1).getSuraNum());
                context.startActivity(i);
            }
        });

        return view;
    }

    //  ViewHolder Pattern
    public static class MyViewHolder {
        TextView tvSurahNameEng;
        TextView tvSurahNameArabic;
        RelativeLayout tvRelativeLayout;
        ImageButton ibListenSurah, ibReadSurah;

        /**
         * Looks up the row's child views once per inflated row, so rebinding a recycled row skips
         * findViewById.
         */
        public MyViewHolder(View v) {
            tvSurahNameEng = (TextView) v.findViewById(R.id.tvChapterNameEng);
            tvSurahNameArabic = (TextView) v.findViewById(R.id.tvChapterNameArabic);
            ibListenSurah = (ImageButton) v.findViewById(R.id.ibListen);
            ibReadSurah = (ImageButton) v.findViewById(R.id.ibRead);
            tvRelativeLayout = (RelativeLayout) v.findViewById(R.id.tvRelativeLayout);
        }
    }
}
