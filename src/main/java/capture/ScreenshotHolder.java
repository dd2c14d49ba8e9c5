package capture;

import android.graphics.Bitmap;

/** The last thumbnail captured of the home screen (set by MultiCaseFunction kind 10). */
public final class ScreenshotHolder {

    /** Null until the first capture; a failed capture keeps the previous one. */
    public static volatile Bitmap image;
}
