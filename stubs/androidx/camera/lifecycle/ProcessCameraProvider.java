// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider: binds use cases to a lifecycle. The
// device has no camera here: the provider is ready at once and binding keeps the use cases only.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        SettableFuture<ProcessCameraProvider> future = SettableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    /**
     * Owner and selector are ignored, and null is returned where CameraX returns the bound Camera.
     */
    public Object bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        return null;
    }

    public void unbindAll() {
        bound.clear();
    }

    public ListenableFuture<Void> shutdown() {
        bound.clear();
        SettableFuture<Void> future = SettableFuture.create();
        future.set(null);
        return future;
    }
}
