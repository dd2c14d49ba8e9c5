// Stand-in for Mozilla Android Components browser-state: the ExternalPackage of an intent's caller.
@file:JvmName("ExternalPackageKt")

package mozilla.components.browser.state.state

import android.content.Intent
import android.net.Uri
import mozilla.components.support.utils.SafeIntent

/** The app that sent [this] intent, from its referrer ("android-app://<package>"); null when unknown. */
fun SafeIntent.toExternalPackage(): ExternalPackage? {
    val referrer = (unsafe.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)
        ?: unsafe.getStringExtra(Intent.EXTRA_REFERRER_NAME)?.let { Uri.parse(it) })
        ?.takeIf { it.scheme == "android-app" } ?: return null
    val packageId = referrer.host ?: return null
    return ExternalPackage(packageId)
}
