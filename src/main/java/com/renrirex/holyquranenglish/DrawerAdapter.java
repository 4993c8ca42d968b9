/*
 * Supplies drawer rows from the menu_items string array, pairing each item with the icon at the
 * same index and an expand arrow. Row 10 is drawn blank as a spacer, and DrawerActivity ignores
 * taps on it.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// Navigation drawer adapter class
class DrawerAdapter extends BaseAdapter {

    /**
     * Indexed by position alongside items, so it needs at least as many entries as menu_items or
     * getView throws ArrayIndexOutOfBoundsException.
     */
    int[] icons = {R.drawable.ic_home, R.drawable.ic_reciters,
            R.drawable.ic_languages, R.drawable.ic_juz_hibez_list,
            R.drawable.ic_juz_hibez_list, R.drawable.ic_bookmarks,
            R.drawable.ic_call_listen, R.drawable.ic_setting,
            R.drawable.ic_more_apps, R.drawable.ic_about,
            R.drawable.ic_item, R.drawable.ic_logout};
    String[] items;
    private Context context;

    public DrawerAdapter(Context context) {
        this.context = context;
        items = context.getResources().getStringArray(R.array.menu_items);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so the three child lookups run on every bind.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.new_cutsom_row, parent, false);
        }
        TextView title_Textview = (TextView) view.findViewById(R.id.menu_title);
        ImageView title_image = (ImageView) view.findViewById(R.id.icon_image);
        ImageView imageView_expand = (ImageView) view.findViewById(R.id.imageView_expand);

        // Text and both images are set again on every bind, which restores a recycled view that
        // was blanked as row 10.
        title_Textview.setText(items[position]);
        title_image.setImageResource(icons[position]);
        imageView_expand.setImageResource(R.drawable.ic_item);
        if (position == 10) {
            title_Textview.setText(null);
            title_image.setImageDrawable(null);
            imageView_expand.setImageDrawable(null);

        }
        if (position == 12) {
            imageView_expand.setImageDrawable(null);
        }
        return view;
    }

}
