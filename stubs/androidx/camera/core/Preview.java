// Stand-in for CameraX's androidx.camera.core.Preview: the use case that shows the camera's frames in a
// surface; no camera runs here, so no frame comes.
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview(Size targetResolution, int targetRotation) {
        super(targetResolution, targetRotation);
    }

    public interface SurfaceProvider {
    }

    /**
     * Only kept: unlike CameraX, no surface is ever requested from it.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        private Size targetResolution;
        private int targetRotation;

        public Builder setTargetResolution(Size size) {
            this.targetResolution = size;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Builder setCameraSelector(CameraSelector cameraSelector) {
            return this;
        }

        public Preview build() {
            return new Preview(targetResolution, targetRotation);
        }
    }
}
