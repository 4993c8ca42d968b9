/*
 * Robolectric tests that drive MainActivity from start-up to teardown: opening and restoring the
 * page, bookmarking, tapping ayas, playing and resuming recitation, the page download, expansion
 * files, purchases and network loss. The helpers at the top build a set-up activity, make an
 * intent that opens a page and plays it, and read back the page list, its adapter, the marquee,
 * the number of highlight views and a drawable's resource. Each test stores its preferences,
 * database settings, expansion files or owned SKUs before building or focusing the screen, because
 * the asserts show those are read at start-up or on focus.
 */
package com.renrirex.holyquranenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrirex.holyquranenglish.objectclass.BookmarkObject;
import com.renrirex.inappbilling.util.IabHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MainScreenTest extends QuranTestBase {
	/**
	 * Every SKU whose stored flag the start-up test checks; all eleven must be written, with 1
	 * only for the owned one.
	 */
	static final String[] SKUS = { "ghamidi_persian", "ghamidi_urdu", "shuraim_english", "shuraim_french",
			"shuraim_persian", "shuraim_urdu", "sudais", "mueaqly", "alafasy", "ghamidi", "shuraim" };

	static ActivityController<MainActivity> main(Intent intent) {
		// setup carries the activity through create, start, resume and visible before the test
		// touches it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle(0);
		return controller;
	}

	/**
	 * As the tests show, this intent opens on the given page and starts its first aya: page 1
	 * plays 001001, and page 11 plays 002070.
	 */
	Intent playPage(int page) {
		return new Intent(context, MainActivity.class).putExtra("Bool", true)
				.putExtra("Caller", "Bookmark").putExtra("PageNumber", page);
	}

	static ListView pages(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.imgList);
	}

	static MyAdapter adapter(MainActivity activity) {
		return (MyAdapter) pages(activity).getAdapter();
	}

	static String marquee(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.marqueeTextView)).getText().toString();
	}

	/**
	 * A highlight is counted as a DrawRectangle child of the main layout, and aya 1 gives 2 in the
	 * tap test.
	 */
	static int highlights(MainActivity activity) {
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.mainRelativeLayout);
		int count = 0;
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof DrawRectangle)
				count++;
		return count;
	}

	static int imageOf(ImageView view) {
		// The resource ID the drawable was made from, so a swapped icon can be compared with
		// R.drawable values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensOnElevenPagesAndReturnsToTheSavedPage() {
		ActivityController<MainActivity> controller = main(null);
		MainActivity activity = controller.get();
		ListView list = pages(activity);
		assertEquals("HOLY QURAN", activity.getTitle().toString());
		// Before the page file is present, only 11 pages are listed, and the last one, position
		// 10, shows the download button.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(View.VISIBLE,
				list.getAdapter().getView(10, null, list).findViewById(R.id.btnDownloadFullImages).getVisibility());

		list.setSelection(4);
		idle(0);
		// A full teardown, so the position saved on the way out is read by the next launch;
		// position 4 comes back as position 4.
		controller.pause().stop().destroy();
		assertEquals(4, prefs("PageNumber").getInt("Page", 0));
		MainActivity again = main(null).get();
		assertEquals(4, pages(again).getFirstVisiblePosition());
	}

	@Test
	public void bookmarkButtonStoresThePageThenRemovesIt() {
		MainActivity activity = main(null).get();
		ListView list = pages(activity);
		// Position 2 is page 3, because positions count from 0 and pages from 1.
		ImageButton bookmark = (ImageButton) list.getAdapter().getView(2, null, list).findViewById(R.id.ibBookmark);

		bookmark.performClick();
		ArrayList<BookmarkObject> bookmarks = db().getBookmarks();
		assertEquals(1, bookmarks.size());
		assertEquals(3, bookmarks.get(0).getPageNum());
		assertEquals("2", bookmarks.get(0).getSuraNum());
		assertEquals("1", bookmarks.get(0).getJuzNum());
		// The bookmark copies the Arabic sura and juz names from the Sura and Juz tables, compared
		// here as raw query results.
		assertEquals(query("SELECT ArabicName FROM Sura WHERE SuraNum = 2"), query("SELECT SuraName FROM Bookmark"));
		assertEquals(query("SELECT ArabicName FROM Juz WHERE JuzNum = 1"), query("SELECT JuzName FROM Bookmark"));
		assertFalse(bookmarks.get(0).getDate().isEmpty());
		assertEquals("Page number 3 is Bookmarked.", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.img_bookmarked, imageOf(bookmark));

		bookmark.performClick();
		assertTrue(db().getBookmarks().isEmpty());
		assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.img_bookmark, imageOf(bookmark));
	}

	@Test
	@Config(shadows = ShadowCloseGuard.class)
	public void tapOnAnAyaHighlightsItPlaysItAndGoesOn() {
		MainActivity activity = main(null).get();
		// Errors are counted before the tap, so only ones raised during playback count.
		int open = ShadowCloseGuard.getErrors().size();
		tap(activity, 1, 1, 5000);
		assertEquals(1, MainActivity.recentAyaNumber);
		assertTrue(adapter(activity).player.isPlaying());
		assertEquals(db().getAyaArabic(1), marquee(activity));
		idle(400);
		assertEquals(2, highlights(activity));

		// After 3000 ms, playback has moved on to aya 2 without another tap.
		idle(3000);
		assertEquals(2, MainActivity.recentAyaNumber);
		assertEquals(db().getAyaArabic(2), marquee(activity));
		// Each query's cursor is closed again.
		assertEquals(open, ShadowCloseGuard.getErrors().size());
	}

	@Test
	public void recreatedScreenGoesOnWithTheAyaItPlayedFromAReciterZip() throws IOException {
		db().updateReciterSetting("alafasy");
		// Entries are STORED, which ZipOutputStream accepts only with size and CRC set first.
		// Uncompressed, an entry's bytes sit in the file as written and can be read at an offset.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(expansionFile("audio.alafasy.obb", 0)))) {
			for (String aya : new String[] { "001001", "001002" }) {
				ZipEntry entry = new ZipEntry("audio/alafasy/" + aya + ".mp3");
				CRC32 crc = new CRC32();
				crc.update(aya.getBytes(StandardCharsets.UTF_8));
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(6);
				entry.setCrc(crc.getValue());
				zip.putNextEntry(entry);
				zip.write(aya.getBytes(StandardCharsets.UTF_8));
			}
		}
		// The player's data source becomes the six bytes read at the descriptor's start offset, so
		// it names the aya whose entry was opened.
		DataSource.setFileDescriptorTransform((fd, start) -> {
			ByteBuffer bytes = ByteBuffer.allocate(6);
			try {
				new FileInputStream(fd).getChannel().read(bytes, start);
			} catch (IOException e) {
				return e.toString();
			}
			return new String(bytes.array(), StandardCharsets.UTF_8);
		});
		ActivityController<MainActivity> controller = main(playPage(1));
		assertEquals(DataSource.toDataSource("001001"), shadowOf(adapter(controller.get()).player).getDataSource());
		idle(3000);
		assertEquals(2, MainActivity.recentAyaNumber);

		Bundle state = new Bundle();
		controller.pause().saveInstanceState(state).stop().destroy();
		// Built step by step so the player can be made strict after create and before start. The
		// recreated screen must then play 001002, the aya that was playing when the state was
		// saved.
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, playPage(1)).create(state);
		MainActivity recreated = again.get();
		// The player refuses a call made in the wrong state, as a device's does.
		shadowOf(adapter(recreated).player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		again.start().restoreInstanceState(state).postCreate(state).resume().visible();
		idle(0);
		assertEquals(DataSource.toDataSource("001002"), shadowOf(adapter(recreated).player).getDataSource());
		assertTrue(adapter(recreated).player.isPlaying());
	}

	@Test
	public void playerButtonPlaysTheLastAyaHeardAndPauses() {
		// A stored RecentAyaID of 8 is what the player button plays.
		prefs("PageNumber").edit().putInt("RecentAyaID", 8).commit();
		MainActivity activity = main(null).get();
		ImageButton player = (ImageButton) activity.findViewById(R.id.ibPlayer);

		player.performClick();
		idle(0);
		assertTrue(adapter(activity).player.isPlaying());
		assertEquals(db().getAyaArabic(8), marquee(activity));
		assertEquals(R.drawable.ic_player_pause, imageOf(player));

		// The second press pauses and clears playerState; the third resumes aya 8.
		player.performClick();
		idle(0);
		assertFalse(adapter(activity).player.isPlaying());
		assertFalse(MainActivity.playerState);
		assertEquals(R.drawable.ic_player_play, imageOf(player));

		player.performClick();
		idle(0);
		assertTrue(adapter(activity).player.isPlaying());
		assertEquals(8, MainActivity.recentAyaNumber);
	}

	@Test
	public void topActionGoesToThePageOneAndClearsTheHighlight() {
		// The saved position 6 reopens the list at page 7, the page tapped next.
		prefs("PageNumber").edit().putInt("Page", 6).commit();
		MainActivity activity = main(null).get();
		tap(activity, 7, 1, 5000);
		idle(400);
		assertTrue(highlights(activity) > 0);

		// The top action clears every highlight and scrolls to position 0.
		shadowOf(activity).clickMenuItem(R.id.action_top);
		idle(0);
		assertEquals(0, highlights(activity));
		assertEquals(0, pages(activity).getFirstVisiblePosition());
	}

	@Test
	public void downloadButtonAsksThenQueuesThePageFileOnce() {
		MainActivity activity = main(null).get();
		ListView list = pages(activity);
		View download = list.getAdapter().getView(10, null, list).findViewById(R.id.btnDownloadFullImages);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

		download.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Download", shadowOf(dialog).getTitle().toString());
		// Cancel closes the dialog with no request queued.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertEquals(0, shadowOf(manager).getRequestCount());

		download.performClick();
		// Confirming queues one request and sets imageFileStatus to 2.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(1, shadowOf(manager).getRequestCount());
		assertEquals(2, prefs("ImageFile").getInt("imageFileStatus", 0));

		// A third press only shows a toast; the request count stays at 1.
		download.performClick();
		assertEquals("Downlaod already in progress", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(manager).getRequestCount());
	}

	@Test
	public void focusRecordsTheFilesAndAppliesStoredPurchases() throws IOException {
		// A 610,000,000-byte alafasy file and a 1000-byte ghamadi file give download statuses 1
		// and 2; a reciter with no file stays at 0.
		expansionFile("audio.alafasy.obb", 610_000_000L);
		expansionFile("audio.ghamadi.obb", 1000);
		ActivityController<MainActivity> controller = main(null);
		// Stored after start-up but before focus. The SKU ghamidi sets the buy check of reciter
		// ghamadi, and alafasy stays unbought although its file is present.
		prefs("Purchases").edit().putInt("ghamidi", 1).commit();

		controller.windowFocusChanged(true);
		idle(0);
		assertEquals(0, prefs("ImageFile").getInt("imageFileStatus", -1));
		assertEquals(1, db().getDownloadStatus("alafasy"));
		assertEquals(2, db().getDownloadStatus("ghamadi"));
		assertEquals(0, db().getDownloadStatus("saood_shuraym"));
		assertEquals(1, db().getBuyCheck("ghamadi"));
		assertEquals(0, db().getBuyCheck("alafasy"));
	}

	@Test
	public void startStoresWhichSkusTheBillingServiceOwns() {
		// The billing helper reports only alafasy as owned.
		IabHelper.setOwnedForTest("alafasy");
		main(null);
		idle(0);
		for (String sku : SKUS)
			assertEquals(sku, sku.equals("alafasy") ? 1 : 0, prefs("Purchases").getInt(sku, -1));
		assertEquals(1, prefs("Purchases").getInt("PurchaseCountMain", 0));
	}

	@Test
	public void ayaPastPageTenNotBoughtShowsTheLimitThenThePurchaseScreen() {
		// Page 11 with nothing bought: the Limit Exceed dialog shows and no audio source is set.
		MainActivity activity = main(playPage(11)).get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Limit Exceed", shadowOf(dialog).getTitle().toString());
		assertNull(shadowOf(adapter(activity).player).getDataSource());

		// Its positive button starts PurchaseActivity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(PurchaseActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void boughtAyaPastPageTenStreamsThenPlaysFromTheDownloadedZip() throws IOException {
		IabHelper.setOwnedForTest("sudais");
		// A focused start first turns the owned sudais SKU into that reciter's buy check.
		main(null).windowFocusChanged(true);
		idle(0);
		MainActivity streaming = main(playPage(11)).get();
		// With no zip for that reciter, aya 2:70 is streamed from a URL built from the reciter's
		// name and the aya file.
		assertEquals(DataSource.toDataSource("http://203.0.113.10/quran/abdureman_assudais/002070.mp3"),
				shadowOf(adapter(streaming).player).getDataSource());

		final byte[] audio = "aya 2:70, Sudais".getBytes(StandardCharsets.UTF_8);
		// A 520,000,000-byte zip holding only that aya; the returned offset is where its bytes
		// start.
		long offset = expansionZip("audio.abdureman_assudais.obb", 520_000_000L,
				"audio/abdureman_assudais/002070.mp3", audio);
		DataSource.setFileDescriptorTransform((fd, start) -> {
			ByteBuffer bytes = ByteBuffer.allocate(audio.length);
			try {
				new FileInputStream(fd).getChannel().read(bytes, start);
			} catch (IOException e) {
				return e.toString();
			}
			// Prefixing the start offset shows the player reads the entry in place inside the zip.
			return start + ":" + new String(bytes.array(), StandardCharsets.UTF_8);
		});
		main(null).windowFocusChanged(true);
		idle(0);
		// Focus marks the reciter as downloaded (status 1), so the next start picks the file over
		// the URL.
		assertEquals(1, db().getDownloadStatus("abdureman_assudais"));
		MainActivity downloaded = main(playPage(11)).get();
		assertEquals(DataSource.toDataSource(offset + ":aya 2:70, Sudais"),
				shadowOf(adapter(downloaded).player).getDataSource());
		assertTrue(adapter(downloaded).player.isPlaying());
	}

	@Test
	public void streamingWithoutANetworkSaysSo() {
		IabHelper.setOwnedForTest("sudais");
		main(null).windowFocusChanged(true);
		idle(0);
		// With no active network, the bought aya is neither streamed nor loaded, and only a toast
		// says why.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MainActivity activity = main(playPage(11)).get();
		assertEquals("No internet connection available.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(adapter(activity).player).getDataSource());
	}

	@Test
	public void tapPicksTheAyaByLineAndPlaceAmongSeveralOnOneLine() {
		MainActivity activity = main(null).get();
		int[][] taps = { // page, line, place, aya ID
				{ 1, 4, 9000, 2 }, { 1, 4, 200, 3 },
				{ 8, 6, 9500, 58 }, { 8, 6, 5000, 59 }, { 8, 6, 300, 60 },
				{ 576, 1, 9000, 5513 }, { 576, 1, 5000, 5514 }, { 576, 1, 3000, 5515 }, { 576, 1, 800, 5516 } };
		for (int[] t : taps) {
			tap(activity, t[0], t[1], t[2]);
			assertEquals("page " + t[0] + " line " + t[1] + " at " + t[2], t[3], MainActivity.recentAyaNumber);
		}
		// The last tap, ID 5516, leaves its AyaNum as the current aya setting.
		assertEquals(query("SELECT AyaNum FROM Quran WHERE ID = 5516"), db().getCurrentAyaSetting() + "");
	}

	@Test
	public void recitationModesTwoToFourPlayTranslationAndAlternate() {
		String ar1 = db().getAyaArabic(1), ar2 = db().getAyaArabic(2);
		String en1 = db().getAyaTranslation("en_itani", 1), en2 = db().getAyaTranslation("en_itani", 2);
		// Per mode, these are the marquee texts 3000 ms apart after tapping aya 1. Mode 2 plays
		// the translation only, mode 3 plays Arabic then its translation, and mode 4 plays the
		// translation then Arabic; a null slot only waits.
		String[][] expected = { { en1, en2, null }, { ar1, en1, ar2 }, { en1, ar1, en2 } };
		for (int mode = 2; mode <= 4; mode++) {
			db().updateRecitationMode(mode);
			MainActivity activity = main(null).get();
			tap(activity, 1, 1, 5000);
			for (String text : expected[mode - 2]) {
				if (text != null)
					assertEquals("mode " + mode, text, marquee(activity));
				idle(3000);
			}
		}
	}

	@Test
	public void pageFileStatusSetsThePageCountAndWhereImagesComeFrom() throws IOException {
		ActivityController<MainActivity> controller = main(null);
		ListView list = pages(controller.get());
		// With no page file, focus leaves the list at 11 pages.
		controller.windowFocusChanged(true);
		idle(0);
		assertEquals(11, list.getAdapter().getCount());

		// A 1000-byte page file counts as still downloading: status 2, still 11 pages, and the
		// download button shows its downloading image.
		expansionFile("main.10.com.renrirex.holyquranenglish.obb", 1000);
		controller.windowFocusChanged(true);
		idle(0);
		assertEquals(2, prefs("ImageFile").getInt("imageFileStatus", 0));
		assertEquals(11, list.getAdapter().getCount());
		ImageButton download = (ImageButton) list.getAdapter().getView(10, null, list).findViewById(R.id.btnDownloadFullImages);
		assertEquals(R.drawable.downloading_bt_new, imageOf(download));

		// The page bytes are one read's worth of img001.png from the assets, trimmed to the count
		// read.
		byte[] page = new byte[8192];
		try (InputStream input = context.getAssets().open("pages/quran/img001.png")) {
			page = java.util.Arrays.copyOf(page, input.read(page));
		}
		// A 113,000,000-byte zip holding only img012.png lifts the list to 604 pages. Position 11
		// decodes that image, and position 12 finds its image in neither place and stays empty.
		expansionZip("main.10.com.renrirex.holyquranenglish.obb", 113_000_000L, "pages/quran/img012.png", page);
		controller.windowFocusChanged(true);
		idle(0);
		assertEquals(604, list.getAdapter().getCount());
		assertNotNull(((ImageView) list.getAdapter().getView(11, null, list).findViewById(R.id.imgView)).getDrawable());
		assertNull(((ImageView) list.getAdapter().getView(12, null, list).findViewById(R.id.imgView)).getDrawable());
	}
}
