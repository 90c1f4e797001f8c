/*
 * A single test that accepts or rejects a view.
 */
package com.heytap.store.util.statistics.exposure.filter;

import android.view.View;

public interface Filter {
    boolean accept(View view);
}
