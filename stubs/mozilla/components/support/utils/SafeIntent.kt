// Stand-in for Mozilla Android Components support-utils: mozilla.components.support.utils.SafeIntent
// (and toSafeIntent).
@file:JvmName("SafeIntentKt")

package mozilla.components.support.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Wraps an [Intent] so that reading its extras never throws (bad parcels from other apps give defaults). */
class SafeIntent(val unsafe: Intent) {
    val action: String? get() = unsafe.action
    val data: Uri? get() = safe(null) { unsafe.data }
    val dataString: String? get() = safe(null) { unsafe.dataString }
    val categories: Set<String>? get() = unsafe.categories
    val flags: Int get() = unsafe.flags
    val isLauncherIntent: Boolean
        get() = unsafe.categories?.contains(Intent.CATEGORY_LAUNCHER) == true && unsafe.action == Intent.ACTION_MAIN
    val extras: Bundle? get() = safe(null) { unsafe.extras }

    fun hasExtra(name: String): Boolean = safe(false) { unsafe.hasExtra(name) }
    fun getBooleanExtra(name: String, defaultValue: Boolean): Boolean = safe(defaultValue) { unsafe.getBooleanExtra(name, defaultValue) }
    fun getIntExtra(name: String, defaultValue: Int): Int = safe(defaultValue) { unsafe.getIntExtra(name, defaultValue) }
    fun getStringExtra(name: String): String? = safe(null) { unsafe.getStringExtra(name) }
    fun getBundleExtra(name: String): SafeBundle? = safe(null) { unsafe.getBundleExtra(name)?.let { SafeBundle(it) } }
    fun getCharSequenceExtra(name: String): CharSequence? = safe(null) { unsafe.getCharSequenceExtra(name) }
    fun getStringArrayListExtra(name: String): ArrayList<String>? = safe(null) { unsafe.getStringArrayListExtra(name) }

    private inline fun <T> safe(default: T, block: () -> T): T = try {
        block()
    } catch (e: RuntimeException) {
        default
    } catch (e: OutOfMemoryError) {
        default
    }
}

/** Wraps a [Bundle] the same way. */
class SafeBundle(val unsafe: Bundle) {
    fun getString(name: String): String? = try { unsafe.getString(name) } catch (e: RuntimeException) { null }
    fun getInt(name: String, defaultValue: Int = 0): Int = try { unsafe.getInt(name, defaultValue) } catch (e: RuntimeException) { defaultValue }
}

/** This intent wrapped in a [SafeIntent]. */
fun Intent.toSafeIntent(): SafeIntent = SafeIntent(this)
