/*
 * Base for filters that combine child filters in a list. The constructor adds the first child, and
 * addFilter() appends more and returns this for chaining.
 */
package com.heytap.store.util.statistics.exposure.filter;

import java.util.ArrayList;

public abstract class MultipleFilter implements Filter {
    protected ArrayList<Filter> filters;

    public MultipleFilter(Filter filter) {
        if (filters == null) {
            filters = new ArrayList<>(3);
        }
        filters.add(filter);
    }

    public MultipleFilter addFilter(Filter filter) {
        if (filters == null) {
            filters = new ArrayList<>(3);
        }
        filters.add(filter);
        return this;
    }
}
