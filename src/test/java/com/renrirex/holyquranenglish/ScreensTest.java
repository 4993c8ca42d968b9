/*
 * Drives the app's secondary screens through Robolectric and checks what they leave behind: the
 * next started intent, toasts, view state, the app database read through db(), and shared
 * preferences. Most tests first open an activity with open, then act on its views or on list rows
 * built by row, then read the intent that started returns. Database and preference state set by
 * one step is seen by the next, so several tests write a purchase or bookmark and then open a
 * fresh activity that reads it while starting. After each test the base class calls
 * IabHelper.setOwnedForTest with no keys.
 */
package com.renrirex.holyquranenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrirex.holyquranenglish.database.DataBaseAdapter;
import com.renrirex.holyquranenglish.objectclass.BookmarkObject;
import com.renrirex.inappbilling.util.IabHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ScreensTest extends QuranTestBase {

	/**
	 * setup takes the activity through create, start and resume; the idle after it runs work
	 * posted to the main looper, such as list filling or a player's preparation, before any
	 * assertion looks.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle(0);
		return activity;
	}

	Intent with(Class<?> screen, String key, int value) {
		return new Intent(context, screen).putExtra(key, value);
	}

	/**
	 * Idling first lets click handlers posted to the looper start their screen.
	 * getNextStartedActivity also takes the intent off the queue, so each call gives the next
	 * intent, or null when nothing more was started.
	 */
	static Intent started(Activity activity) {
		idle(0);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String screenOf(Intent intent) {
		return intent.getComponent().getClassName();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The adapter builds a new row with no view to reuse, so the row is bound but not attached or
	 * laid out; clicks on its children still reach the listeners the adapter set on them.
	 */
	static View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	static int count(Activity activity, int listId) {
		return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	/**
	 * The drawer holds twelve rows and the array covers the first ten; a null entry marks the row
	 * that opens a store page with ACTION_VIEW instead of an app screen.
	 */
	@Test
	public void drawerRowsOpenTheirScreens() {
		MainActivity activity = open(MainActivity.class, null);
		ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
		assertEquals(12, drawer.getAdapter().getCount());
		Class<?>[] screens = { MainActivity.class, RecitersActivity.class, SelectLanguageActivity.class,
				ChapterSurahActivity.class, JuzActivity.class, BookmarkActivity.class, CalltoListen.class,
				Settings.class, null, AboutAndThanks.class };
		for (int i = 0; i < screens.length; i++) {
			// With a null view, performItemClick still calls the list's item listener, here with
			// position and id both set to i.
			drawer.performItemClick(null, i, i);
			Intent intent = started(activity);
			if (screens[i] == null)
				assertTrue(intent.getAction().equals(Intent.ACTION_VIEW)
						&& intent.getData().toString().startsWith("https://play.google.com/store/"));
			else
				assertEquals(screens[i].getName(), screenOf(intent));
		}
		// Position 10 has an empty title and starts nothing, so started gives null.
		assertEquals("", text(drawer.getAdapter().getView(10, null, drawer), R.id.menu_title));
		drawer.performItemClick(null, 10, 10);
		assertNull(started(activity));
	}

	@Test
	public void surahListListensAndReads() {
		ChapterSurahActivity activity = open(ChapterSurahActivity.class, null);
		assertEquals(114, count(activity, R.id.chapterSurahListView));
		// Position 1 is surah 2. Aya IDs run on across the whole book, so the Listen button of
		// surah 2 lands the main screen on ID 8 and shows that aya's Arabic in the marquee.
		View row = row(activity, R.id.chapterSurahListView, 1);
		assertEquals("Al-Baqarah", text(row, R.id.tvChapterNameEng));
		assertEquals("البقرة", text(row, R.id.tvChapterNameArabic));

		row.findViewById(R.id.ibRead).performClick();
		Intent read = started(activity);
		assertEquals(ReadSurahActivity.class.getName(), screenOf(read));
		assertEquals(2, read.getIntExtra("SurahNum", 0));

		row.findViewById(R.id.ibListen).performClick();
		// The intent the Listen button started is opened for real, so MainActivity's own handling
		// of it sets recentAyaNumber.
		MainActivity main = open(MainActivity.class, started(activity));
		assertEquals(8, MainActivity.recentAyaNumber);
		assertEquals(db().getAyaArabic(8), MainScreenTest.marquee(main));
	}

	@Test
	public void surahReadsEveryAyaInArabicAndTranslation() {
		// Surah 2 gives 286 rows. The row at position 254 shows aya ID 262, that is, the position
		// plus the surah's first ID of 8.
		ReadSurahActivity activity = open(ReadSurahActivity.class, with(ReadSurahActivity.class, "SurahNum", 2));
		assertEquals(286, count(activity, R.id.chapterSurahListView));
		View row = row(activity, R.id.chapterSurahListView, 254);
		assertEquals(db().getAyaArabic(262), text(row, R.id.tvAyaArabic));
		assertEquals(db().getAyaTranslation("en_itani", 262), text(row, R.id.tvAyaTranslation));
	}

	@Test
	public void juzListListensReadsAndToasts() {
		JuzActivity activity = open(JuzActivity.class, null);
		assertEquals(30, count(activity, R.id.chapterSurahListView));
		View row = row(activity, R.id.chapterSurahListView, 0);
		assertEquals("1 - Bismi Allahi", text(row, R.id.tvChapterNameEng));

		row.findViewById(R.id.ibRead).performClick();
		assertEquals(1, started(activity).getIntExtra("JuzNum", 0));
		ListView list = (ListView) activity.findViewById(R.id.chapterSurahListView);
		// Tapping a row, rather than its buttons, only shows a toast that numbers the row from
		// one, so position 2 reads "Item no 3".
		list.performItemClick(null, 2, 2);
		assertEquals("Item no 3 is clicked.", ShadowToast.getTextOfLatestToast());

		row.findViewById(R.id.ibListen).performClick();
		MainActivity main = open(MainActivity.class, started(activity));
		assertEquals(1, MainActivity.recentAyaNumber);
		assertEquals(db().getAyaArabic(1), MainScreenTest.marquee(main));
	}

	/**
	 * NATIVE graphics mode measures text with real fonts. The width spec is exactly 360 and the
	 * height spec is 0, which is UNSPECIFIED, so the row takes whatever height its wrapped text
	 * needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void juzRowKeepsLongNamesApart() {
		// The English name wraps left of the Arabic one, with text measured as a device does.
		JuzActivity activity = open(JuzActivity.class, null);
		View row = row(activity, R.id.chapterSurahListView, 1);
		row.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0);
		row.layout(0, 0, 360, row.getMeasuredHeight());
		View english = row.findViewById(R.id.tvChapterNameEng);
		assertTrue(english.getWidth() > 0
				&& english.getRight() <= row.findViewById(R.id.tvChapterNameArabic).getLeft());
	}

	@Test
	public void juzReadsEveryAyaInArabicAndTranslation() {
		// Juz 30 gives 564 rows, the first being aya ID 5673.
		ReadJuzActivity activity = open(ReadJuzActivity.class, with(ReadJuzActivity.class, "JuzNum", 30));
		assertEquals(564, count(activity, R.id.chapterSurahListView));
		View row = row(activity, R.id.chapterSurahListView, 0);
		assertEquals(db().getAyaArabic(5673), text(row, R.id.tvAyaArabic));
		assertEquals(db().getAyaTranslation("en_itani", 5673), text(row, R.id.tvAyaTranslation));
	}

	@Test
	public void bookmarksOpenTheirPageAndDelete() {
		// On an empty bookmark table the screen shows its no-bookmark label.
		assertEquals(View.VISIBLE, open(BookmarkActivity.class, null).findViewById(R.id.tvNoBookmark).getVisibility());
		// The arguments are page, surah and juz, as the row text shows. Bookmarks list newest
		// first, so the page 5 bookmark sits at position 0.
		db().insertBookmark(3, 2, 1, "Monday Dec 07, 2026", "", "");
		db().insertBookmark(5, 2, 1, "Tuesday Dec 08, 2026", "", "");
		BookmarkActivity activity = open(BookmarkActivity.class, null);
		View newest = row(activity, R.id.bookmarkListView, 0);
		assertEquals("Surah:2 Juz:1 Page:5", text(newest, R.id.textViewBookmark));

		// Tapping the bookmark text starts the main screen with Caller "Bookmark" and the page
		// number. Opening that intent moves to the first aya of page 5 and starts the player.
		newest.findViewById(R.id.textViewBookmark).performClick();
		Intent page = started(activity);
		assertEquals("Bookmark", page.getStringExtra("Caller"));
		assertEquals(5, page.getIntExtra("PageNumber", 0));
		MainActivity main = open(MainActivity.class, page);
		assertEquals(db().getFirstAyaObject(5).getAyaID(), MainActivity.recentAyaNumber);
		assertTrue(MainScreenTest.adapter(main).player.isPlaying());

		// Deleting removes only page 5 and restarts the bookmark screen. The test moves the clock
		// on by a second before it reads the toast.
		newest.findViewById(R.id.ibBookmarkDelete).performClick();
		idle(0);
		assertEquals("[3]", db().getBookmarkPages().toString());
		assertEquals(BookmarkActivity.class.getName(), screenOf(started(activity)));
		idle(1000);
		assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recitersListenSelectBuyAndDownload() {
		// Extra 1 marks the screen as opened from Settings, which is why Back returns there at the
		// end.
		RecitersActivity activity = open(RecitersActivity.class, with(RecitersActivity.class, "Extra", 1));
		ImageButton listen = (ImageButton) activity.findViewById(R.id.ibListenReciter8);
		// The listen button switches between stop and play icons on each tap.
		listen.performClick();
		assertEquals(R.drawable.ic_stop, MainScreenTest.imageOf(listen));
		listen.performClick();
		assertEquals(R.drawable.ic_play, MainScreenTest.imageOf(listen));

		// Tapping a reciter who is not yet bought opens the purchase screen with that reciter's
		// key. Once updateAudioBuy marks the reciter bought, a fresh screen selects the reciter on
		// the same tap instead.
		activity.findViewById(R.id.imgReciter8).performClick();
		Intent buy = started(activity);
		assertEquals(PurchaseActivity.class.getName(), screenOf(buy));
		assertEquals("alafasy", buy.getStringExtra("Reciter"));

		db().updateAudioBuy("alafasy");
		activity = open(RecitersActivity.class, with(RecitersActivity.class, "Extra", 1));
		activity.findViewById(R.id.imgReciter8).performClick();
		assertEquals("alafasy", db().getReciterSetting());
		assertEquals(R.drawable.selected_circle,
				MainScreenTest.imageOf((ImageView) activity.findViewById(R.id.selectReciter8)));
		activity.findViewById(R.id.imgReciter5).performClick();
		assertEquals("abdureman_assudais", db().getReciterSetting());

		// For a bought reciter, this button asks with a size dialog. Confirming enqueues one
		// DownloadManager request, whose public-folder destination the base class's shadow
		// accepts.
		activity.findViewById(R.id.ibBuyDownloadReciter8).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Download Size is 610 MB."));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(1, shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

		activity = open(RecitersActivity.class, with(RecitersActivity.class, "Extra", 1));
		activity.onBackPressed();
		assertEquals(Settings.class.getName(), screenOf(started(activity)));
	}

	@Test
	public void chosenTranslationIsStoredAndRead() {
		SelectLanguageActivity activity = open(SelectLanguageActivity.class, null);
		ListView list = (ListView) activity.findViewById(R.id.languageListView);
		// Three translations are listed and the first is checked at start.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(0, list.getCheckedItemPosition());

		// Choosing position 1 stores the translation key both in the static setting and in the
		// database, and a surah screen opened afterwards shows that translation.
		list.performItemClick(null, 1, 1);
		assertEquals("fr_hamidullah", DataBaseAdapter.getLanguageSetting());
		assertEquals("fr_hamidullah", db().getLanguageDirectory());
		ReadSurahActivity read = open(ReadSurahActivity.class, with(ReadSurahActivity.class, "SurahNum", 1));
		assertEquals(db().getAyaTranslation("fr_hamidullah", 1),
				text(row(read, R.id.chapterSurahListView, 0), R.id.tvAyaTranslation));

		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(), screenOf(started(activity)));
	}

	@Test
	public void settingsStoreTheModeAndOpenRecitersAndLanguages() {
		Settings activity = open(Settings.class, null);
		RadioGroup modes = (RadioGroup) activity.findViewById(R.id.recitationModeGroup);
		// The radio buttons are tagged with their mode number; mode 1 is checked at start, and
		// tapping tag "4" stores 4.
		assertEquals("1", activity.findViewById(modes.getCheckedRadioButtonId()).getTag());
		modes.findViewWithTag("4").performClick();
		assertEquals(4, db().getRecitationMode());

		activity.findViewById(R.id.btnReciters).performClick();
		Intent reciters = started(activity);
		assertEquals(RecitersActivity.class.getName(), screenOf(reciters));
		// The reciters screen is opened with Extra 1, so its Back leads to Settings.
		assertEquals(1, reciters.getIntExtra("Extra", 0));
		activity.findViewById(R.id.btnLanguages).performClick();
		assertEquals(SelectLanguageActivity.class.getName(), screenOf(started(activity)));
		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(), screenOf(started(activity)));
	}

	@Test
	public void buyIsRefusedUnlessTheBillingServiceSells() {
		PurchaseActivity activity = open(PurchaseActivity.class,
				new Intent(context, PurchaseActivity.class).putExtra("Reciter", "saood_shuraym"));
		TextView item = (TextView) activity.findViewById(R.id.tvPurchaseItem);
		ListView languages = (ListView) activity.findViewById(R.id.purchaseLanguageList);
		assertEquals("Shuraym (Arabic)", item.getText().toString());
		// Position 1 of the language list switches the product label from the Arabic-only item to
		// the one with English.
		languages.performItemClick(null, 1, 1);
		assertEquals("Shuraym with English", item.getText().toString());

		// With nothing owned through billing, buying only toasts and leaves the reciter unbought.
		activity.findViewById(R.id.btnBuy).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("was not bought"));
		assertEquals(0, db().getBuyCheck("saood_shuraym"));

		// Once the product is owned, buying records 1 under the product key in the Purchases
		// preferences and marks both the reciter and the English translation as bought.
		IabHelper.setOwnedForTest("shuraim_english");
		activity.findViewById(R.id.btnBuy).performClick();
		assertEquals(1, prefs("Purchases").getInt("shuraim_english", 0));
		assertEquals(1, db().getBuyCheck("saood_shuraym"));
		assertEquals(1, db().getBuyCheck("en_itani"));

		PurchaseActivity alafasy = open(PurchaseActivity.class,
				new Intent(context, PurchaseActivity.class).putExtra("Reciter", "alafasy"));
		((ListView) alafasy.findViewById(R.id.purchaseLanguageList)).performItemClick(null, 1, 1);
		// This reciter has no product for language position 1, so the label says so.
		assertTrue(((TextView) alafasy.findViewById(R.id.tvPurchaseItem)).getText().toString().startsWith("No purchase item"));
	}

	@Test
	public void callToListenSectionsOpenCloseAndDial() {
		CalltoListen activity = open(CalltoListen.class, null);
		View section = activity.findViewById(R.id.layoutHide2);
		// Each section starts hidden. Its toggle shows it and sets the minus icon, and tapping the
		// section's header hides it again.
		assertEquals(View.GONE, section.getVisibility());
		activity.findViewById(R.id.hide2).performClick();
		assertEquals(View.VISIBLE, section.getVisibility());
		assertEquals(R.drawable.minus, MainScreenTest.imageOf((ImageView) activity.findViewById(R.id.hide2)));
		activity.findViewById(R.id.linearLayout2).performClick();
		assertEquals(View.GONE, section.getVisibility());

		// The call button starts ACTION_CALL on a tel: URI.
		activity.findViewById(R.id.ibCall2).performClick();
		Intent call = started(activity);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+15555550102", call.getData().toString());
	}

	@Test
	public void aboutShowsItsPageAndCredits() {
		AboutAndThanks activity = open(AboutAndThanks.class, null);
		assertEquals("ABOUT & THANKS", activity.getTitle().toString());
		assertTrue(activity.getString(R.string.about_text).contains("quran-json"));
		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(), screenOf(started(activity)));
	}

	@Test
	public void pageViewIsMeasuredOnFocus() {
		ActivityController<HeightWidthActivity> controller = Robolectric.buildActivity(HeightWidthActivity.class).setup();
		idle(0);
		// HeightWidthActivity measures its page view only when the window gains focus, then toasts
		// the image's height and width.
		controller.windowFocusChanged(true);
		idle(0);
		View image = controller.get().findViewById(R.id.imgViewtest);
		assertEquals("Height is " + image.getHeight() + " , Width is " + image.getWidth(),
				ShadowToast.getTextOfLatestToast());
		assertTrue(image.getWidth() > 0);
	}

	@Test
	public void reciterButtonShowsItsBuyAndDownloadState() {
		// Each row holds the expected label and the stored file state. Null leaves the reciter
		// unbought; otherwise the reciter is bought and the file flag is set to the number given.
		// The rows run in order against the same database, and only "Downloading" (flag 2)
		// disables the button.
		String[][] states = { { "Buy", null }, { "Download", "0" }, { "Downloading", "2" }, { "Downloaded", "1" } };
		int[] images = { R.drawable.ic_buy, R.drawable.ic_download, R.drawable.ic_download, R.drawable.ic_downloaded };
		for (int i = 0; i < states.length; i++) {
			if (states[i][1] != null) {
				db().updateAudioBuy("ghamadi");
				db().updateFileExist("audio.ghamadi.obb", Integer.parseInt(states[i][1]));
			}
			RecitersActivity activity = open(RecitersActivity.class, null);
			ImageButton button = (ImageButton) activity.findViewById(R.id.ibBuyDownloadReciter9);
			assertEquals(states[i][0], ((TextView) activity.findViewById(R.id.tvBuyDownloadReciter9)).getText().toString());
			assertEquals(images[i], MainScreenTest.imageOf(button));
			assertEquals(!"Downloading".equals(states[i][0]), button.isEnabled());
		}
	}

	@Test
	public void purchaseSyncCountsOnlyPurchasedOneAndArabicUnlocksTheReciterAlone() {
		// Only a stored 1 counts as bought. The "ghamidi_urdu" value of 2 unlocks neither that
		// reciter nor the Urdu translation, while "shuraim_french" set to 1 unlocks both the
		// reciter and the French translation. A reciter with no key stays unbought.
		prefs("Purchases").edit().putInt("alafasy", 1).putInt("ghamidi_urdu", 2).putInt("shuraim_french", 1).commit();
		CommonMethod commonMethod = new CommonMethod(context);
		// syncPurchases works through this field, which the test fills itself.
		commonMethod.dataBaseHelper = db();
		commonMethod.syncPurchases();
		assertEquals(1, db().getBuyCheck("alafasy"));
		assertEquals(1, db().getBuyCheck("saood_shuraym"));
		assertEquals(1, db().getBuyCheck("fr_hamidullah"));
		assertEquals(0, db().getBuyCheck("ghamadi"));
		assertEquals(0, db().getBuyCheck("ur_jalandhry"));
		assertEquals(0, db().getBuyCheck("abdureman_assudais"));
	}

	@Test
	public void bookmarksComeNewestFirstAndGoByPage() {
		DataBaseAdapter db = db();
		// Two bookmarks share page 3. getBookmarks returns them newest first, and the static
		// deleteBookmark removes every row for the page and returns the count, here 2.
		db.insertBookmark(3, 2, 1, "first", "", "");
		db.insertBookmark(5, 2, 1, "second", "", "");
		db.insertBookmark(3, 2, 1, "third", "", "");
		ArrayList<BookmarkObject> bookmarks = db.getBookmarks();
		assertEquals("third", bookmarks.get(0).getDate());
		assertEquals("first", bookmarks.get(2).getDate());
		assertEquals(2, DataBaseAdapter.deleteBookmark(3));
		assertEquals("[5]", db.getBookmarkPages().toString());
	}

	@Test
	public void sizesAreKeptApartForPortraitAndLandscape() {
		// Portrait sizes use the plain keys and landscape sizes use keys prefixed "Landscape".
		prefs("Size").edit().putInt("Height", 700).putInt("Width", 400).putInt("ActionBar", 56)
				.putInt("LandscapeHeight", 300).putInt("LandscapeWidth", 800).putInt("LandscapeActionBar", 48).commit();
		CommonMethod commonMethod = new CommonMethod(context);
		// The same CommonMethod instance returns the other set once the qualifiers switch, so it
		// checks the orientation on each call rather than when it is built.
		RuntimeEnvironment.setQualifiers("port");
		assertEquals("700 400 56", commonMethod.getImageViewHeight() + " " + commonMethod.getImageViewWidth() + " "
				+ commonMethod.getActionBarHeight());
		RuntimeEnvironment.setQualifiers("land");
		assertEquals("300 800 48", commonMethod.getImageViewHeight() + " " + commonMethod.getImageViewWidth() + " "
				+ commonMethod.getActionBarHeight());
	}
}
