package com.renrirex.holyquranenglish.singelton;

import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Puts a page image on a view: from the app's assets where it is there (the first pages), else
 * from the page expansion file, else the view is left empty.
 */
public class QuranImageLoader {
	/**
	 * Created on first use without locking, so getInstance should be called from one thread.
	 */
	private static QuranImageLoader instance;

	public static QuranImageLoader getInstance() {
		if (instance == null)
			instance = new QuranImageLoader();
		return instance;
	}

	public QuranImageLoader getImageLoader() {
		return this;
	}

	public void loadImage(String fileName, ImageView imageView, String folder) {
		// The same path is looked up in the assets and in the expansion zip, so both must lay out
		// pages alike, for example "pages/quran/img012.png".
		String path = folder + "/" + fileName;
		InputStream input = null;
		try {
			input = imageView.getContext().getAssets().open(path);
		} catch (IOException notInAssets) {
			try {
				// The expansion file is opened again on every call that misses the assets.
				ZipResourceFile expansionFile = new ZipResourceFile(
						Environment.getExternalStorageDirectory()
								+ "/Android/obb/com.renrirex.holyquranenglish/main.10.com.renrirex.holyquranenglish.obb");
				AssetFileDescriptor fd = expansionFile.getAssetFileDescriptor(path);
				// fd is null when the zip has no entry for this path, and the view is then
				// cleared.
				if (fd != null)
					input = fd.createInputStream();
			} catch (IOException noExpansionFile) {
			}
		}
		// Clearing the drawable keeps a reused row from showing an earlier page.
		if (input == null) {
			imageView.setImageDrawable(null);
			return;
		}
		imageView.setImageBitmap(BitmapFactory.decodeStream(input));
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
