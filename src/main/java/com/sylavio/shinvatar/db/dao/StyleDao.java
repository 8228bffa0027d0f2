/*
 * Stores style records in the STYLE_TABLE SQLite table, keyed by a style_id text column, through
 * helpers inherited from DbContentProvider. insert writes all four fields, update rewrites image
 * url, name and image id list for a given style_id, and updateStyleName touches only the name, so
 * a caller can rename without supplying the other fields. Reads order by _id descending, map rows
 * through cursorToEntity and close every cursor. style_id is not unique, so updates and deletes
 * affect all duplicates while select returns the newest. createTable must have run first.
 */
package com.sylavio.shinvatar.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavio.shinvatar.db.DbContentProvider;
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.db.schema.IStyleSchema;

import java.util.ArrayList;
import java.util.List;

public class StyleDao extends DbContentProvider implements IStyleDao, IStyleSchema {
    private static String ARRAY_DELIMITER = ",";

    public StyleDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected StyleData cursorToEntity(Cursor cursor) {
        // A cursor with no _id column gives null, which selectAll leaves out of its list.
        if(cursor == null || cursor.getColumnIndex("_id") == -1) {
            return null;
        }

        StyleData styleData = new StyleData();

        styleData.setStyle_id(cursor.getString(cursor.getColumnIndex("style_id")));
        styleData.setStyle_image_url(cursor.getString(cursor.getColumnIndex("style_image_url")));
        styleData.setStyle_name(cursor.getString(cursor.getColumnIndex("style_name")));
        // The image id list stays a single text value; this class does not split it.
        styleData.setStyle_image_id_list(cursor.getString(cursor.getColumnIndex("style_image_id_list")));
        return styleData;
    }

    @Override
    public void createTable() {
        // IF NOT EXISTS allows this to run on every start without dropping saved styles.
        String createStyleTableSQL = "CREATE TABLE IF NOT EXISTS STYLE_TABLE ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "style_id TEXT, " +
                "style_image_url TEXT, " +
                "style_name TEXT, " +
                "style_image_id_list TEXT" +
                ");";

        super.createTable(createStyleTableSQL);
    }

    @Override
    public boolean updateStyleName(String styleId, String styleName) {
        ContentValues values = new ContentValues();

        // Only style_name goes into the values, so image url and image id list keep their stored
        // contents in matching rows.
        values.put("style_name", styleName);

        // Every row with this style_id is renamed; false means no row had that id, and nothing is
        // inserted.
        int reuslt = super.update("STYLE_TABLE", values, "style_id=?", new String[]{styleId});

        if(reuslt > 0)
            return true;

        return false;
    }

    @Override
    public boolean update(StyleData styleData) {
        if (styleData == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        // style_id is left out of the values because it is the match key and stays unchanged.
        values.put("style_image_url", styleData.getStyle_image_url());
        values.put("style_name", styleData.getStyle_name());
        values.put("style_image_id_list", styleData.getStyle_image_id_list());

        // All rows sharing the style_id get the same three values; zero matches returns false
        // without inserting.
        int reuslt = super.update("STYLE_TABLE", values, "style_id=?", new String[]{styleData.getStyle_id()});

        if(reuslt > 0)
            return true;

        return false;
    }

    @Override
    public StyleData select(String styleId) {
        // With duplicate style_id "s1" at _id 2 and 5, descending order makes the row with _id 5
        // the one returned.
        String sql = "select * from STYLE_TABLE where style_id=? order by _id desc;";

        // A null styleId is bound as the text "null" by String.valueOf.
        Cursor cursor = super.rawQuery(sql, new String[]{String.valueOf(styleId)});

        StyleData data = null;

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
    public List<StyleData> selectAll() {
        // All styles come back newest first, or an empty list when the table is empty.
        String sql = "select * from STYLE_TABLE order by _id desc;";

        Cursor cursor = super.rawQuery(sql, null);

        List<StyleData> adapterData = new ArrayList<>();

        if ( cursor != null && cursor.getCount() > 0 ) {
            StyleData data;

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
    public boolean insert(StyleData styleData) {
        if(styleData == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("style_id", styleData.getStyle_id());
        values.put("style_image_url", styleData.getStyle_image_url());
        values.put("style_name", styleData.getStyle_name());
        values.put("style_image_id_list", styleData.getStyle_image_id_list());

        // Only a positive result from the inherited insert is reported as success.
        long reuslt = super.insert("STYLE_TABLE", values);

        return reuslt > 0;
    }

    @Override
    public boolean delete(String id) {
        String whereClause = "style_id=?";
        // Deletes every row with this style_id; the affected count is not read, so true comes back
        // even when no row matched.
        super.delete("STYLE_TABLE", whereClause, new String[]{String.valueOf(id)});
        return true;
    }

    @Override
    public void deleteAll() {
        // Null where clause and arguments remove every style but keep the table.
        super.delete("STYLE_TABLE", null, null);
    }
}
