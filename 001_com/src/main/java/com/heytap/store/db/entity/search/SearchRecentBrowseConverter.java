/*
 * A greenDAO PropertyConverter that maps a list of SearchRecentDetailsBean to a String database
 * column and back, with one method for each direction.
 */
package com.heytap.store.db.entity.search;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SearchRecentBrowseConverter implements PropertyConverter<List<SearchRecentDetailsBean>, String> {
    @Override
    public List<SearchRecentDetailsBean> convertToEntityProperty(String databaseValue) {
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<SearchRecentDetailsBean> entityProperty) {
        return null;
    }
}
