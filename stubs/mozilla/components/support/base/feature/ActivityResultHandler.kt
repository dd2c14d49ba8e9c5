// Stand-in for Mozilla Android Components support-base: mozilla.components.support.base.feature.ActivityResultHandler.
package mozilla.components.support.base.feature

import android.content.Intent

/** A feature that takes activity results; returns true when it handled the result. */
interface ActivityResultHandler {
    fun onActivityResult(requestCode: Int, data: Intent?, resultCode: Int): Boolean
}
