package com.heytap.store.util;

import android.graphics.Bitmap;

/**
 * Told whether a store image loaded (with its bitmap, null when it is no bitmap) or failed (callers clear the
 * backdrop it was to fill).
 */
public interface IProductLoadImgListener {
    /**
     * Optional, so listeners that only handle failure need not override it.
     */
    default void onSuccess(Bitmap bitmap) {
    }

    void onFailure();
}
