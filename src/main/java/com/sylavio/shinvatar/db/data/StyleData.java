/*
 * Holds one style row as four strings named after the columns of IStyleSchema, each with a plain
 * getter and setter. No field is checked or converted.
 */
package com.sylavio.shinvatar.db.data;

public class StyleData {

	private String style_id ; //style id

	private String style_image_url ; 

	private String style_name ; //이름

	/**
	 * Held as one string; this class does not split it into separate ids.
	 */
	private String style_image_id_list ; 


	public void setStyle_id(String style_id)
	{
		this.style_id	= style_id;
	}
	public String getStyle_id()
	{
		return this.style_id;
	}
	public void setStyle_image_url(String style_image_url)
	{
		this.style_image_url	= style_image_url;
	}
	public String getStyle_image_url()
	{
		return this.style_image_url;
	}

	
	public void setStyle_name(String style_name)
	{
		this.style_name	= style_name;
	}
	public String getStyle_name()
	{
		return this.style_name;
	}

	
	public void setStyle_image_id_list(String style_image_id_list)
	{
		this.style_image_id_list	= style_image_id_list;
	}
	public String getStyle_image_id_list()
	{
		return this.style_image_id_list;
	}

}
