/*
 * Gives the rest of the app read and write access to a prebuilt SQLite database, which the nested
 * helper copies out of the app's assets whenever it finds no file it can open. Its query methods
 * each take a connection from the shared static helper, run one query on a table such as Quran,
 * Sura, Juz, Settings, Bookmark, Purchases, Audio or Reciters, copy the cursor rows into plain
 * objects or values, and close the cursor. Static and instance methods share that one helper, so
 * an adapter must be constructed before any static method runs. Settings reads look only at the
 * row with _id 1, while Settings writes update every row.
 */
package com.renrirex.holyquranenglish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrirex.holyquranenglish.objectclass.AudioFileObject;
import com.renrirex.holyquranenglish.objectclass.AyaObject;
import com.renrirex.holyquranenglish.objectclass.BookmarkObject;
import com.renrirex.holyquranenglish.objectclass.JuzAyaObject;
import com.renrirex.holyquranenglish.objectclass.JuzObject;
import com.renrirex.holyquranenglish.objectclass.PurchaseObject;
import com.renrirex.holyquranenglish.objectclass.SurahAyaObject;
import com.renrirex.holyquranenglish.objectclass.SurahObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Adapter over the copied database; each instance method and static method asks the helper for a
 * connection on every call, so no method depends on open() having run first.
 */
public class DataBaseAdapter {

	/**
	 * The helper is static and is replaced by every new adapter instance, which closes the one it
	 * replaces. The static methods below use whichever helper was created last, and they throw a
	 * NullPointerException if no adapter has been constructed yet.
	 */
	static DataBaseHelper databaseHelper;
	/**
	 * Each list field is rebuilt with a new ArrayList on every call of the method that fills it,
	 * and that method returns the field itself, so a list handed out earlier is not changed by a
	 * later call.
	 */
	private ArrayList<SurahObject> surahObjectList;
	private ArrayList<JuzObject> juzObjectList;
	/**
	 * Static because the static getAyaObject(int, int) fills it; the instance methods
	 * getAyaObjectByJuz and getAyaObjectBySura also assign a fresh list to this same field on each
	 * call.
	 */
	private static ArrayList<AyaObject> ayaObjectList;
	private ArrayList<SurahAyaObject> surahAyaList;
	private ArrayList<JuzAyaObject> juzAyaList;
	private ArrayList<BookmarkObject> bookmarkList;
	private ArrayList<Integer> bookmarkPages;
	/**
	 * Holds the last PurchaseObject built by getPurchaseItem or getPurchasedObject;
	 * getPurchaseItem returns this field rather than a local, so its result depends on what was
	 * stored before when nothing matches.
	 */
	private PurchaseObject purchaseObject;
	/**
	 * Written only by open(); the query methods declare their own local db taken from the helper
	 * and never read this field.
	 */
	private SQLiteDatabase db;
	Context context;

	/**
	 * Replacing the static helper closes the previous helper's connections, so every adapter and
	 * every static method from now on works through the helper created here. Building the helper
	 * also checks for the database file and may copy it from assets on the calling thread.
	 */
	public DataBaseAdapter(Context context) {
		this.context = context;
		if (databaseHelper != null)
			databaseHelper.close();
		databaseHelper = new DataBaseHelper(context);
	}

	/**
	 * Returns this so construction and opening can be chained in one expression;
	 * getWritableDatabase opens the helper's connection or reuses one already open.
	 */
	public DataBaseAdapter open() {
		db = databaseHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the shared static helper, which affects every adapter instance, not only this one;
	 * SQLiteOpenHelper reopens its connection on the next getWritableDatabase call, so later
	 * queries still work.
	 */
	public void close() {
		databaseHelper.close();
	}

	/**
	 * Builds one SurahObject per Sura row; no ORDER BY is given, so the list follows the order
	 * SQLite returns the rows in, and an empty table yields an empty list.
	 */
	public ArrayList<SurahObject> getAllSurah() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "SuraNum", "ArabicName", "EngName" };
		Cursor cursor = db.query("Sura", columns, null, null, null, null, null);
		surahObjectList = new ArrayList<SurahObject>();
		while (cursor.moveToNext()) {
			SurahObject newSurah = new SurahObject();

			int suraNum = cursor.getInt(cursor.getColumnIndex("SuraNum"));
			String engName = cursor.getString(cursor.getColumnIndex("EngName"));
			String arabicName = cursor.getString(cursor
					.getColumnIndex("ArabicName"));

			newSurah.setSuraNum(suraNum);
			newSurah.setEngName(engName);
			newSurah.setArabicName(arabicName);

			surahObjectList.add(newSurah);
		}

