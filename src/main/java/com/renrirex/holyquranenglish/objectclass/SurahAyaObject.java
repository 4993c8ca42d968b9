package com.renrirex.holyquranenglish.objectclass;

/**
 * Plain holder for one aya of a surah, in Arabic and in the chosen translation.
 */
public class SurahAyaObject 
{
	/**
	 * suraNum can be set but not read back; only the two texts are read.
	 */
	private int suraNum;
	private String ayaArabic;
	private String ayaTranslation;

	public void setSuraNum(int suraNum) {
		this.suraNum = suraNum;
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
