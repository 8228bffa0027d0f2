/*
 * Declares style record operations keyed by a style id string, including keyed delete, full clear
 * and a narrow update that changes only the stored name.
 */
package com.sylavio.shinvatar.db.dao;

import com.sylavio.shinvatar.db.data.StyleData;

import java.util.List;

public interface IStyleDao {
    public void createTable();
    public boolean update(StyleData styleData);
    public boolean updateStyleName(String styleId, String styleName);
    public StyleData select(String styleId);
    public List<StyleData> selectAll();
    public boolean insert(StyleData styleData);
    public boolean delete(String styleId);
    public void deleteAll();
}
