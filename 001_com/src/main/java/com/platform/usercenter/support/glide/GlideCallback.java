/*
 * Callback for loading an image as a Bitmap, with one method for failure and one for success, each
 * returning a boolean.
 */
package com.platform.usercenter.support.glide;

import android.graphics.Bitmap;

public interface GlideCallback {
    boolean onLoadFailed();

    boolean onResourceReady(Bitmap bitmap);
}
