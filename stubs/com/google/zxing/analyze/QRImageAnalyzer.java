// Stand-in for the maker's zxing extension com.google.zxing.analyze.QRImageAnalyzer (a CameraX analyzer that
// decodes QR codes from camera frames; the extension is not served by any registry). No camera frames come
// here; a frame handed to it is closed, and a decoded text goes to the listener.
package com.google.zxing.analyze;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public class QRImageAnalyzer implements ImageAnalysis.Analyzer {
    public interface OnResultListener {
        void onResult(String result);
    }

    private final OnResultListener listener;

    public QRImageAnalyzer(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void analyze(ImageProxy image) {
        image.close();
    }
}
