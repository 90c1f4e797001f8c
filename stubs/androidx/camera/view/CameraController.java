// Stand-in for CameraX's androidx.camera.view.CameraController: camera settings a PreviewView shows.
package androidx.camera.view;

import android.content.Context;

import androidx.camera.core.CameraSelector;

public abstract class CameraController {
    private CameraSelector cameraSelector;
    private boolean torch;

    CameraController(Context context) {
    }

    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
    }

    /**
     * Null, not CameraX's ListenableFuture.
     */
    public Object enableTorch(boolean enabled) {
        this.torch = enabled;
        return null;
    }
}
