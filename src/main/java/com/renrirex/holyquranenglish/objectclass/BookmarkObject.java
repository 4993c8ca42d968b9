/*
 * Carries one bookmark: the page as an int, but the sura number, juz number and date as strings.
 * The id, Arabic sura name and juz name have setters only, so they cannot be read back from here.
 */
package com.renrirex.holyquranenglish.objectclass;

/**
 * Plain holder for one row of the Bookmark table.
 */
public class BookmarkObject 
{
	private int pageNum;
	private String suraNum;
	private String juzNum;
	/**
	 * The bookmark test checks only that this is non-empty.
	 */
	private String date;
	private int bookmarkId;
	private String suraNameArabic;
	private String juzName;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getSuraNum() {
		return suraNum;
	}

	public void setSuraNum(String suraNum) {
		this.suraNum = suraNum;
	}

	public String getJuzNum() {
		return juzNum;
	}

	public void setJuzNum(String juzNum) {
		this.juzNum = juzNum;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setBookmarkId(int bookmarkId) {
		this.bookmarkId = bookmarkId;
	}

	public void setSuraNameArabic(String suraNameArabic) {
		this.suraNameArabic = suraNameArabic;
	}

	public void setJuzName(String juzName) {
		this.juzName = juzName;
	}

}
