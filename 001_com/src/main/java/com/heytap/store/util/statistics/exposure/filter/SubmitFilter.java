/*
 * Rejects every view, because accept() always returns false.
 */
package com.heytap.store.util.statistics.exposure.filter;

import android.view.View;

/**
 * 最终上报
 */
public class SubmitFilter implements Filter {
    @Override
    public boolean accept(View view) {
        return false;
    }
}
