/*
 * Gives the table name, column names and creation SQL for styles. An id, an image URL, a name and
 * an id-list string are held as TEXT beside an autoincrementing integer _id.
 */
package com.sylavio.shinvatar.db.schema;

public interface IStyleSchema {
	//Table name
	public static final String TABLE_NAME = "STYLE_TABLE";
	
	//Columns of the TABLE
	public static final String COLUMN_ID = "_id";
	/**
	 * style_id is its own TEXT column, separate from the integer _id row key, and nothing in the
	 * SQL makes it unique.
	 */
	public static final String COLUMN_STYLE_ID = "style_id";
	public static final String COLUMN_STYLE_IMAGE_URL = "style_image_url";
	public static final String COLUMN_STYLE_NAME = "style_name";
	public static final String COLUMN_STYLE_IMAGE_ID_LIST = "style_image_id_list";

	// SQl query to create the TABLE
	public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + 
	 COLUMN_STYLE_ID + " TEXT, " + 
	 COLUMN_STYLE_IMAGE_URL + " TEXT, " + 
	 COLUMN_STYLE_NAME + " TEXT, " + 
	 COLUMN_STYLE_IMAGE_ID_LIST + " TEXT);";
	
	// All table columns
	public static final String[] TABLE_COLUMNS = {TABLE_NAME, COLUMN_ID, COLUMN_STYLE_ID, COLUMN_STYLE_IMAGE_URL, COLUMN_STYLE_NAME, COLUMN_STYLE_IMAGE_ID_LIST};
}
