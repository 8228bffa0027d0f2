/*
 * Gives the table name, column names and creation SQL for stored in-app purchases, keyed by an
 * autoincrementing integer _id.
 */
package com.sylavio.shinvatar.db.schema;

public interface IInAppSchema {
	//Table name
	public static final String TABLE_NAME = "INAPP_BUY_LIST_TABLE";
	
	//Columns of the TABLE
	public static final String COLUMN_ID = "_id";
	/**
	 * Every value column below is created as TEXT, so id, price and date are stored as strings.
	 * The CREATE statement uses IF NOT EXISTS, so it can run again without error once the table
	 * exists.
	 */
	public static final String COLUMN_INAPP_ID = "inapp_id";
	public static final String COLUMN_INAPP_NAME = "inapp_name";
	public static final String COLUMN_INAPP_PRICE = "inapp_price";
	public static final String COLUMN_INAPP_DATE = "inapp_date";

	// SQl query to create the TABLE
	public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + 
	 COLUMN_INAPP_ID + " TEXT, " + 
	 COLUMN_INAPP_NAME + " TEXT, " + 
	 COLUMN_INAPP_PRICE + " TEXT, " + 
	 COLUMN_INAPP_DATE + " TEXT);";
	
	// All table columns
	public static final String[] TABLE_COLUMNS = {TABLE_NAME, COLUMN_ID, COLUMN_INAPP_ID, COLUMN_INAPP_NAME, COLUMN_INAPP_PRICE, COLUMN_INAPP_DATE};
}
