// Stand-in for the maker's zxing extension com.google.zxing.proxy.HeytapAndroidImageReaderProxy (the image
// reader CameraX analysis frames come from); no camera runs here.
package com.google.zxing.proxy;

import androidx.camera.core.impl.ImageReaderProxy;

public class HeytapAndroidImageReaderProxy implements ImageReaderProxy {
    public HeytapAndroidImageReaderProxy(int width, int height, int format, int maxImages) {
    }

    @Override
    public void close() {
    }
}
