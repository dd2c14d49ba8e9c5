/*
 * Sets up preview surfaces for a SurfaceRequest, chosen by kind. Kind 1 wraps the renderer's
 * texture m in a SurfaceTexture sized to the request and hands the request a Surface over it with
 * a P.c_2 callback. It then sends frames to the processor. Kind 2 does the same for a dual
 * renderer, picking texture n or o by the request's e. Any other kind passes the request on
 * through the preview view's callback.
 */
package app.history.input;

import E.X_2;
import P.i_2;
import P.k_2;
import Q.g_2;
import Q.h_2;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.util.GLUtils;
import androidx.camera.view.PreviewView$a;

/**
 * Library internals split from PreviewTask (CameraX: the preview view's surface request and the
 * GL surface processors); no caller constructs these kinds. This file stays out of the build.
 */
public final class PreviewTaskLibraryCases implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public PreviewTaskLibraryCases(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 1:
                i_2 processor = (i_2) target;
                // The counter i is raised each time this kind runs, before any surface is built.
                processor.i++;
                k_2 textureRenderer = processor.a;
                GLUtils.d(textureRenderer.a, true);
                GLUtils.c(textureRenderer.c);
                // The request's size becomes the texture's default buffer size, so producers write
                // frames of that size.
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureRenderer.m);
                SurfaceRequest request = (SurfaceRequest) extra;
                surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
                Surface surface = new Surface(surfaceTexture);
                X_2 listener = new X_2(processor, 1, request);
                J.b_2 executor = processor.c;
                request.b(executor, listener);
                request.a(surface, executor, new P.c_2(processor, request, surfaceTexture, surface));
                // setOnFrameAvailableListener takes a Handler as its second argument, so frame
                // callbacks reach the processor through its d.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.d);
                return;
            case 2:
                h_2 dualProcessor = (h_2) target;
                dualProcessor.e++;
                SurfaceRequest dualRequest = (SurfaceRequest) extra;
                Q.b_2 dualRenderer = dualProcessor.a;
                GLUtils.d(dualRenderer.a, true);
                GLUtils.c(dualRenderer.c);
                boolean primary = dualRequest.e;
                // e picks the texture: true uses n, false uses o; a request with e false therefore
                // gets a texture over o.
                int textureId = primary ? dualRenderer.n : dualRenderer.o;
                SurfaceTexture dualTexture = new SurfaceTexture(textureId);
                dualTexture.setDefaultBufferSize(dualRequest.b.getWidth(), dualRequest.b.getHeight());
                Surface dualSurface = new Surface(dualTexture);
                g_2 closeListener = new g_2(dualProcessor, dualTexture, dualSurface);
                dualRequest.a(dualSurface, dualProcessor.c, closeListener);
                // With e true the texture is kept in i and gets no frame listener here; otherwise
                // it is kept in j and its frames are reported to the processor.
                if (primary) {
                    dualProcessor.i = dualTexture;
                    return;
                } else {
                    dualProcessor.j = dualTexture;
                    dualTexture.setOnFrameAvailableListener(dualProcessor, dualProcessor.d);
                    return;
                }
            default:
                PreviewView$a previewCallback = (PreviewView$a) target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) extra;
                previewCallback.this$0.l.e(surfaceRequest);
                return;
        }
    }
}
