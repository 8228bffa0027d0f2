/*
 * Declares create, insert, update, list-by-category, list-all and clear operations for item
 * records matched by category and name.
 */
package com.sylavio.shinvatar.db.dao;

import com.sylavio.shinvatar.db.data.ItemData;

import java.util.List;

public interface IItemDao {
    public void createTable();
    public boolean update(ItemData adsVideoData);
    public List<ItemData> select(String category);
    public List<ItemData> selectAll();
    public boolean insert(ItemData adsVideoData);
    public void deleteAll();
}
