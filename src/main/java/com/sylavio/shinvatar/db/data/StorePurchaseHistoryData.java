/*
 * Holds one purchase-history row as four strings (date, title, price and invoice) named after the
 * columns of IStorePurchaseHistorySchema. Each field has a plain getter and setter, and no value
 * is checked or converted.
 */
package com.sylavio.shinvatar.db.data;

public class StorePurchaseHistoryData {

	private String purchase_date ; //아이템 구매 날짜

	private String purchase_title ; //아이템 이름

	/**
	 * Stored as text like the date, so callers format or parse it themselves.
	 */
	private String purchase_price ; //가격
	
	private String purchase_invoice ; //인보이스
	
	public void setPurchase_date(String purchase_date)
	{
		this.purchase_date	= purchase_date;
	}
	public String getPurchase_date()
	{
		return this.purchase_date;
	}
	
	public void setPurchase_title(String purchase_title)
	{
		this.purchase_title	= purchase_title;
	}
	public String getPurchase_title()
	{
		return this.purchase_title;
	}
	
	public void setPurchase_price(String purchase_price)
	{
		this.purchase_price	= purchase_price;
	}
	public String getPurchase_price()
	{
		return this.purchase_price;
	}
	public void setPurchase_invoice(String purchase_invoice)
	{
		this.purchase_invoice	= purchase_invoice;
	}
	public String getPurchase_invoice()
	{
		return this.purchase_invoice;
	}
}
