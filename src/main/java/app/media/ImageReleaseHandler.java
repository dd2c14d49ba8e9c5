/*
 * ImageHandler variant that takes each image straight from its source. On release, it starts
 * processing the image and closes it only if that processing fails. reset does nothing.
 */
package app.media;

import androidx.camera.core.j_2;

import app.camera.reader.ImageSource;
import app.concurrent.FutureCallbacks;
import app.executor.CallbackExecutor;
import app.future.ObservableFuture;
import app.util.ComparatorUtils;

public final class ImageReleaseHandler extends ImageHandler {

    @Override
    public final void reset() {

    }

    @Override
    public final j_2 getImage(ImageSource imageProxyRequest) {
        return imageProxyRequest.acquireImage();
    }

    // Closes the image if its processing fails
    @Override
    public final void release(j_2 proxy) {
        ObservableFuture imageCloseFuture = processImage(proxy);
        ImageCloseCallback callback = new ImageCloseCallback(proxy);
        CallbackExecutor executor = ComparatorUtils.callbackExecutor();
        // Once the future from processImage completes, ResultDispatcher runs on the callback
        // executor and routes the outcome to ImageCloseCallback.
        imageCloseFuture.addListener(new FutureCallbacks.ResultDispatcher<>(imageCloseFuture, callback), executor);
    }
}
