/*
 * Stores in-app records in the INAPP_BUY_LIST_TABLE SQLite table through the query, insert, update
 * and delete helpers inherited from DbContentProvider, which receives the database passed to the
 * constructor. The table must exist, via createTable, before the other methods run, because every
 * statement names it. Each write copies an InAppData into ContentValues keyed by column name. Each
 * read runs a raw query ordered by _id descending, walks the cursor, converts rows with
 * cursorToEntity and closes the cursor before returning. Rows are matched by inapp_id, which is
 * not declared unique, so duplicates can exist and single reads return the newest one.
 */
package com.sylavio.shinvatar.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavio.shinvatar.db.DbContentProvider;
import com.sylavio.shinvatar.db.data.InAppData;
import com.sylavio.shinvatar.db.schema.IInAppSchema;

import java.util.ArrayList;
import java.util.List;

public class InAppDao extends DbContentProvider implements IInAppDao, IInAppSchema {
    private static String ARRAY_DELIMITER = ",";

    public InAppDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected InAppData cursorToEntity(Cursor cursor) {
        // Returns null when the cursor has no _id column; the list readers skip such nulls rather
        // than adding them.
        if(cursor == null || cursor.getColumnIndex("_id") == -1) {
            return null;
        }

        InAppData inappData = new InAppData();

        inappData.setInapp_id(cursor.getString(cursor.getColumnIndex("inapp_id")));
        inappData.setInapp_name(cursor.getString(cursor.getColumnIndex("inapp_name")));
        inappData.setInapp_price(cursor.getString(cursor.getColumnIndex("inapp_price")));
        inappData.setInapp_date(cursor.getString(cursor.getColumnIndex("inapp_date")));

        return inappData;
    }

    @Override
    public void createTable() {
        // IF NOT EXISTS lets this run on every start without an error and without touching
        // existing rows.
        String createInAppListTableSQL = "CREATE TABLE IF NOT EXISTS INAPP_BUY_LIST_TABLE ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "inapp_id TEXT, " +
                "inapp_name TEXT, " +
                "inapp_price TEXT, " +
                "inapp_date TEXT" +
                ");";

        super.createTable(createInAppListTableSQL);
    }

    @Override
    public boolean update(InAppData inAppData) {
        if(inAppData == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("inapp_id", inAppData.getInapp_id());
        values.put("inapp_name", inAppData.getInapp_name());
        values.put("inapp_price", inAppData.getInapp_price());
        values.put("inapp_date", inAppData.getInapp_date());

        // Overwrites every row whose inapp_id matches, so duplicate rows all receive the same
        // values; zero matches returns false and inserts nothing, e.g. updating id "x" on an empty
        // table returns false.
        int reuslt = super.update("INAPP_BUY_LIST_TABLE", values, "inapp_id=?", new String[]{inAppData.getInapp_id()});

        if(reuslt > 0)
            return true;

        return false;
    }

    @Override
    public InAppData select(String Id) {
        // Descending _id puts the newest insert first, so if inapp_id "a" is in the rows with _id
        // 3 and 7, the row with _id 7 is returned.
        String selectSQL = "select * from INAPP_BUY_LIST_TABLE where inapp_id=? order by _id desc;";

        // String.valueOf turns a null id into the text "null", so a null argument is compared as
        // that literal text.
        Cursor cursor = super.rawQuery(selectSQL, new String[]{String.valueOf(Id)});

        InAppData data = null;
        // An empty result returns null.
        if ( cursor != null && cursor.getCount() > 0 ) {
            cursor.moveToFirst();

            data = cursorToEntity(cursor);
        }

        if ( cursor != null )
            cursor.close();

        return data;
    }

    @Override
    public List<InAppData> selectAll() {
        // Newest rows come first; an empty table gives an empty list, never null.
        String sql = "select * from INAPP_BUY_LIST_TABLE order by _id desc;";

        Cursor cursor = super.rawQuery(sql, null);

        List<InAppData> adapterData = new ArrayList<>();

        if ( cursor != null && cursor.getCount() > 0 ) {
            InAppData data;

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
    public boolean insert(InAppData inAppData) {
        if(inAppData == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("inapp_id", inAppData.getInapp_id());
        values.put("inapp_name", inAppData.getInapp_name());
        values.put("inapp_price", inAppData.getInapp_price());
        values.put("inapp_date", inAppData.getInapp_date());

        // Only a positive result from the inherited insert counts as success.
        long reuslt = super.insert("INAPP_BUY_LIST_TABLE", values);

        return reuslt > 0;
    }

    @Override
    public boolean delete(String id) {
        String whereClause = "inapp_id=?";
        // Removes every row with this inapp_id; the affected count is not read, so true is
        // returned whether or not a row matched.
        super.delete("INAPP_BUY_LIST_TABLE", whereClause, new String[]{String.valueOf(id)});
        return true;
    }

    @Override
    public void deleteAll() {
        // A null where clause and null arguments clear every row but keep the table.
        super.delete("INAPP_BUY_LIST_TABLE", null, null);
    }
}
