/*
 * Parses an APK file on disk into PackageInfo, with its activities included.
 */
package com.talvono.browser.oversea.components.download

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.io.File

internal fun PackageManager.getPackageArchiveInfo(file: File): PackageInfo? {
    // Returns null when the file cannot be parsed as a package.
    return getPackageArchiveInfo(file.path, PackageManager.GET_ACTIVITIES)
}
