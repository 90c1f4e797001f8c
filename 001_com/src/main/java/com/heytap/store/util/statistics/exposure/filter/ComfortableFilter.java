/*
 * Passes a view when at least one child filter accepts it, stopping at the first match; with no
 * filters, every view passes.
 */
package com.heytap.store.util.statistics.exposure.filter;

import android.view.View;

/**
 * 只要包含一种符合要求就可上报
 * 宽松规则
 */
public class ComfortableFilter extends MultipleFilter {
    public ComfortableFilter(Filter filter) {
        super(filter);
    }

    @Override
    public boolean accept(View view) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (Filter filter : filters) {
            if (filter.accept(view))
                return true;
        }
        return false;
    }
}
