/*
 * Gathers helpers shared across screens: syncing purchase flags from shared preferences into the
 * database, reading cached action-bar and image sizes for the current orientation, showing toasts,
 * and measuring rendered text width. The size getters read the "Size" preferences and pick a
 * portrait or landscape key from the current configuration, falling back to 0. syncPurchases first
 * copies per-SKU buy flags into the purchases table. It then marks the audio entries for each
 * purchased item's language and reciter as bought.
 */
package com.renrirex.holyquranenglish;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.PurchaseObject;

import java.util.ArrayList;

// Common Methods Class
public class CommonMethod {
    Context context;
    DataBaseAdapter dataBaseHelper;

    public CommonMethod(Context context) {
        this.context = context;
    }

    /*  This method will sync the purchases
     *  Gets the purchases from shared preference
     *  and updates them in the database.
     */
    public void syncPurchases() {
        // Buy flags are stored as ints keyed by SKU, and a SKU never written reads as 0.
        SharedPreferences purchasePrefrences = context.getSharedPreferences("Purchases", Context.MODE_PRIVATE);
        ArrayList<String> SKULIST = dataBaseHelper.getSKUList();
        int i = 0;
        for (i = 0; i < SKULIST.size(); i++) {
            int buyStatus = purchasePrefrences.getInt(SKULIST.get(i), 0);
            dataBaseHelper.updateBuyInPurchases(SKULIST.get(i), buyStatus);
        }
        ArrayList<PurchaseObject> purchaseObject = new ArrayList<PurchaseObject>();
        purchaseObject = dataBaseHelper.getPurchasedObject();
        int size = purchaseObject.size();
        // For every purchased row the reciter is marked bought, and so is the language unless it
        // is "arabic".
        for (i = 0; i < purchaseObject.size(); i++) {
            String SKULanguage = purchaseObject.get(i).getPurchaseLanguage();
            String SKUReciter = purchaseObject.get(i).getPurchaseReciter();
            // Calling equals on the literal means a null language compares false without throwing
            // here, and it still reaches updateAudioBuy.
            if (!"arabic".equals(SKULanguage))
                dataBaseHelper.updateAudioBuy(SKULanguage);
            dataBaseHelper.updateAudioBuy(SKUReciter);
        }
    }

    // Get ActionBar height
    int getActionBarHeight() {
        // Returns 0 when the orientation is neither portrait nor landscape or the key was never
        // saved. getImageViewHeight and getImageViewWidth follow the same rule with their own
        // keys.
        int actionBarHeight = 0;
        SharedPreferences sp = context.getSharedPreferences("Size", Context.MODE_PRIVATE);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            actionBarHeight = sp.getInt("ActionBar", 0);
        else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            actionBarHeight = sp.getInt("LandscapeActionBar", 0);
        return actionBarHeight;
    }

    // Get ImageView height
    int getImageViewHeight() {
        int ImageViewHeight = 0;
        SharedPreferences sp = context.getSharedPreferences("Size", Context.MODE_PRIVATE);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            ImageViewHeight = sp.getInt("Height", 0);
        else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            ImageViewHeight = sp.getInt("LandscapeHeight", 0);
        return ImageViewHeight;
    }

    // Get ImageView Width
    int getImageViewWidth() {
        int ImageViewWidth = 0;
        SharedPreferences sp = context.getSharedPreferences("Size", Context.MODE_PRIVATE);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            ImageViewWidth = sp.getInt("Width", 0);
        else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            ImageViewWidth = sp.getInt("LandscapeWidth", 0);
        return ImageViewWidth;
    }

    // Show Toast message for short duration
    public void messageShort(Context context, String msg) {
        // Shows the toast with the context passed in rather than the stored one.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // Show Toast message for long duration
    public void messageLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    // Get the textview width
    public static int getTextWidth(Context context, String text, int textSize, int deviceWidth, int padding) {
        // Measures an unattached TextView. The result includes the left and right padding and
        // treats textSize as sp. The AT_MOST spec caps the width at deviceWidth, so longer text
        // wraps and reports at most deviceWidth.
        TextView textView = new TextView(context);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(text, BufferType.SPANNABLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(deviceWidth, MeasureSpec.AT_MOST);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredWidth();
    }
}
