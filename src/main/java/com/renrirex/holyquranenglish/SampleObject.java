/*
 * Holds one string that getAya returns; it starts as a fixed escaped text and keeps it until
 * setAya replaces it.
 */
package com.renrirex.holyquranenglish;

public class SampleObject 
{
	private String aya="\u0634\u0631\u0648\u0639 \u0627\u0644\u0644\u0647 \u06a9\u0627 \u0646\u0627\u0645 \u0644\u06d2 \u06a9\u0631 \u062c\u0648 \u0628\u0691\u0627 \u0645\ufffd?\u0631\u0628\u0627\u0646 \u0646\ufffd?\u0627\u06cc\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 \ufffd?\u06d2";

	public String getAya() {
		return aya;
	}

	public void setAya(String aya) {
		this.aya = aya;
	}

}
