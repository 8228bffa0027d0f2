/*
 * Gives the table name, column names and creation SQL for rows of category, name and new-item flag
 * text. The columns and SQL are the same as IItemSchema's; only the table name differs.
 */
package com.sylavio.shinvatar.db.schema;

public interface IInAppItemIsNewSchema {
	public static final String TABLE_NAME = "ITEM_INAPP_IS_NEW_TABLE";
	
	//Columns of the TABLE
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_ITEM_CATEGORY = "category";
	public static final String COLUMN_ITEM_NAME = "name";
	public static final String COLUMN_ITEM_IS_NEW ="is_new"; //새로추가된 아이템인지 여부

	// SQl query to create the TABLE
	public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + 
	 COLUMN_ITEM_CATEGORY + " TEXT, " + 
	COLUMN_ITEM_IS_NEW + " TEXT, " + 
	 COLUMN_ITEM_NAME + " TEXT);";
					
	
			 

	/**
	 * The first element is the table name, not a column, and the listed columns follow a different
	 * order from the creation SQL.
	 */
	public static final String[] TABLE_COLUMNS = {TABLE_NAME, COLUMN_ID, COLUMN_ITEM_CATEGORY, COLUMN_ITEM_NAME, COLUMN_ITEM_IS_NEW};
}
