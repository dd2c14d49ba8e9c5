// Stand-in for Mozilla Android Components support-ktx: mozilla.components.support.ktx.android.view (ActivityKt).
@file:JvmName("ActivityKt")

package mozilla.components.support.ktx.android.view

import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Leaves immersive mode: the system bars show again and the screen may turn off again. */
fun Activity.exitImmersiveMode() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    WindowCompat.getInsetsController(window, window.decorView)?.show(WindowInsetsCompat.Type.systemBars())
}
