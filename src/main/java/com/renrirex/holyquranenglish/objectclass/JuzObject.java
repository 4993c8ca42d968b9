/*
 * Carries a juz number with its English and Arabic names through plain getters and setters,
 * checking and computing nothing.
 */
package com.renrirex.holyquranenglish.objectclass;

/**
 * Plain holder for one row of the Juz table.
 */
public class JuzObject 
{
	private int juzNum;
	private String engName;
	private String arabicName;

	public int getJuzNum() {
		return juzNum;
	}

	public void setJuzNum(int juzNum) {
		this.juzNum = juzNum;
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
