/*
 * Records store purchases in the STORE_PURCHASE_HISTORY_TABLE SQLite table and reads them back as
 * a full list, through helpers inherited from DbContentProvider. It offers only three operations,
 * createTable, insert and selectAll, with createTable needed first. Rows are therefore append-only
 * from this class, with no update or delete. Date, title, price and invoice are all kept as text,
 * so list order comes from the autoincrement _id, not from purchase_date.
 */
package com.sylavio.shinvatar.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavio.shinvatar.db.DbContentProvider;
import com.sylavio.shinvatar.db.data.StorePurchaseHistoryData;
import com.sylavio.shinvatar.db.schema.IStorePurchaseHistorySchema;

import java.util.ArrayList;
import java.util.List;

public class StorePurchaseHistoryDao extends DbContentProvider implements IStorePurchaseHistoryDao, IStorePurchaseHistorySchema {
    private static String ARRAY_DELIMITER = ",";

    public StorePurchaseHistoryDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected StorePurchaseHistoryData cursorToEntity(Cursor cursor) {
        // Returns null when the cursor lacks an _id column, and selectAll skips such rows.
        if(cursor == null || cursor.getColumnIndex("_id") == -1) {
            return null;
        }

        StorePurchaseHistoryData storePurchaseHistoryData = new StorePurchaseHistoryData();

        // Every field is read with getString, so prices and dates come back as the exact text that
        // was stored.
        storePurchaseHistoryData.setPurchase_date(cursor.getString(cursor.getColumnIndex("purchase_date")));
        storePurchaseHistoryData.setPurchase_title(cursor.getString(cursor.getColumnIndex("purchase_title")));
        storePurchaseHistoryData.setPurchase_price(cursor.getString(cursor.getColumnIndex("purchase_price")));
        storePurchaseHistoryData.setPurchase_invoice(cursor.getString(cursor.getColumnIndex("purchase_invoice")));

        return storePurchaseHistoryData;
    }

    @Override
    public void createTable() {
        // AUTOINCREMENT keeps _id values rising and never reused, which the descending order in
        // selectAll relies on to list the newest purchase first.
        String createPurchaseHistoryTableSQL = "CREATE TABLE IF NOT EXISTS STORE_PURCHASE_HISTORY_TABLE ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "purchase_date TEXT, " +
                "purchase_title TEXT, " +
                "purchase_price TEXT, " +
                "purchase_invoice TEXT" +
                ");";

        super.createTable(createPurchaseHistoryTableSQL);
    }

    @Override
    public List<StorePurchaseHistoryData> selectAll() {
        String sql = "select * from STORE_PURCHASE_HISTORY_TABLE order by _id desc;";

        // No arguments are bound, because the query has no placeholders.
        Cursor cursor = super.rawQuery(sql, null);

        List<StorePurchaseHistoryData> adapterData = new ArrayList<>();

        // An empty history gives an empty list.
        if ( cursor != null && cursor.getCount() > 0 ) {
            StorePurchaseHistoryData data;

            cursor.moveToFirst();

            // Each row is visited once; moveToNext past the last row makes isAfterLast true and
            // ends the loop.
            while ( !cursor.isAfterLast() ) {
                data = cursorToEntity(cursor);
                if(data != null)
                    adapterData.add( data );

                cursor.moveToNext();
            }
        }

        // Closed on both the empty and the filled path so no cursor is left open.
        if ( cursor != null )
            cursor.close();

        return adapterData;
    }

    @Override
    public boolean insert(StorePurchaseHistoryData storePurchaseHistoryData) {
        if(storePurchaseHistoryData == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("purchase_date", storePurchaseHistoryData.getPurchase_date());
        values.put("purchase_title", storePurchaseHistoryData.getPurchase_title());
        values.put("purchase_price", storePurchaseHistoryData.getPurchase_price());
        values.put("purchase_invoice", storePurchaseHistoryData.getPurchase_invoice());

        // The result from the inherited insert must be positive for the record to count as
        // written.
        long reuslt = super.insert("STORE_PURCHASE_HISTORY_TABLE", values);

        return reuslt > 0;
    }
}
