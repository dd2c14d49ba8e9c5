/*
 * Looks up an installed package's info by name, requesting no extra flags.
 */
package com.talvono.browser.oversea.components.download

import android.content.Context
import android.content.pm.PackageInfo

internal fun Context.getInstalledPackageInfo(packageName: String): PackageInfo {
    // Throws PackageManager.NameNotFoundException when packageName is not installed.
    return packageManager.getPackageInfo(packageName, 0)
}
