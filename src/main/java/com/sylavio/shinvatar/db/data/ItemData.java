/*
 * Carries the same three string fields as InAppIsNewData, with plain getters and setters. They
 * match the category, name and is_new columns of IItemSchema.
 */
package com.sylavio.shinvatar.db.data;

public class ItemData {

	private String item_category ; //itemlist category
	private String item_name ; 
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
