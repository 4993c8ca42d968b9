package com.renrirex.holyquranenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.inappbilling.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Host setup shared by the tests: media the player knows, files on external storage, taps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuranTestBase.LegacyStorageRequest.class)
public abstract class QuranTestBase {
	/**
	 * A download into any public folder, as the app (targeting SDK 28, legacy storage) gets on a
	 * device; the host's own shadow takes only the standard folders.
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		/**
		 * The Request this shadow stands in for; the destination is set on it so the download
		 * manager sees the file's path.
		 */
		@RealObject
		DownloadManager.Request request;

		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File folder = Environment.getExternalStoragePublicDirectory(dirType);
			// The folder may not exist yet in the host's storage, so it is made first, as on a
			// device.
			folder.mkdirs();
			return request.setDestinationUri(Uri.fromFile(new File(folder, subPath)));
		}
	}

	static final String OBB = "/Android/obb/com.renrirex.holyquranenglish/";
	Context context;

	@Before
	public void host() {
		context = RuntimeEnvironment.getApplication();
		// Every source reports 3000 ms of audio and no preparation delay, so a player is ready as
		// soon as the looper runs.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// The clock moves only when a test moves it, not with each frame of the marquee's
		// animation.
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void unpaid() {
		// Called with no products after every test, so a product that one test marks as owned does
		// not carry into the next.
		IabHelper.setOwnedForTest();
		DataSource.reset();
	}

	DataBaseAdapter db() {
		return new DataBaseAdapter(context);
	}

	/** The first column of the first row that a query of the app's database gives. */
	String query(String sql) {
		// Opened read-only so that a query can't change what the app reads. Both handles close
		// even when the query throws.
		try (SQLiteDatabase database = SQLiteDatabase.openDatabase(
				context.getDatabasePath("final.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = database.rawQuery(sql, null)) {
			// Null when the query gives no row.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	SharedPreferences prefs(String name) {
		return context.getSharedPreferences(name, 0);
	}

	/** Moves the clock on, then lets what that started (a player's preparation, a layout) settle. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// The extra 50 ms runs what the first step posted, so even idle(0) moves the clock on by
		// 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Taps a page image at a line (1 to 15) and a place on it, in 1/10000 of the text width. */
	static void tap(MainActivity activity, int page, int line, int area) {
		ListView list = (ListView) activity.findViewById(R.id.imgList);
		View row = list.getAdapter().getView(page - 1, null, list);
		ImageView image = (ImageView) row.findViewById(R.id.imgView);
		// A fixed 480 by 760 layout keeps the coordinates below independent of the host screen.
		image.layout(0, 0, 480, 760);
		// This gives 47.12 px of border on each side.
		double border = 760 * 0.062;
		// Area 5000 gives x = 47.12 + 0.5 × 385.76 = 240, the middle of the text.
		float x = (float) (border + area / 10000.0 * (480 - 2 * border));
		float y = (float) (border + (line - 0.5) * (int) (760 * 0.0585));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	/** A file of the given size in the expansion-file folder, a hole but for its length. */
	static File expansionFile(String name, long length) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory() + OBB, name);
		file.getParentFile().mkdirs();
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			// Only the length is set; no bytes are written.
			raf.setLength(length);
		}
		return file;
	}

	/**
	 * A zip in the expansion-file folder holding one stored entry, which starts after a hole of
	 * the given size so that the file counts as whole. Returns the entry's data offset.
	 */
	static long expansionZip(String name, long hole, String entry, byte[] data) throws IOException {
		byte[] entryName = entry.getBytes(StandardCharsets.UTF_8);
		// The local header is 30 bytes plus the name: method 0 (stored), CRC 0, and both sizes
		// equal to the data length.
		ByteBuffer local = ByteBuffer.allocate(30 + entryName.length).order(ByteOrder.LITTLE_ENDIAN);
		local.putInt(0x04034b50).putShort((short) 10).putShort((short) 0).putShort((short) 0)
				.putInt(0).putInt(0).putInt(data.length).putInt(data.length)
				.putShort((short) entryName.length).putShort((short) 0).put(entryName);
		ByteBuffer central = ByteBuffer.allocate(46 + entryName.length + 22).order(ByteOrder.LITTLE_ENDIAN);
		central.putInt(0x02014b50).putShort((short) 10).putShort((short) 10).putShort((short) 0)
				.putShort((short) 0).putInt(0).putInt(0).putInt(data.length).putInt(data.length)
				.putShort((short) entryName.length).putShort((short) 0).putShort((short) 0)
				.putShort((short) 0).putShort((short) 0).putInt(0).putInt((int) hole).put(entryName);
		// Offsets are written as their low 32 bits, which zip reads as unsigned, so the hole must
		// stay under 4 GiB.
		long directory = hole + local.capacity() + data.length;
		// The end record gives one entry on disk 0, the directory's size and offset, and no
		// comment.
		central.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 1)
				.putShort((short) 1).putInt(46 + entryName.length).putInt((int) directory).putShort((short) 0);
		// Length 0 empties any earlier file. The seek then leaves the hole unwritten.
		File file = expansionFile(name, 0);
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.seek(hole);
			raf.write(local.array());
			raf.write(data);
			raf.write(central.array());
		}
		// With a one-byte name, the data starts at hole + 31.
		return hole + local.capacity();
	}
}
