/*
 * Holds one in-app purchase record as four strings, each with a plain getter and setter. The field
 * names match the inapp_* columns of IInAppSchema, and no value is validated or parsed.
 */
package com.sylavio.shinvatar.db.data;

public class InAppData {

	private String inapp_id ; 

	private String inapp_name ; 

	/**
	 * Price is kept as text, so any arithmetic on it needs parsing first.
	 */
	private String inapp_price ; 

	private String inapp_date ; 

	public void setInapp_id(String inapp_id)
	{
		this.inapp_id	= inapp_id;
	}
	public String getInapp_id()
	{
		return this.inapp_id;
	}

	public void setInapp_name(String inapp_name)
	{
		this.inapp_name	= inapp_name;
	}
	public String getInapp_name()
	{
		return this.inapp_name;
	}


	public void setInapp_price(String inapp_price)
	{
		this.inapp_price	= inapp_price;
	}
	public String getInapp_price()
	{
		return this.inapp_price;
	}
	public void setInapp_date(String inapp_date)
	{
		this.inapp_date	= inapp_date;
	}
	public String getInapp_date()
	{
		return this.inapp_date;
	}

}
