/*
 * Declares one method returning the Class named as the search activity.
 */
package com.heytap.store.component.service;

public interface ISearchService {
    Class getSearchActivityClass();
}
