// Stand-in for Mozilla Android Components support-utils: mozilla.components.support.utils.ext
// (PackageManager.getPackageInfoCompat).
@file:JvmName("PackageManagerKt")

package mozilla.components.support.utils.ext

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/** getPackageInfo with the flags API of the running Android version. */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }
