/*
 * Passes a view only when every child filter accepts it, stopping at the first rejection; with no
 * filters, nothing passes.
 */
package com.heytap.store.util.statistics.exposure.filter;

import android.view.View;

/**
 * 必须满足所有
 * 严格规则
 */
public class StrictFilter extends MultipleFilter {
    public StrictFilter(Filter filter) {
        super(filter);
    }

    @Override
    public boolean accept(View view) {
        if (filters == null || filters.isEmpty()) {
            return false;
        }
        for (Filter filter : filters) {
            if (!filter.accept(view))
                return false;
        }
        return true;
    }
}
