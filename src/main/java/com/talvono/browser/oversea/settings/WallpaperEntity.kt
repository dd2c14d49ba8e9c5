/*
 * Holds one wallpaper's data: light and dark resource ids, image and thumbnail URLs, and default
 * and free flags.
 */
package com.talvono.browser.oversea.settings

import androidx.annotation.Keep

@Keep
data class WallpaperEntity(
    val id: String,
    val resId: Int = 0,
    val darkResId: Int = 0,
    val imageUrl: String = "",
    val thumbnailUrl: String = "",
    val isDefault: Boolean,
    var isFree: Boolean
)