		cursor.close();
		return surahObjectList;
	}

	/**
	 * translationLanguage is used as a column name, not as a value, so it must name a column of
	 * the Quran table, or the query fails with an SQLiteException. The int key is written into the
	 * clause directly, so key 2 gives "SuraNum = 2" and every aya of that sura becomes one
	 * SurahAyaObject.
	 */
	public ArrayList<SurahAyaObject> getSurah(int key, String translationLanguage) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "SuraNum", translationLanguage, "AyaArabic" };
		String where = "SuraNum = " + key;
		Cursor cursor = db.query("Quran", columns, where,null, null, null, null);
		surahAyaList = new ArrayList<SurahAyaObject>();
		while (cursor.moveToNext()) {
			SurahAyaObject newAya = new SurahAyaObject();

			int suraNum = cursor.getInt(cursor.getColumnIndex("SuraNum"));
			String ayaArabic = cursor.getString(cursor.getColumnIndex("AyaArabic"));
			// The column index is found by the same caller-supplied name that was put into the
			// projection, so both must match exactly.
			String ayaTranslation = cursor.getString(cursor.getColumnIndex(translationLanguage));

			newAya.setSuraNum(suraNum);
			newAya.setAyaArabic(ayaArabic);
			newAya.setAyaTranslation(ayaTranslation);


			surahAyaList.add(newAya);
		}

		cursor.close();
		return surahAyaList;
	}

	/**
	 * Mirrors getAllSurah for the Juz table: one JuzObject per row, in SQLite's row order, and an
	 * empty list when the table has no rows.
	 */
	public ArrayList<JuzObject> getAllJuz() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "JuzNum", "ArabicName", "EngName" };
		Cursor cursor = db.query("Juz", columns, null, null, null, null, null);
		juzObjectList = new ArrayList<JuzObject>();
		while (cursor.moveToNext()) {
			JuzObject newJuz = new JuzObject();

			int juzNum = cursor.getInt(cursor.getColumnIndex("JuzNum"));
			String engName = cursor.getString(cursor.getColumnIndex("EngName"));
			String arabicName = cursor.getString(cursor
					.getColumnIndex("ArabicName"));

			newJuz.setJuzNum(juzNum);
			newJuz.setEngName(engName);
			newJuz.setArabicName(arabicName);

			juzObjectList.add(newJuz);
		}

		cursor.close();
		return juzObjectList;
	}

	/**
	 * Collects the SKU of every Purchases row whatever its Purchased value; duplicates are kept as
	 * they come back from the cursor.
	 */
	public ArrayList<String> getSKUList() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "SKU" };
		Cursor cursor = db.query("Purchases", columns, null, null, null, null,
				null);
		ArrayList<String> SKUList = new ArrayList<String>();

		while (cursor.moveToNext()) {
			String SKU_id = cursor.getString(cursor.getColumnIndex("SKU"));
			SKUList.add(SKU_id);
		}

		cursor.close();
		return SKUList;
	}

	/**
	 * Same shape as getSurah but filtered on PartNum, whose value is stored as the juz number; the
	 * translation column name again comes from the caller and must exist in Quran.
	 */
	public ArrayList<JuzAyaObject> getJuz(int key, String translationLangugae) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "PartNum", translationLangugae, "AyaArabic" };
		String where = "PartNum = " + key;
		Cursor cursor = db.query("Quran", columns, where, null, null,null, null);
		juzAyaList = new ArrayList<JuzAyaObject>();
		while (cursor.moveToNext()) {
			JuzAyaObject newAya = new JuzAyaObject();

			int juzNum = cursor.getInt(cursor.getColumnIndex("PartNum"));
			String ayaArabic = cursor.getString(cursor.getColumnIndex("AyaArabic"));
			String ayaTranslation = cursor.getString(cursor.getColumnIndex(translationLangugae));

			newAya.setJuzNum(juzNum);
			newAya.setAyaArabic(ayaArabic);
			newAya.setAyaTranslation(ayaTranslation);

			juzAyaList.add(newAya);
		}

		cursor.close();
		return juzAyaList;
	}

	/**
	 * Static, so it uses whichever helper the most recent adapter constructor created. If several
	 * rows had _id 1 the loop would keep the last one; with no such row the new empty String is
	 * returned.
	 */
	public static String getLanguageSetting() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "TranslationLanguage" };
		int id = 1;
		String where = "_id = " + id;
		String newLanguage = new String();

		Cursor cursor = db.query("Settings", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			newLanguage = cursor.getString(cursor
					.getColumnIndex("TranslationLanguage"));
		}

		cursor.close();
		return newLanguage;
	}

	/**
	 * Same single-row Settings lookup as getLanguageSetting, reading TranslationDirectory instead;
	 * its only writer here is updateLanguageDirectory.
	 */
	public String getLanguageDirectory() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "TranslationDirectory" };
		int id = 1;
		String where = "_id = " + id;
		String newLanguage = new String();

		Cursor cursor = db.query("Settings", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			newLanguage = cursor.getString(cursor
					.getColumnIndex("TranslationDirectory"));
		}

		cursor.close();
		return newLanguage;
	}
	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails. Nothing checks for an
	 * existing bookmark on the same page, so inserting page 12 twice gives two rows, and
	 * getBookmarkPages then lists 12 twice.
	 */
	public long insertBookmark(int pageNumber, int suraNum, int juzNum,
			String date, String suraName, String juzName) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("PageNumber", pageNumber);
		contentValues.put("SuraNum", suraNum);
		contentValues.put("JuzNum", juzNum);
		contentValues.put("Date", date);
		contentValues.put("SuraName", suraName);
		contentValues.put("JuzName", juzName);

		long id = db.insert("Bookmark", null, contentValues);

		return id;
	}

	/**
	 * The page number is bound as text, for example "12", and every Bookmark row with that
	 * PageNumber is removed; the return is the count removed, 0 when the page had no bookmark.
	 */
	public static int deleteBookmark(int pageNum) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] whereArgs = { "" + pageNum };

		int count = db.delete("Bookmark", "PageNumber =?", whereArgs);

		return count;
	}

	/**
	 * A page holds several aya rows, possibly from two suras; the loop keeps the value of the last
	 * row SQLite returns, since no order is given. A page with no rows yields 0.
	 */
	public static int getSurahNumber(int pageNum) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "SuraNum" };
		String where = "PageNum = " + pageNum;
		int suraNum = 0;
		Cursor cursor = db.query("Quran", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			suraNum = cursor.getInt(cursor.getColumnIndex("SuraNum"));
		}

		cursor.close();
		return suraNum;
	}

	/**
	 * Same last-row-wins lookup as getSurahNumber but on PartNum; 0 when the page number matches
	 * no row.
	 */
	public static int getJuzNumber(int pageNum) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "PartNum" };
		String where = "PageNum = " + pageNum;
		int juzNum = 0;
		Cursor cursor = db.query("Quran", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			juzNum = cursor.getInt(cursor.getColumnIndex("PartNum"));
		}

		cursor.close();
		return juzNum;
	}

	/**
	 * Reads the SuraName column of the Quran table by page, unlike getSuraName, which reads
	 * EngName from the Sura table by sura number; an empty string when nothing matches.
	 */
	public static String getSurahName(int pageNum) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "SuraName" };
		String where = "PageNum = " + pageNum;
		String suraName = "";
		Cursor cursor = db.query("Quran", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			suraName = cursor.getString(cursor.getColumnIndex("SuraName"));
		}

		cursor.close();
		return suraName;
	}

	/**
	 * The reciter name is passed as a bound argument rather than pasted into the clause; the
	 * DataLink of the last matching Reciters row is returned, or an empty string if none match.
	 */
	public String getReciterDirectory(String reciterName) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "DataLink" };
		String dataLink = "";
		Cursor cursor = db.query("Reciters", columns, "DirectoryName=?",
				new String[] { reciterName }, null, null, null);

		while (cursor.moveToNext()) {
			dataLink = cursor.getString(cursor.getColumnIndex("DataLink"));
		}

		cursor.close();
		return dataLink;
	}

	/**
	 * ayaNumber is matched against the ID column, the same key getAyaObject(int) filters on, and
	 * translationLanguage is again a column name that must exist in Quran.
	 */
	public String getAyaTranslation(String translationLanguage, int ayaNumber) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { translationLanguage };
		String ayaID = "" + ayaNumber;
		String ayaTranslation = "";
		Cursor cursor = db.query("Quran", columns, "ID=?",
				new String[] { ayaID }, null, null, null);

		while (cursor.moveToNext()) {
			ayaTranslation = cursor.getString(cursor
					.getColumnIndex(translationLanguage));
		}

		cursor.close();
		return ayaTranslation;
	}

	/**
	 * Same ID lookup as getAyaTranslation but always reads AyaArabic; the local keeps the
	 * translation-oriented name yet holds the Arabic text.
	 */
	public String getAyaArabic(int ayaNumber) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] {"AyaArabic" };
		String ayaID = "" + ayaNumber;
		String ayaTranslation = "";
		Cursor cursor = db.query("Quran", columns, "ID=?",
				new String[] { ayaID }, null, null, null);

		while (cursor.moveToNext()) {
			ayaTranslation = cursor.getString(cursor
					.getColumnIndex("AyaArabic"));
		}

		cursor.close();
		return ayaTranslation;
	}

	/**
	 * Placeholders are filled in order, so reciter binds to Reciter and language to Language. Both
	 * are passed through String.valueOf, which turns a null argument into the text "null" and so
	 * would match only a row holding that text.
	 */
	public PurchaseObject getPurchaseItem(String language, String reciter) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "id", "Name", "SKU", "Purchased",
				"Language", "Reciter" };

		String where = "Reciter = ? AND Language = ?";

		Cursor cursor = db.query("Purchases", columns, where,
				new String[] { String.valueOf(reciter), String.valueOf(language) }, null, null,
				null);

		cursor.getCount();

		// Each matching row builds a new object into the field, so the last row wins. When no row
		// matches, the field keeps what an earlier call stored, and it is null only if neither
		// this method nor getPurchasedObject has built one yet.
		while (cursor.moveToNext()) {
			purchaseObject = new PurchaseObject();
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String purchaseName = cursor.getString(cursor.getColumnIndex("Name"));
			String purchaseSKU = cursor.getString(cursor.getColumnIndex("SKU"));
			int purchased = cursor.getInt(cursor.getColumnIndex("Purchased"));
			String purchaseLanguage = cursor.getString(cursor.getColumnIndex("Language"));
			String purchaseReciter = cursor.getString(cursor.getColumnIndex("Reciter"));

			purchaseObject.setId(id);
			purchaseObject.setPurchaseName(purchaseName);
			purchaseObject.setPurchaseSKU(purchaseSKU);
			purchaseObject.setPurchased(purchased);
			purchaseObject.setPurchaseLanguage(purchaseLanguage);
			purchaseObject.setPurchaseReciter(purchaseReciter);
		}
		cursor.close();

		return purchaseObject;
	}

	/**
	 * Always returns a non-null AudioFileObject: it is created before the loop, so a reciter with
	 * no Audio row gives an object with default field values, and several matching rows leave the
	 * values of the last one.
	 */
	public AudioFileObject getAudioFileObject(String reciter) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[]{"id", "FullName", "Name",
				"DownloadPath", "DirectoryPath", "FileName",
				"DownloadStatus", "BuyStatus", "FileSize"};

		String where = "Name = ?";

		Cursor cursor = db.query("Audio", columns, where,
				new String[] { String.valueOf(reciter) }, null, null,
				null);

		AudioFileObject newAudioFileObject = new AudioFileObject();

		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String fullName = cursor.getString(cursor
					.getColumnIndex("FullName"));
			String name = cursor.getString(cursor.getColumnIndex("Name"));
			int fileSize = cursor.getInt(cursor.getColumnIndex("FileSize"));
			String fileName = cursor
					.getString(cursor.getColumnIndex("FileName"));
			int downloadStatus = cursor.getInt(cursor
					.getColumnIndex("DownloadStatus"));
			String downloadPath = cursor.getString(cursor
					.getColumnIndex("DownloadPath"));
			int buyStatus = cursor.getInt(cursor.getColumnIndex("BuyStatus"));
			String directoryPath = cursor.getString(cursor
					.getColumnIndex("DirectoryPath"));

			newAudioFileObject.setAudioId(id);
			newAudioFileObject.setAudioBuyStatus(buyStatus);
			newAudioFileObject.setAudioFullName(fullName);
			newAudioFileObject.setAudioName(name);
			newAudioFileObject.setAudioDownloadStatus(downloadStatus);
			newAudioFileObject.setAudioDownloadPath(downloadPath);
			newAudioFileObject.setAudioDirectoryPath(directoryPath);
			newAudioFileObject.setAudioFileName(fileName);
			newAudioFileObject.setAudioFileSize(fileSize);
		}

		cursor.close();
		return newAudioFileObject;
	}

	/**
	 * Only rows whose Purchased value equals 1 are returned; a row updated by updateBuyInPurchases
	 * with any other value drops out of this list. Each row gets its own PurchaseObject, and the
	 * shared field ends up pointing at the last one added.
	 */
	public ArrayList<PurchaseObject> getPurchasedObject() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "id", "Name", "SKU", "Purchased",
				"Language", "Reciter" };

		String where = "Purchased = 1";

		Cursor cursor = db.query("Purchases", columns, where, null, null, null,
				null);

		cursor.getCount();

		ArrayList<PurchaseObject> purchasedObject = new ArrayList<PurchaseObject>();
		while (cursor.moveToNext()) {
			purchaseObject = new PurchaseObject();
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String purchaseName = cursor
					.getString(cursor.getColumnIndex("Name"));
			String purchaseSKU = cursor.getString(cursor.getColumnIndex("SKU"));
			int purchased = cursor.getInt(cursor.getColumnIndex("Purchased"));
			String purchaseLanguage = cursor.getString(cursor
					.getColumnIndex("Language"));
			String purchaseReciter = cursor.getString(cursor
					.getColumnIndex("Reciter"));

			purchaseObject.setId(id);
			purchaseObject.setPurchaseName(purchaseName);
			purchaseObject.setPurchaseSKU(purchaseSKU);
			purchaseObject.setPurchased(purchased);
			purchaseObject.setPurchaseLanguage(purchaseLanguage);
			purchaseObject.setPurchaseReciter(purchaseReciter);

			purchasedObject.add(purchaseObject);
		}

		cursor.close();
		return purchasedObject;
	}

	/**
	 * Static like the other page helpers; returns the Arabic name of the juz, not EngName, and an
	 * empty string for a number with no Juz row.
	 */
	public static String getJuzName(int juzNum) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "ArabicName" };
		String where = "JuzNum = " + juzNum;
		String juzName = "";
		Cursor cursor = db
				.query("Juz", columns, where, null, null, null, null);

		while (cursor.moveToNext()) {
			juzName = cursor.getString(cursor.getColumnIndex("ArabicName"));
		}

		cursor.close();
		return juzName;
	}

	/**
	 * Rows come back sorted by BookmarkID from highest to lowest, so stored ids 3, 7 and 5 are
	 * listed as 7, 5, 3.
	 */
	public ArrayList<BookmarkObject> getBookmarks() {

		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "PageNumber", "SuraNum", "JuzNum",
				"Date", "BookmarkID", "SuraName", "JuzName" };

		bookmarkList = new ArrayList<BookmarkObject>();
		Cursor cursor = db.query("Bookmark", columns, null, null, null, null,
				"BookmarkID DESC");

		while (cursor.moveToNext()) {
			BookmarkObject newBookmark = new BookmarkObject();

			int pageNum = cursor.getInt(cursor.getColumnIndex("PageNumber"));
			// SuraNum and JuzNum are read as text even though insertBookmark stores ints;
			// Cursor.getString returns the decimal form, so 2 comes back as "2".
			String suraNum = cursor.getString(cursor.getColumnIndex("SuraNum"));
			String juzNum = cursor.getString(cursor.getColumnIndex("JuzNum"));
			String date = cursor.getString(cursor.getColumnIndex("Date"));
			int bookmarkId = cursor.getInt(cursor.getColumnIndex("BookmarkID"));
			String suraName = cursor.getString(cursor
					.getColumnIndex("SuraName"));
			String juzName = cursor.getString(cursor.getColumnIndex("JuzName"));

			newBookmark.setPageNum(pageNum);
			newBookmark.setSuraNum(suraNum);
			newBookmark.setJuzNum(juzNum);
			newBookmark.setDate(date);
			newBookmark.setBookmarkId(bookmarkId);
			newBookmark.setSuraNameArabic(suraName);
			newBookmark.setJuzName(juzName);

			bookmarkList.add(newBookmark);
		}

		cursor.close();
		return bookmarkList;
	}

	/**
	 * Lists the FileName of every Audio row, duplicates included, in SQLite's row order.
	 */
	public ArrayList<String> getFileList() {

		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "FileName" };

		ArrayList<String> fileList = new ArrayList<String>();
		Cursor cursor = db.query("Audio", columns, null, null, null, null, null);

		while (cursor.moveToNext()) {
			String fileName = cursor.getString(cursor.getColumnIndex("FileName"));
			fileList.add(fileName);
		}

		cursor.close();
		return fileList;
	}

	/**
	 * One entry per bookmark row rather than per distinct page, with no ORDER BY, so a page
	 * bookmarked twice appears twice in an unspecified position.
	 */
	public ArrayList<Integer> getBookmarkPages() {

		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "PageNumber" };

		bookmarkPages = new ArrayList<Integer>();
		Cursor cursor = db.query("Bookmark", columns, null, null, null, null,
				null);

		while (cursor.moveToNext()) {
			int pageNum = cursor.getInt(cursor.getColumnIndex("PageNumber"));
			bookmarkPages.add(pageNum);
		}

		cursor.close();
		return bookmarkPages;
	}

	public static ArrayList<AyaObject> getAyaObject(int number, int lineNumber) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ayaObjectList = new ArrayList<AyaObject>();
		String[] columns = new String[] { "ID", "AyaNum", "PageNum", "SuraNum", "ayaStartLine", "ayaEndLine", "ayaStart", "ayaEnd", "AudioFileName"  };
		String where = "ayaStartLine <= " + lineNumber
				+ " AND ayaEndLine >= " + lineNumber + " AND PageNum = "
				+ number;
		Cursor cursor = db.query("Quran", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			AyaObject ayaObject = new AyaObject();

			int ayaID = cursor.getInt(cursor.getColumnIndex("ID"));
			int pageNum = cursor.getInt(cursor.getColumnIndex("PageNum"));
			int ayaNum = cursor.getInt(cursor.getColumnIndex("AyaNum"));
			int suraNum = cursor.getInt(cursor.getColumnIndex("SuraNum"));
			int ayaStartLine = cursor.getInt(cursor.getColumnIndex("ayaStartLine"));
			int ayaEndLine = cursor.getInt(cursor.getColumnIndex("ayaEndLine"));
			int ayaStart = cursor.getInt(cursor.getColumnIndex("ayaStart"));
			int ayaEnd = cursor.getInt(cursor.getColumnIndex("ayaEnd"));
			String ayaAudioName = cursor.getString(cursor.getColumnIndex("AudioFileName"));

			ayaObject.setAyaID(ayaID);
			ayaObject.setPageNum(pageNum);
			ayaObject.setAyaNum(ayaNum);
			ayaObject.setSuraNum(suraNum);
			ayaObject.setAyaStartLine(ayaStartLine);
			ayaObject.setAyaEndLine(ayaEndLine);
			ayaObject.setAyaStart(ayaStart);
			ayaObject.setAyaEnd(ayaEnd);
			ayaObject.setAyaAudioName(ayaAudioName);

			ayaObjectList.add(ayaObject);
		}

		cursor.close();
		return ayaObjectList;
	}

	/**
	 * Although it returns a list, it holds at most one AyaObject: the first row SQLite returns for
	 * the juz, with no ORDER BY, and an empty list when the juz number matches nothing.
	 */
	public ArrayList<AyaObject> getAyaObjectByJuz(int juzNumber) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ayaObjectList = new ArrayList<AyaObject>();

		String[] columns = new String[] { "ID", "AyaNum", "PageNum", "SuraNum", "ayaStartLine", "ayaEndLine", "ayaStart", "ayaEnd", "AudioFileName" };
		String where = "PartNum = " + juzNumber;
		Cursor cursor = db.query("Quran", columns, where, null, null, null,
				null);

		AyaObject ayaObject = new AyaObject();
		cursor.moveToFirst();
		// moveToFirst fails on an empty cursor and isFirst is then false, so the getters never
		// read from a cursor with no current row.
		if (cursor.isFirst()) {
			int ayaID = cursor.getInt(cursor.getColumnIndex("ID"));
			int pageNum = cursor.getInt(cursor.getColumnIndex("PageNum"));
			int ayaNum = cursor.getInt(cursor.getColumnIndex("AyaNum"));
			int suraNum = cursor.getInt(cursor.getColumnIndex("SuraNum"));
			int ayaStartLine = cursor.getInt(cursor.getColumnIndex("ayaStartLine"));
			int ayaEndLine = cursor.getInt(cursor.getColumnIndex("ayaEndLine"));
			int ayaStart = cursor.getInt(cursor.getColumnIndex("ayaStart"));
			int ayaEnd = cursor.getInt(cursor.getColumnIndex("ayaEnd"));
			String ayaAudioName = cursor.getString(cursor.getColumnIndex("AudioFileName"));

			ayaObject.setAyaID(ayaID);
			ayaObject.setPageNum(pageNum);
			ayaObject.setAyaNum(ayaNum);
			ayaObject.setSuraNum(suraNum);
			ayaObject.setAyaStartLine(ayaStartLine);
			ayaObject.setAyaEndLine(ayaEndLine);
			ayaObject.setAyaStart(ayaStart);
			ayaObject.setAyaEnd(ayaEnd);
			ayaObject.setAyaAudioName(ayaAudioName);

			ayaObjectList.add(ayaObject);
		}

		cursor.close();
		return ayaObjectList;
	}

	/**
	 * Same single-row pattern as getAyaObjectByJuz, filtered on SuraNum: at most one element,
	 * empty when the sura has no rows.
	 */
	public ArrayList<AyaObject> getAyaObjectBySura(int suraNumber) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ayaObjectList = new ArrayList<AyaObject>();

		String[] columns = new String[] { "ID", "AyaNum", "PageNum", "SuraNum", "ayaStartLine", "ayaEndLine", "ayaStart", "ayaEnd", "AudioFileName" };
		String where = "SuraNum = " + suraNumber;
		Cursor cursor = db.query("Quran", columns, where, null, null, null,
				null);

		AyaObject ayaObject = new AyaObject();
		cursor.moveToFirst();
		if (cursor.isFirst()) {
			int ayaID = cursor.getInt(cursor.getColumnIndex("ID"));
			int pageNum = cursor.getInt(cursor.getColumnIndex("PageNum"));
			int ayaNum = cursor.getInt(cursor.getColumnIndex("AyaNum"));
			int suraNum = cursor.getInt(cursor.getColumnIndex("SuraNum"));
			int ayaStartLine = cursor.getInt(cursor.getColumnIndex("ayaStartLine"));
			int ayaEndLine = cursor.getInt(cursor.getColumnIndex("ayaEndLine"));
			int ayaStart = cursor.getInt(cursor.getColumnIndex("ayaStart"));
			int ayaEnd = cursor.getInt(cursor.getColumnIndex("ayaEnd"));
			String ayaAudioName = cursor.getString(cursor.getColumnIndex("AudioFileName"));

			ayaObject.setAyaID(ayaID);
			ayaObject.setPageNum(pageNum);
			ayaObject.setAyaNum(ayaNum);
			ayaObject.setSuraNum(suraNum);
			ayaObject.setAyaStartLine(ayaStartLine);
			ayaObject.setAyaEndLine(ayaEndLine);
			ayaObject.setAyaStart(ayaStart);
			ayaObject.setAyaEnd(ayaEnd);
			ayaObject.setAyaAudioName(ayaAudioName);

			ayaObjectList.add(ayaObject);
		}

		cursor.close();
		return ayaObjectList;
	}

	/**
	 * Returns the first row SQLite gives for the page, not one chosen by line or aya number; a
	 * page with no rows gives an AyaObject with default field values instead of null.
	 */
	public AyaObject getFirstAyaObject(int pageNumber) {

		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "ID", "AyaNum", "PageNum", "SuraNum", "ayaStartLine", "ayaEndLine", "ayaStart", "ayaEnd" , "AudioFileName" };
		String where = "PageNum = " + pageNumber;
		Cursor cursor = db.query("Quran", columns, where, null, null, null,
				null);

		AyaObject ayaObject = new AyaObject();
		cursor.moveToFirst();
		if (cursor.isFirst()) {
			int ayaID = cursor.getInt(cursor.getColumnIndex("ID"));
			int pageNum = cursor.getInt(cursor.getColumnIndex("PageNum"));
			int ayaNum = cursor.getInt(cursor.getColumnIndex("AyaNum"));
			int suraNum = cursor.getInt(cursor.getColumnIndex("SuraNum"));
			int ayaStartLine = cursor.getInt(cursor.getColumnIndex("ayaStartLine"));
			int ayaEndLine = cursor.getInt(cursor.getColumnIndex("ayaEndLine"));
			int ayaStart = cursor.getInt(cursor.getColumnIndex("ayaStart"));
			int ayaEnd = cursor.getInt(cursor.getColumnIndex("ayaEnd"));
			String ayaAudioName = cursor.getString(cursor.getColumnIndex("AudioFileName"));

			ayaObject.setAyaID(ayaID);
			ayaObject.setPageNum(pageNum);
			ayaObject.setAyaNum(ayaNum);
			ayaObject.setSuraNum(suraNum);
			ayaObject.setAyaStartLine(ayaStartLine);
			ayaObject.setAyaEndLine(ayaEndLine);
			ayaObject.setAyaStart(ayaStart);
			ayaObject.setAyaEnd(ayaEnd);
			ayaObject.setAyaAudioName(ayaAudioName);
		}

		cursor.close();
		return ayaObject;
	}

	/**
	 * Looks the name up in the Sura table by sura number and returns EngName; the result is an
	 * empty String when the number matches no row.
	 */
	public String getSuraName(int tempSuraNum) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "EngName" };
		String where = "SuraNum = " + tempSuraNum;
		String suraName = new String();
		Cursor cursor = db.query("Sura", columns, where, null, null, null, null);

		while (cursor.moveToNext()) {
			suraName = cursor.getString(cursor.getColumnIndex("EngName"));
		}

		cursor.close();
		return suraName;
	}

	/**
	 * With a null where clause the new sura name and aya number go to every Settings row; the
	 * return is the number of rows changed. getCurrentAyaSetting and getCurrentSuraSetting read
	 * these values back from row _id 1.
	 */
	public int setCurrentAya(int ayaNumber, String suraName) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("CurrentSurah", suraName);
		contentValues.put("CurrentAya", ayaNumber);
		int count = db.update("Settings", contentValues, null, null);

		return count;
	}

	/**
	 * Overload keyed by the ID column alone; an ID with no row gives an AyaObject with default
	 * values, and the loop copies the last row if several share the ID.
	 */
	public AyaObject getAyaObject(int tempAyaID) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String[] columns = new String[] { "ID", "AyaNum", "PageNum", "SuraNum", "ayaStartLine", "ayaEndLine", "ayaStart", "ayaEnd", "AudioFileName" };
		String where = "ID = " + tempAyaID;
		Cursor cursor = db.query("Quran", columns, where, null, null, null,
				null);

		AyaObject ayaObject = new AyaObject();
		while (cursor.moveToNext()) {
			int ayaID = cursor.getInt(cursor.getColumnIndex("ID"));
			int pageNum = cursor.getInt(cursor.getColumnIndex("PageNum"));
			int ayaNum = cursor.getInt(cursor.getColumnIndex("AyaNum"));
			int suraNum = cursor.getInt(cursor.getColumnIndex("SuraNum"));
			int ayaStartLine = cursor.getInt(cursor.getColumnIndex("ayaStartLine"));
			int ayaEndLine = cursor.getInt(cursor.getColumnIndex("ayaEndLine"));
			int ayaStart = cursor.getInt(cursor.getColumnIndex("ayaStart"));
			int ayaEnd = cursor.getInt(cursor.getColumnIndex("ayaEnd"));
			String ayaAudioName = cursor.getString(cursor.getColumnIndex("AudioFileName"));

			ayaObject.setAyaID(ayaID);
			ayaObject.setPageNum(pageNum);
			ayaObject.setAyaNum(ayaNum);
			ayaObject.setSuraNum(suraNum);
			ayaObject.setAyaStartLine(ayaStartLine);
			ayaObject.setAyaEndLine(ayaEndLine);
			ayaObject.setAyaStart(ayaStart);
			ayaObject.setAyaEnd(ayaEnd);
			ayaObject.setAyaAudioName(ayaAudioName);
		}
		cursor.close();
		return ayaObject;
	}

	/**
	 * Single-row Settings read of CurrentReciter; updateReciterSetting is the writer that fills
	 * it.
	 */
	public String getReciterSetting() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "CurrentReciter" };
		int id = 1;
		String where = "_id = " + id;
		String currentReciter = new String();
		Cursor cursor = db.query("Settings", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			currentReciter = cursor.getString(cursor
					.getColumnIndex("CurrentReciter"));
		}

		cursor.close();
		return currentReciter;
	}

	/**
	 * Returns 0 both when the stored BuyStatus is 0 and when no Audio row has that Name, so the
	 * two cases look the same to a caller.
	 */
	public int getBuyCheck(String reciterName) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "BuyStatus" };
		String where = "Name = ?";
		int buyStatus = 0;
		Cursor cursor = db.query("Audio", columns, where,
				new String[] { String.valueOf(reciterName) }, null, null,
				null);

		while (cursor.moveToNext()) {
			buyStatus = cursor.getInt(cursor.getColumnIndex("BuyStatus"));
		}

		cursor.close();
		return buyStatus;
	}

	/**
	 * Same Name lookup in Audio as getBuyCheck, reading DownloadStatus; 0 when no row matches.
	 */
	public int getDownloadStatus(String reciterName) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "DownloadStatus" };
		String where = "Name = ?";
		int downloadStatus = 0;
		Cursor cursor = db.query("Audio", columns, where,
				new String[] { String.valueOf(reciterName) }, null, null,
				null);

		while (cursor.moveToNext()) {
			downloadStatus = cursor.getInt(cursor
					.getColumnIndex("DownloadStatus"));
		}

		cursor.close();
		return downloadStatus;
	}

	/**
	 * Starts from 1, so with no Settings row whose _id is 1 the caller gets aya 1; only CurrentAya
	 * is read from the cursor.
	 */
	public int getCurrentAyaSetting() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "CurrentSurah", "CurrentAya" };
		int id = 1;
		String where = "_id = " + id;
		int currentAyaNumber = 1;
		Cursor cursor = db.query("Settings", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			currentAyaNumber = cursor.getInt(cursor
					.getColumnIndex("CurrentAya"));
		}

		cursor.close();
		return currentAyaNumber;
	}

	/**
	 * Companion to getCurrentAyaSetting for the sura name stored by setCurrentAya.
	 */
	public String getCurrentSuraSetting() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "CurrentSurah" };
		int id = 1;
		String where = "_id = " + id;
		String currentSura = new String();
		Cursor cursor = db.query("Settings", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			currentSura = cursor.getString(cursor
					.getColumnIndex("CurrentSurah"));
		}

		cursor.close();
		return currentSura;
	}

	/**
	 * DirectoryPath of the last Audio row whose Name matches, or an empty String when none does.
	 */
	public String getAudioDirectoryPath(String reciterName) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "DirectoryPath" };
		String where = "Name = ?";
		String directoryPath = new String();
		Cursor cursor = db.query("Audio", columns, where,
				new String[] { String.valueOf(reciterName) }, null, null,
				null);

		while (cursor.moveToNext()) {
			directoryPath = cursor
					.getString(cursor.getColumnIndex("DirectoryPath"));
		}

		cursor.close();
		return directoryPath;
	}

	/**
	 * Keyed by FileName rather than Name, and read with getLong so a size beyond the int range is
	 * kept intact; 0 when the file name is not in Audio.
	 */
	public long getAudioFileSize(String fileName) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "FileSize" };
		String where = "FileName = ?";
		long fileSize = 0;
		Cursor cursor = db.query("Audio", columns, where,
				new String[] { String.valueOf(fileName) }, null, null,
				null);

		while (cursor.moveToNext()) {
			fileSize = cursor.getLong(cursor.getColumnIndex("FileSize"));
		}

		cursor.close();
		return fileSize;
	}

	/**
	 * Maps a reciter Name in the Audio table to its FileName, keeping the last match when several
	 * rows share the name.
	 */
	public String getAudioFileName(String reciterName) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "FileName" };
		String where = "Name = ?";
		String fileName = new String();
		Cursor cursor = db.query("Audio", columns, where,
				new String[] { String.valueOf(reciterName) }, null, null,
				null);

		while (cursor.moveToNext()) {
			fileName = cursor.getString(cursor.getColumnIndex("FileName"));
		}

		cursor.close();
		return fileName;
	}

	/**
	 * Writes the directory to every Settings row and returns how many rows changed;
	 * getLanguageDirectory reads it back from row _id 1.
	 */
	public int updateLanguageDirectory(String languageDirectory) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("TranslationDirectory", languageDirectory);
		int count = db.update("Settings", contentValues, null, null);

		return count;
	}

	/**
	 * Writes DownloadStatus on the Purchases rows whose Name matches and returns how many rows
	 * changed.
	 */
	public int updateDownloadStatus(String name, int downloadStatus) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("DownloadStatus", downloadStatus);
		String where = "Name = ?";
		int count = db.update("Purchases", contentValues, where,
				new String[] { String.valueOf(name) });

		return count;
	}

	/**
	 * Matches Audio rows by FileName, the key getAudioFileSize uses, and discards the row count,
	 * so the caller cannot tell whether any row matched.
	 */
	public void updateFileExist(String name, int downloadStatus) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("DownloadStatus", downloadStatus);
		String where = "FileName = ?";
		db.update("Audio", contentValues, where,
				new String[] { String.valueOf(name) });
	}

	/**
	 * Sets BuyStatus to 1 on every Audio row, after which getBuyCheck returns 1 for any reciter
	 * that has an Audio row.
	 */
	public void updateBuyFull() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("BuyStatus", 1);
		db.update("Audio", contentValues, null, null);
	}

	/**
	 * Writes the translation column name to every Settings row; getLanguageSetting reads it back,
	 * and getSurah and getJuz accept such a name as a column.
	 */
	public int updateLanguageSetting(String selectedLanguage) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("TranslationLanguage", selectedLanguage);
		int count = db.update("Settings", contentValues, null, null);

		return count;
	}

	/**
	 * Writes the reciter to every Settings row and returns the number of rows changed.
	 */
	public int updateReciterSetting(String selectedReciter) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("CurrentReciter", selectedReciter);
		int count = db.update("Settings", contentValues, null, null);

		return count;
	}

	/**
	 * Writes the mode to every Settings row; getRecitationMode reads it back from row _id 1.
	 */
	public int updateRecitationMode(int recitationMode) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("RecitationMode", recitationMode);
		int count = db.update("Settings", contentValues, null, null);

		return count;
	}

	/**
	 * Sets Purchased on every Purchases row carrying the SKU; only a value of 1 makes the row show
	 * up in getPurchasedObject.
	 */
	public void updateBuyInPurchases(String SKU, int buyStatus) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		String where = "SKU = ?";
		contentValues.put("Purchased", buyStatus);

		db.update("Purchases", contentValues, where,
				new String[] { String.valueOf(SKU) });
	}

	/**
	 * The argument is matched against the Audio Name column, not an SKU column, and BuyStatus
	 * becomes 1 for each matching row, so getBuyCheck with that name then returns 1.
	 */
	public void updateAudioBuy(String SKUAudio) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		String where = "Name = ?";
		contentValues.put("BuyStatus", 1);

		db.update("Audio", contentValues, where,
				new String[] { String.valueOf(SKUAudio) });
	}

	/**
	 * Single-row Settings read of RecitationMode, 0 when there is no row with _id 1.
	 */
	public int getRecitationMode() {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String[] columns = new String[] { "RecitationMode" };
		int id = 1;
		String where = "_id = " + id;
		int recitationMode = 0;
		Cursor cursor = db.query("Settings", columns, where, null, null, null,
				null);

		while (cursor.moveToNext()) {
			recitationMode = cursor.getInt(cursor
					.getColumnIndex("RecitationMode"));
		}

		cursor.close();
		return recitationMode;
	}

	/**
	 * Opens the database file copied from assets instead of building tables in onCreate; the
	 * constructor copies and opens the file before the outer class issues any query.
	 */
	static class DataBaseHelper extends SQLiteOpenHelper {

		// The folder of the application's databases, as the context gives it.
		private final String DB_PATH;

		/**
		 * The same name serves as the asset to copy from and as the file name under the app's
		 * databases folder.
		 */
		private static final String DB_NAME = "final.sqlite";

		/**
		 * A separate read-only connection opened by openDataBase; the outer methods query through
		 * getWritableDatabase, which is the helper's own connection, not this one.
		 */
		private SQLiteDatabase myDataBase;

		/**
		 * Kept for reaching the assets in copyDataBase after the constructor has returned.
		 */
		private final Context context;

		public DataBaseHelper(Context context) {

			// Version 1 with a null cursor factory; since onCreate and onUpgrade are empty, this
			// version number only tags the file and never changes the schema.
			super(context, DB_NAME, null, 1);
			this.context = context;
			// getDatabasePath returns the full file path; taking its parent and adding a slash
			// lets DB_PATH + DB_NAME rebuild that same path for the copy and both direct opens.
			DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

			// Runs in the constructor, so the file is in place before any adapter method asks for
			// a connection.
			createAndOpenDataBase();
		}

		/**
		 * The copy must come before the open, because openDataBase opens read-only and fails when
		 * no database file is present.
		 */
		public void createAndOpenDataBase() {
			try {
				createDataBase();

			} catch (IOException ioe) {

				// Converted to java.lang.Error, which is not an Exception, so a caller catching
				// Exception around the adapter constructor does not stop it.
				throw new Error("Unable to create database");

			}
			try {

				openDataBase();

			} catch (SQLException sqle) {

				// The SQLException from the read-only open is passed on unchanged, so it reaches
				// whoever constructed the adapter.
				throw sqle;
			}
		}

		/**
		 * Left empty because all tables come from the asset; SQLiteOpenHelper calls it when a file
		 * has version 0, such as the empty file made in createDataBase, and nothing is created.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		/**
		 * Left empty, so a raised version number would only be recorded on the file and leave its
		 * tables as copied.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		public void createDataBase() throws IOException {

			// The database counts as present only if SQLite can open the file at DB_PATH
			// read-only. Any SQLiteException, such as a missing file, reads as "not present" and
			// triggers a fresh copy from assets.
			boolean dbExist = checkDataBase();

			if (!dbExist) {

				// Opening the database through the helper first makes SQLiteOpenHelper create the
				// databases directory and an empty file at DB_PATH + DB_NAME, so the
				// FileOutputStream in copyDataBase has a folder to write into. The helper is closed
				// again before the copied asset overwrites that empty file, so its next connection
				// sees the copy.
				this.getReadableDatabase();
				this.close();

				try {

					copyDataBase();

				} catch (IOException e) {

					throw new Error("Error copying database");

				}
			}

		}

		/**
		 * Any SQLiteException from the open leaves checkDB null and the method reports false; a
		 * successful open is closed again at once so the probe holds no connection.
		 */
		private boolean checkDataBase() {

			SQLiteDatabase checkDB = null;

			try {
				String myPath = DB_PATH + DB_NAME;
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);

			} catch (SQLiteException e) {

			}

			if (checkDB != null) {
				checkDB.close();
			}

			return checkDB != null;
		}

		/**
		 * Streams the asset over the file at DB_PATH + DB_NAME, replacing the empty file the
		 * helper made; the streams are closed only on this normal path.
		 */
		private void copyDataBase() throws IOException {

			InputStream myInput = context.getAssets().open(DB_NAME);

			String outFileName = DB_PATH + DB_NAME;

			OutputStream myOutput = new FileOutputStream(outFileName);

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset, which ends the loop; a 2500-byte asset is
			// written as chunks of 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);

			}

			// Flushed before close so the whole buffered copy is on disk before the file is
			// opened.
			myOutput.flush();
			myOutput.close();
			myInput.close();

		}

		/**
		 * Opens read-only, so writes made by the outer class go through the helper's writable
		 * connection, not through myDataBase.
		 */
		public void openDataBase() throws SQLException {

			String myPath = DB_PATH + DB_NAME;
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		}

		/**
		 * Closes the direct read-only connection, then the helper's own; the adapter constructor
		 * and DataBaseAdapter.close both come through here.
		 */
		@Override
		public synchronized void close() {

			if (myDataBase != null)
				myDataBase.close();

			super.close();

		}

	}
}
