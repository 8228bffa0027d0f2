/*
 * Manages category-and-name item rows with a text is_new column in the ITEM_ADS_VIDEO_TABLE SQLite
 * table, through helpers inherited from DbContentProvider. Its columns, matching and ordering
 * mirror InAppIsNewDao but target a separate table, so the two sets of rows never mix. Inserts and
 * updates copy ItemData fields into ContentValues. Reads run raw queries ordered by _id
 * descending, convert rows with cursorToEntity, skip nulls and close the cursor. createTable must
 * run before the other methods, since each statement names the table.
 */
package com.sylavio.shinvatar.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavio.shinvatar.db.DbContentProvider;
import com.sylavio.shinvatar.db.data.ItemData;
import com.sylavio.shinvatar.db.schema.IItemSchema;

import java.util.ArrayList;
import java.util.List;

public class ItemDao extends DbContentProvider implements IItemDao, IItemSchema {
    private static String ARRAY_DELIMITER = ",";

    public ItemDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected ItemData cursorToEntity(Cursor cursor) {
        // A cursor without an _id column yields null instead of a half-filled ItemData.
        if(cursor == null || cursor.getColumnIndex("_id") == -1) {
            return null;
        }

        ItemData itemData = new ItemData();

        itemData.setItem_category(cursor.getString(cursor.getColumnIndex("category")));
        itemData.setItem_name(cursor.getString(cursor.getColumnIndex("name")));
        itemData.setIs_new(cursor.getString(cursor.getColumnIndex("is_new")));

        return itemData;
    }

    @Override
    public void createTable() {
        // IF NOT EXISTS makes repeated calls harmless once the table and its rows exist.
        String createItemTableSQL = "CREATE TABLE IF NOT EXISTS ITEM_ADS_VIDEO_TABLE ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "category TEXT, " +
                "is_new TEXT, " +
                "name TEXT" +
                ");";

        super.createTable(createItemTableSQL);
    }

    @Override
    public boolean update(ItemData AdsVideoData) {
        if (AdsVideoData == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("category", AdsVideoData.getItem_category());
        values.put("name", AdsVideoData.getItem_name());
        values.put("is_new", AdsVideoData.getIs_new());

        // Both category and name must match; for example, updating category "top", name "shirt"
        // leaves a row with category "top", name "skirt" untouched. Any number of matching
        // duplicates are all rewritten, and zero matches returns false without inserting.
        int reuslt = super.update("ITEM_ADS_VIDEO_TABLE", values, "category=? and name=?", new String[]{AdsVideoData.getItem_category(), AdsVideoData.getItem_name()});

        if(reuslt > 0)
            return true;

        return false;
    }

    @Override
    public List<ItemData> select(String category) {
        String sql = "select * from ITEM_ADS_VIDEO_TABLE where category=? order by _id desc;";

        // A null category is sent as the text "null" by String.valueOf.
        Cursor cursor = super.rawQuery(sql, new String[]{String.valueOf(category)});

        List<ItemData> adapterData = new ArrayList<>();

        // An empty result returns an empty list.
        if ( cursor != null && cursor.getCount() > 0 ) {
            ItemData data;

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
    public List<ItemData> selectAll() {
        // Returns every item row, newest _id first.
        String sql = "select * from ITEM_ADS_VIDEO_TABLE order by _id desc;";

        Cursor cursor = super.rawQuery(sql, null);

        List<ItemData> adapterData = new ArrayList<>();

        if ( cursor != null && cursor.getCount() > 0 ) {
            ItemData data;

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
    public boolean insert(ItemData AdsVideoData) {
        if(AdsVideoData == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("category", AdsVideoData.getItem_category());
        values.put("name", AdsVideoData.getItem_name());
        values.put("is_new", AdsVideoData.getIs_new());

        // Success means the inherited insert returned a positive value.
        long reuslt = super.insert("ITEM_ADS_VIDEO_TABLE", values);

        return reuslt > 0;
    }

    @Override
    public void deleteAll() {
        // Null where clause and arguments delete every row but keep the table.
        super.delete("ITEM_ADS_VIDEO_TABLE", null, null);
    }
}
