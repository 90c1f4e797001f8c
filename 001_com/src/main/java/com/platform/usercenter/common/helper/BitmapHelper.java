package com.platform.usercenter.common.helper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap conversions of the account pages. */
public class BitmapHelper {

    /** The bitmap as PNG bytes. */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 is ignored; bitmap must not be null.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
