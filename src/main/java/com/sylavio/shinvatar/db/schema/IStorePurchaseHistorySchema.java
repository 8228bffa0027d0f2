/*
 * Gives the table name, column names and creation SQL for purchase history. Date, title, price and
 * invoice are stored as TEXT beside an autoincrementing integer _id key.
 */
package com.sylavio.shinvatar.db.schema;

public interface IStorePurchaseHistorySchema {
	//Table name
	public static final String TABLE_NAME = "STORE_PURCHASE_HISTORY_TABLE";
	
	//Columns of the TABLE
	public static final String COLUMN_ID = "_id";
	/**
	 * All four value columns are TEXT, so SQLite compares and sorts dates as strings. The CREATE
	 * statement uses IF NOT EXISTS, so it can run again without error once the table exists.
	 */
	public static final String COLUMN_PURCHASE_DATE = "purchase_date";
	public static final String COLUMN_PURCHASE_TITLE = "purchase_title";
	public static final String COLUMN_PURCHASE_PRICE = "purchase_price";
	public static final String COLUMN_PURCHASE_INVOICE = "purchase_invoice";

	// SQl query to create the TABLE
	public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + 
	 COLUMN_PURCHASE_DATE + " TEXT, " + 
	 COLUMN_PURCHASE_TITLE + " TEXT, " + 
	 COLUMN_PURCHASE_PRICE + " TEXT, " + 
	 COLUMN_PURCHASE_INVOICE + " TEXT);";
	
	// All table columns
	public static final String[] TABLE_COLUMNS = {TABLE_NAME, COLUMN_ID, COLUMN_PURCHASE_DATE, COLUMN_PURCHASE_TITLE, COLUMN_PURCHASE_PRICE, COLUMN_PURCHASE_INVOICE};
}
