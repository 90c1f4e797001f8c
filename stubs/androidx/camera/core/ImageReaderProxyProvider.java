// Stand-in for CameraX's androidx.camera.core.ImageReaderProxyProvider: makes the reader of an analysis use case.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public interface ImageReaderProxyProvider {
    ImageReaderProxy newInstance(int width, int height, int format, int queueDepth, long usage);
}
