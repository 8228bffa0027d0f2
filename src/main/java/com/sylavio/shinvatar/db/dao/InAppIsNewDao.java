/*
 * Keeps is_new values for named entries grouped by category in the ITEM_INAPP_IS_NEW_TABLE SQLite
 * table, using the query and write helpers inherited from DbContentProvider. A row is identified
 * by its category and name together. Neither column is unique, so repeated inserts of the same
 * pair create duplicate rows. Writes map InAppIsNewData fields onto column names; reads run
 * ordered raw queries, convert each row with cursorToEntity and close the cursor. createTable has
 * to have run before the other methods, since each statement names the table.
 */
package com.sylavio.shinvatar.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavio.shinvatar.db.DbContentProvider;
import com.sylavio.shinvatar.db.data.InAppIsNewData;
import com.sylavio.shinvatar.db.schema.IInAppItemIsNewSchema;

import java.util.ArrayList;
import java.util.List;

public class InAppIsNewDao extends DbContentProvider implements IInAppIsNewDao, IInAppItemIsNewSchema {
    private static String ARRAY_DELIMITER = ",";

    public InAppIsNewDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected InAppIsNewData cursorToEntity(Cursor cursor) {
        // Returns null for a cursor without an _id column, which the list loops then leave out.
        if(cursor == null || cursor.getColumnIndex("_id") == -1) {
            return null;
        }

        InAppIsNewData inAppIsNewData = new InAppIsNewData();

        inAppIsNewData.setItem_category(cursor.getString(cursor.getColumnIndex("category")));
        inAppIsNewData.setItem_name(cursor.getString(cursor.getColumnIndex("name")));
        // is_new is stored and read back as text, and no conversion to a boolean happens here.
        inAppIsNewData.setIs_new(cursor.getString(cursor.getColumnIndex("is_new")));
        return inAppIsNewData;
    }

    @Override
    public void createTable() {
        String createInAppIsNewTableSQL = "CREATE TABLE IF NOT EXISTS ITEM_INAPP_IS_NEW_TABLE ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "category TEXT, " +
                "is_new TEXT, " +
                "name TEXT" +
                ");";

        super.createTable(createInAppIsNewTableSQL);
    }

    @Override
    public boolean update(InAppIsNewData inAppIsNewData) {
        if (inAppIsNewData == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("category", inAppIsNewData.getItem_category());
        values.put("name", inAppIsNewData.getItem_name());
        values.put("is_new", inAppIsNewData.getIs_new());

        // Matches on both category and name, so with category "hat" and name "cap" only rows
        // holding exactly that pair change; those two columns are rewritten with the same values,
        // so in effect only is_new changes. No match returns false and inserts nothing.
        int reuslt = super.update("ITEM_INAPP_IS_NEW_TABLE", values, "category=? and name=?", new String[]{inAppIsNewData.getItem_category(), inAppIsNewData.getItem_name()});

        if(reuslt > 0)
            return true;

        return false;
    }

    @Override
    public List<InAppIsNewData> select(String category) {
        // Newest rows of the category come first; an unknown category yields an empty list.
        String sql = "select * from ITEM_INAPP_IS_NEW_TABLE where category=? order by _id desc;";

        // A null category becomes the text "null" through String.valueOf and is matched as that
        // literal text.
        Cursor cursor = super.rawQuery(sql, new String[]{String.valueOf(category)});

        List<InAppIsNewData> adapterData = new ArrayList<>();

        if ( cursor != null && cursor.getCount() > 0 ) {
            InAppIsNewData data;

            cursor.moveToFirst();

            // isAfterLast turns true once moveToNext passes the last row, which ends the loop
            // after each row has been read once.
            while ( !cursor.isAfterLast() ) {
                data = cursorToEntity(cursor);
                if(data != null)
                    adapterData.add( data );

                cursor.moveToNext();
            }
        }

        if ( cursor != null )
            cursor.close();

        return adapterData;
    }

    @Override
    public List<InAppIsNewData> selectAll() {
        // Lists rows from every category, newest first, or an empty list for an empty table.
        String sql = "select * from ITEM_INAPP_IS_NEW_TABLE order by _id desc;";

        Cursor cursor = super.rawQuery(sql, null);

        List<InAppIsNewData> adapterData = new ArrayList<>();

        if ( cursor != null && cursor.getCount() > 0 ) {
            InAppIsNewData data;

            cursor.moveToFirst();

            while ( !cursor.isAfterLast() ) {
                data = cursorToEntity(cursor);
                if(data != null)
                    adapterData.add( data );

                cursor.moveToNext();
            }
        }

        if ( cursor != null )
            cursor.close();

        return adapterData;
    }

    @Override
    public boolean insert(InAppIsNewData inAppIsNewData) {
        if(inAppIsNewData == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("category", inAppIsNewData.getItem_category());
        values.put("name", inAppIsNewData.getItem_name());
        values.put("is_new", inAppIsNewData.getIs_new());

        // A positive result from the inherited insert is treated as success.
        long reuslt = super.insert("ITEM_INAPP_IS_NEW_TABLE", values);

        return reuslt > 0;
    }

    @Override
    public void deleteAll() {
        // Clears every row while keeping the table in place.
        super.delete("ITEM_INAPP_IS_NEW_TABLE", null, null);
    }
}
