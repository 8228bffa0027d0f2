/*
 * Holds one purchase-history record as four strings: date, title, price and invoice. The
 * constructor sets all four, and each can be replaced through its own setter. Price and date stay
 * as text, so any formatting or arithmetic is left to the caller.
 */
package com.sylavio.shinvatar.data;

public class StorePurchaseHistoryData {
	/**
	 * These empty-string defaults are always overwritten by the constructor, so passing null there
	 * leaves the field null.
	 */
	String purchaseDate = "";
	String purchaseTitle = "";
	String purchasePrice = "";
	String purchaseInvoice = "";
	
	public StorePurchaseHistoryData(String purchaseDate, String purchaseTitle, String purchasePrice, String purchaseInvoice) {
		this.purchaseDate  = purchaseDate;
		this.purchaseTitle = purchaseTitle;
		this.purchasePrice = purchasePrice;
		this.purchaseInvoice = purchaseInvoice;
	}
	
	public void setPurchaseDate(String date) {
		this.purchaseDate = date;
	}
	
	public String getPurchaseDate() {
		return this.purchaseDate;
	}
	
	public void setPurchaseTitle(String title) {
		this.purchaseTitle = title;
	}
	
	public String getPurchaseTitle() {
		return this.purchaseTitle;
	}
	
	public void setPurchasePrice(String price) {
		this.purchasePrice = price;
	}
	
	public String getPurchasePrice() {
		return this.purchasePrice;
	}

	public void setPurchaseInvoice(String invoice) {
		this.purchaseInvoice = invoice;
	}
	
	public String getPurchaseInvoice() {
		return this.purchaseInvoice;
	}
}
