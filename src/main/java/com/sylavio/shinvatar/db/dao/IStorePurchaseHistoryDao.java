/*
 * Declares an append-and-read contract for purchase history: create the table, insert a record and
 * list all records.
 */
package com.sylavio.shinvatar.db.dao;

import com.sylavio.shinvatar.db.data.StorePurchaseHistoryData;

import java.util.List;

public interface IStorePurchaseHistoryDao {
    public void createTable();
    public List<StorePurchaseHistoryData> selectAll();
    public boolean insert(StorePurchaseHistoryData storePurchaseHistoryData);
}
