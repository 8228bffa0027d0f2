/*
 * Holds one row of category, name and new-item flag as strings with plain getters and setters. The
 * fields match the columns of IInAppItemIsNewSchema.
 */
package com.sylavio.shinvatar.db.data;

public class InAppIsNewData {

	private String item_category ; 

	private String item_name ; 

	/**
	 * The flag is a string, not a boolean.
	 */
	private String is_new ; 

	public void setItem_category(String item_category)
	{
		this.item_category	= item_category;
	}
	public String getItem_category()
	{
		return this.item_category;
	}

	public void setItem_name(String item_name)
	{
		this.item_name	= item_name;
	}
	public String getItem_name()
	{
		return this.item_name;
	}


	public void setIs_new(String is_new)
	{
		this.is_new	= is_new;
	}
	public String getIs_new()
	{
		return this.is_new;
	}


}
