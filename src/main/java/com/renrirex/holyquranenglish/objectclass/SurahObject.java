/*
 * Carries a sura number with its English and Arabic names through plain getters and setters,
 * checking and computing nothing.
 */
package com.renrirex.holyquranenglish.objectclass;

/**
 * Plain holder for one row of the Sura table.
 */
public class SurahObject 
{
	private int suraNum;
	private String engName;
	private String arabicName;

	public int getSuraNum() {
		return suraNum;
	}

	public void setSuraNum(int suraNum) {
		this.suraNum = suraNum;
	}

	public String getEngName() {
		return engName;
	}

	public void setEngName(String engName) {
		this.engName = engName;
	}

	public String getArabicName() {
		return arabicName;
	}

	public void setArabicName(String arabicName) {
		this.arabicName = arabicName;
	}

}
