/*
 * Base class for the DAOs. It holds the SQLiteDatabase handed to the constructor and wraps its
 * query, insert, update, delete, rawQuery and execSQL calls. Subclasses implement cursorToEntity
 * to turn a cursor row into their record type.
 */
package com.sylavio.shinvatar.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbContentProvider {
	public SQLiteDatabase mSQLiteDatabase = null;
	
	public DbContentProvider(SQLiteDatabase sqLiteDatabase) {
		mSQLiteDatabase = sqLiteDatabase;
	}	
	
	/**
	 * T is inferred at each call site, so a mismatched target type surfaces as a
	 * ClassCastException at runtime.
	 */
	protected abstract <T> T cursorToEntity(Cursor cursor);
	
	/**
	 * Passes null for GROUP BY and HAVING; the next overload adds a LIMIT string.
	 */
	public Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String orderBy) {
		return mSQLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, orderBy);
	}
	
	public Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String orderBy, String limit) {
		return mSQLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, orderBy, limit);
	}
	
	public Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
		return mSQLiteDatabase.query(tableName, projection, selection, selectionArgs, groupBy, having, sortOrder, limit);
	}
	
	/**
	 * Returns the new row id, or -1 when SQLite reports an error.
	 */
	public long insert(String tableName, ContentValues contentValues) {
		return mSQLiteDatabase.insert(tableName, null, contentValues);
	}
	
	public int update(String tableName, ContentValues contentValues, String where, String[] whereArgs) {
		return mSQLiteDatabase.update(tableName, contentValues, where, whereArgs);
	}
	
	/**
	 * Unlike update, this discards SQLite's affected-row count.
	 */
	public void delete(String tableName, String where, String[] whereArgs) {
		mSQLiteDatabase.delete(tableName, where, whereArgs);
	}
	
	public Cursor rawQuery(String sql, String[] whereArgs) {
		return mSQLiteDatabase.rawQuery(sql, whereArgs);
	}
	
	/**
	 * Executes any single SQL statement, not only CREATE TABLE; execSQL throws SQLException on
	 * failure.
	 */
	public void createTable(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}	
}
