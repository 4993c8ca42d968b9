/*
 * Carries one purchase item. Its name and SKU feed the purchase screen's text and billing flow,
 * and its language and reciter say what it unlocks; id and purchased have setters only.
 */
package com.renrirex.holyquranenglish.objectclass;

/**
 * Plain holder for one row of the Purchases table.
 */
public class PurchaseObject 
{
	private int id;
	private String purchaseName;
	private String purchaseSKU;
	private int purchased;
	/**
	 * PurchaseActivity drops an item whose language differs from the checked key.
	 */
	private String purchaseLanguage;
	private String purchaseReciter;

	public void setId(int id) {
		this.id = id;
	}

	public String getPurchaseName() {
		return purchaseName;
	}

	public void setPurchaseName(String purchaseName) {
		this.purchaseName = purchaseName;
	}

	public String getPurchaseSKU() {
		return purchaseSKU;
	}

	public void setPurchaseSKU(String purchaseSKU) {
		this.purchaseSKU = purchaseSKU;
	}

	public void setPurchased(int purchased) {
		this.purchased = purchased;
	}

	public String getPurchaseLanguage() {
		return purchaseLanguage;
	}

	public void setPurchaseLanguage(String purchaseLanguage) {
		this.purchaseLanguage = purchaseLanguage;
	}

	public String getPurchaseReciter() {
		return purchaseReciter;
	}

	public void setPurchaseReciter(String purchaseReciter) {
		this.purchaseReciter = purchaseReciter;
	}

}
