/*
 * Future callback that ignores success and closes the wrapped image proxy only when the operation
 * fails, so a failed image is still released.
 */
package app.media;

import androidx.annotation.NonNull;
import androidx.camera.core.j_2;

import app.concurrent.ResultCallback;

public final class ImageCloseCallback implements ResultCallback<Void> {

    @NonNull
    public final j_2 proxy;

    public ImageCloseCallback(@NonNull j_2 proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onSuccess(Void result) {

    }

    @Override
    public final void onFailure(Throwable throwable) {
        proxy.close();
    }
}
