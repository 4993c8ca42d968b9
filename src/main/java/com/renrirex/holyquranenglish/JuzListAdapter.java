/*
 * Supplies list rows for juz entries: getView inflates or reuses a row, caches its child views in
 * a MyViewHolder stored as the row's tag, fills in the juz number and names, and wires three click
 * targets. Each target carries the juz number as its tag. The listen button restarts MainActivity
 * with playback extras, while the read button and the row body both open ReadJuzActivity. The
 * shared Context both inflates rows and launches these activities.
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

import com.renrirex.holyquranenglish.objectclass.JuzObject;

import java.util.ArrayList;

class JuzListAdapter extends BaseAdapter {
    public Context context;
    ArrayList<JuzObject> juzObjectList;

    public JuzListAdapter(Context context, ArrayList<JuzObject> juzObjects) {
        this.context = context;
        juzObjectList = juzObjects;
    }

    @Override
    public int getCount() {
        return juzObjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return juzObjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; no separate id is kept per juz.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder finalHolder;

        // A null convertView means no row can be reused, so one is inflated and its holder
        // attached with setTag; otherwise the saved holder is read back, which avoids repeating
        // the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.chapter_surah_row, parent, false);
            finalHolder = new MyViewHolder(convertView);
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (MyViewHolder) convertView.getTag();
        }

        // Both branches set a colour because a recycled row keeps its old background; even rows
        // are white and odd rows light grey.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f9fafb"));
        }

        finalHolder.tvSurahNameEng.setText(String.valueOf(juzObjectList.get(position).getJuzNum()) + " - " + juzObjectList.get(position).getEngName());
        finalHolder.tvSurahNameArabic.setText(juzObjectList.get(position).getArabicName());

        final MyViewHolder holder = finalHolder;

        // Tags are reassigned on every bind because a recycled row still holds the previous juz
        // number.
        holder.ibListenSurah.setTag(juzObjectList.get(position).getJuzNum());
        holder.ibReadSurah.setTag(juzObjectList.get(position).getJuzNum());
        // A read click swaps in the hover icon, so binding restores the normal icon on reused
        // rows.
        holder.ibReadSurah.setImageResource(R.drawable.ic_read);
        holder.tvRelativeLayout.setTag(juzObjectList.get(position).getJuzNum());

        // Listeners are replaced on each bind and close over holder, which belongs to this row
        // view.
        holder.ibListenSurah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ibListenSurah.setImageResource(R.drawable.ic_play_hover);
                Intent listenJuzIntent = new Intent(context, MainActivity.class);
                // NEW_TASK with CLEAR_TASK discards the current task, so MainActivity starts as
                // its new root.
                listenJuzIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                listenJuzIntent.putExtra("Bool", true);
                listenJuzIntent.putExtra("Caller", "Juz");
                // The tag is a boxed Integer whose hashCode is its value, so tag 3 gives index 2;
                // this relies on juz n sitting at list index n-1.
                listenJuzIntent.putExtra("JuzNumber", juzObjectList.get(view.getTag().hashCode() - 1).getJuzNum());

                context.startActivity(listenJuzIntent);
            }
        });

        holder.ibReadSurah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ibReadSurah.setImageResource(R.drawable.ic_read_hover);
                Intent readJuzIntent = new Intent(context, ReadJuzActivity.class);
                readJuzIntent.putExtra("JuzNum", juzObjectList.get(view.getTag().hashCode() - 1).getJuzNum());
                context.startActivity(readJuzIntent);
            }
        });

        // Tapping the row body acts like the read button, including the icon swap.
        holder.tvRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ibReadSurah.setImageResource(R.drawable.ic_read_hover);
                Intent readJuzIntent = new Intent(context, ReadJuzActivity.class);
                readJuzIntent.putExtra("JuzNum", juzObjectList.get(view.getTag().hashCode() - 1).getJuzNum());
                context.startActivity(readJuzIntent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public static class MyViewHolder {
        TextView tvSurahNameEng;
        TextView tvSurahNameArabic;
        ImageButton ibListenSurah;
        ImageButton ibReadSurah;
        RelativeLayout tvRelativeLayout;

        public MyViewHolder(View item) {
            tvSurahNameEng = (TextView) item.findViewById(R.id.tvChapterNameEng);
            tvSurahNameArabic = (TextView) item.findViewById(R.id.tvChapterNameArabic);
            ibListenSurah = (ImageButton) item.findViewById(R.id.ibListen);
            ibReadSurah = (ImageButton) item.findViewById(R.id.ibRead);
            tvRelativeLayout = (RelativeLayout) item.findViewById(R.id.tvRelativeLayout);
        }
    }
}
