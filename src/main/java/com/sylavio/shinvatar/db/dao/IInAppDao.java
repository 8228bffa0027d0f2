/*
 * Declares table creation, keyed lookup, full listing, insert, update and delete operations for
 * in-app records identified by an in-app id string.
 */
package com.sylavio.shinvatar.db.dao;

import com.sylavio.shinvatar.db.data.InAppData;

import java.util.List;

public interface IInAppDao {
    public void createTable();
    public boolean update(InAppData inAppData);
    public InAppData select(String inappId);
    public List<InAppData> selectAll();
    public boolean insert(InAppData inAppData);
    public boolean delete(String inappId);
    public void deleteAll();
}
