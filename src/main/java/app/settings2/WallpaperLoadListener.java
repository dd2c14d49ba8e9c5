package app.settings2;

import android.graphics.drawable.Drawable;

import coil.target.Target;

import kotlin.jvm.functions.Function0;

/**
 * The coil target of a wallpaper image load: the three actions run when the load starts, fails and
 * succeeds (the drawable itself is not used).
 */
public final class WallpaperLoadListener implements Target {
    public final Function0 onStart;
    public final Function0 onError;
    public final Function0 onSuccess;

    public WallpaperLoadListener(Function0 onStart, Function0 onError, Function0 onSuccess) {
        this.onStart = onStart;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onStart(Drawable placeholder) {
        onStart.invoke();
    }

    @Override
    public void onError(Drawable error) {
        onError.invoke();
    }

    @Override
    public void onSuccess(Drawable result) {
        onSuccess.invoke();
    }
}
