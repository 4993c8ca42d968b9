/*
 * Every field has a plain getter and setter with no checks, so an instance returns exactly what
 * was set and zero for any field never set.
 */
package com.renrirex.holyquranenglish.objectclass;

/**
 * Plain holder for one aya row of the Quran table: its place in the mushaf, its line span on the page and its audio file name.
 */
public class AyaObject 
{
	/**
	 * Row ID, a separate column from ayaNum; the tap test compares the AyaNum stored for ID 5516
	 * with the current aya setting.
	 */
	private int ayaID;
	private int pageNum;
	private int ayaNum;
	private int suraNum;
	/**
	 * First and last line the aya covers on page pageNum; the setters accept any pair of values.
	 */
	private int ayaStartLine;
	private int ayaEndLine;
	private int ayaStart;
	private int ayaEnd;
	private String ayaAudioName;

	public int getAyaID() {
		return ayaID;
	}

	public void setAyaID(int ayaID) {
		this.ayaID = ayaID;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getAyaNum() {
		return ayaNum;
	}

	public void setAyaNum(int ayaNum) {
		this.ayaNum = ayaNum;
	}

	public int getSuraNum() {
		return suraNum;
	}

	public void setSuraNum(int suraNum) {
		this.suraNum = suraNum;
	}

	public int getAyaStartLine() {
		return ayaStartLine;
	}

	public void setAyaStartLine(int ayaStartLine) {
		this.ayaStartLine = ayaStartLine;
	}

	public int getAyaEndLine() {
		return ayaEndLine;
	}

	public void setAyaEndLine(int ayaEndLine) {
		this.ayaEndLine = ayaEndLine;
	}

	public int getAyaStart() {
		return ayaStart;
	}

	public void setAyaStart(int ayaStart) {
		this.ayaStart = ayaStart;
	}

	public int getAyaEnd() {
		return ayaEnd;
	}

	public void setAyaEnd(int ayaEnd) {
		this.ayaEnd = ayaEnd;
	}

	public String getAyaAudioName() {
		return ayaAudioName;
	}

	public void setAyaAudioName(String ayaAudioName) {
		this.ayaAudioName = ayaAudioName;
	}

}
