// Stand-in for CameraX's androidx.camera.core.impl.ImageReaderProxy: the reader the analysis use case takes
// frames from.
package androidx.camera.core.impl;

public interface ImageReaderProxy {
    void close();
}
