/*
 * Lazily creates one shared main-thread Handler with double-checked locking; the volatile field
 * lets other threads see the finished Handler. Handler.createAsync makes its messages
 * asynchronous.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {

    public static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (MainHandlerHolder.class) {
            if (mainHandler == null) {
                mainHandler = Handler.createAsync(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }
}
