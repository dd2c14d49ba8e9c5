/*
 * Listener that, when given a surface, reads the capture object held by the completer. If one is
 * present, it posts a DispatchTask with id 0 onto that object's executor.
 */
package app.media;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class SurfaceReleaseListener implements androidx.camera.core.h_2.a_2 {

    @NonNull
    public final androidx.camera.core.i_2.b_2 completer;

    public SurfaceReleaseListener(@NonNull androidx.camera.core.i_2.b_2 completer) {
        this.completer = completer;
    }

    @Override
    public final void f(@NonNull androidx.camera.core.h_2 surface) {
        androidx.camera.core.i_2 imageCapture = completer.d.get();
        // When get returns null, nothing is scheduled.
        if (imageCapture != null) {
            Executor executor = imageCapture.t;
            executor.execute(new DispatchTask(0, imageCapture));
        }
    }
}
