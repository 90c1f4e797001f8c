/*
 * Accepts a view whose tag under the given key is non-null, whatever its value.
 */
package com.heytap.store.util.statistics.exposure.filter;

import android.view.View;

public class DataFilter implements Filter {

    private final int tagKey;

    public DataFilter(int tagKey) {
        this.tagKey = tagKey;
    }

    @Override
    public boolean accept(View view) {
        return view.getTag(tagKey) != null;
    }
}
