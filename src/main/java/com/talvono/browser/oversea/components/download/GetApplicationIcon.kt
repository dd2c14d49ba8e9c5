/*
 * Gives download code an internal entry point for loading an installed application's icon
 * drawable.
 */
package com.talvono.browser.oversea.components.download

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

internal fun PackageManager.getApplicationIcon(applicationInfo: ApplicationInfo): Drawable {
    // A member function beats an extension in Kotlin, so this calls the platform method rather
    // than itself.
    return getApplicationIcon(applicationInfo)
}
