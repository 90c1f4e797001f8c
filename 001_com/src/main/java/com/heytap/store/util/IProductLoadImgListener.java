package com.heytap.store.util;

/**
 * Told when a store image failed to load (callers clear the backdrop it was to fill).
 */
public interface IProductLoadImgListener {
    void onFailure();
}
