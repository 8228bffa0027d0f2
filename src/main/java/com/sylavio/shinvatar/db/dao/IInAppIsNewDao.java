/*
 * Declares creation, insert, update, category lookup, full listing and clearing of
 * category-and-name records that carry an is_new value, with no single-row delete.
 */
package com.sylavio.shinvatar.db.dao;

import com.sylavio.shinvatar.db.data.InAppIsNewData;

import java.util.List;

public interface IInAppIsNewDao {
    public void createTable();
    public boolean update(InAppIsNewData inAppData);
    public List<InAppIsNewData> select(String category);
    public List<InAppIsNewData> selectAll();
    public boolean insert(InAppIsNewData inAppData);
    public void deleteAll();
}
