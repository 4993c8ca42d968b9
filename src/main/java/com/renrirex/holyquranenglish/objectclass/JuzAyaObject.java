package com.renrirex.holyquranenglish.objectclass;

/**
 * Plain holder for one aya of a juz, in Arabic and in the chosen translation.
 */
public class JuzAyaObject 
{
	/**
	 * juzNum can be set but not read back; only the two texts are read.
	 */
	private int juzNum;
	private String ayaArabic;
	private String ayaTranslation;

	public void setJuzNum(int juzNum) {
		this.juzNum = juzNum;
	}

	public String getAyaArabic() {
		return ayaArabic;
	}

	public void setAyaArabic(String ayaArabic) {
		this.ayaArabic = ayaArabic;
	}

	public String getAyaTranslation() {
		return ayaTranslation;
	}

	public void setAyaTranslation(String ayaTranslation) {
		this.ayaTranslation = ayaTranslation;
	}

}
