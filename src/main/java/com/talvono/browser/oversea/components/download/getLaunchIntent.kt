/*
 * Returns the package manager's launch intent for the named package, or null when that package has
 * none.
 */
package com.talvono.browser.oversea.components.download

import android.content.Context
import android.content.Intent

private suspend fun getLaunchIntent(context: Context, packageName: String): Intent? {
    return context.packageManager.getLaunchIntentForPackage(packageName)
}
