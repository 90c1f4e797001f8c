// Stand-in for CameraX's androidx.camera.core.UseCase: what a camera is bound to (preview, analysis).
package androidx.camera.core;

import android.util.Size;

public abstract class UseCase {
    private final Size targetResolution;
    private final int targetRotation;

    protected UseCase(Size targetResolution, int targetRotation) {
        this.targetResolution = targetResolution;
        this.targetRotation = targetRotation;
    }
}
