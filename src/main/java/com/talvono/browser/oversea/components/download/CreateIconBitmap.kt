package com.talvono.browser.oversea.components.download

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Allocates an empty bitmap sized to the drawable; nothing is drawn into it here.
 */
internal fun Drawable.createIconBitmap(): Bitmap {
    // Falls back to a 1x1 bitmap unless both dimensions are known
    val w = if (intrinsicWidth > 0 && intrinsicHeight > 0) intrinsicWidth else 1
    val h = if (intrinsicWidth > 0 && intrinsicHeight > 0) intrinsicHeight else 1

    // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use RGB_565, e.g. a 48x48 icon
    // takes 4608 bytes instead of 9216.
    return Bitmap.createBitmap(
        w,
        h,
        if (opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
    )
}
