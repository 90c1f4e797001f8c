/*
 * Declares an empty class; SearchResultBean's nested InfosBean shadows it inside that class.
 */
package com.heytap.store.db.entity.search.bean;

public class InfosBean {
}
