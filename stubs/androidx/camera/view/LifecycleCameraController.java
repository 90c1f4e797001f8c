// Stand-in for CameraX's androidx.camera.view.LifecycleCameraController: a camera controller bound to a lifecycle.
package androidx.camera.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCameraController extends CameraController {
    private LifecycleOwner owner;

    public LifecycleCameraController(Context context) {
        super(context);
    }

    /**
     * Only stored; CameraX starts the camera.
     */
    public void bindToLifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void unbind() {
        this.owner = null;
    }
}
