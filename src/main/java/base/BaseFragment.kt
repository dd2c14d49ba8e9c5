package base

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.talvono.browser.oversea.base.PermissionStatus

/**
 * The app's screens. While a screen is shown the status bar takes its [getStatusBarColor]; the
 * window's earlier colour comes back when the screen pauses.
 */
abstract class BaseFragment : Fragment() {

    private var previousStatusBarColor: Int? = null

    /** The status bar colour for this screen; by default the colour the window already has. */
    open fun getStatusBarColor(): Int = requireActivity().window.statusBarColor

    /** Whether the screen draws under the system bars. */
    open val isFullscreen: Boolean
        get() = false

    /** Whether the screen is dark, so the status bar icons are drawn light; by default the night mode. */
    open fun isDarkTheme(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The action bar colour for this screen; by default the status bar colour. */
    open fun getToolbarColor(): Int = getStatusBarColor()

    /** Whether the host may close the screen with a swipe. */
    open fun isSwipeEnabled(): Boolean = true

    /** Takes the back press first; true when the screen handled it. */
    open fun onBackPressed(): Boolean = false

    private var pendingPermissionCallback: ((PermissionStatus) -> Unit)? = null

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val callback = pendingPermissionCallback
        pendingPermissionCallback = null
        callback?.invoke(if (result.values.all { it }) PermissionStatus.ALLOW else PermissionStatus.REJECT)
    }

    /** Asks for those of [permissions] not granted yet, then tells [callback] whether all are granted. */
    fun withPermissions(permissions: Array<String>, callback: (PermissionStatus) -> Unit) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            callback(PermissionStatus.ALLOW)
            return
        }
        pendingPermissionCallback = callback
        permissionLauncher.launch(denied.toTypedArray())
    }

    /** Asks for those of [permissions] not granted yet and runs [onResult] once answered. */
    fun getDeniedPermissions(permissions: Array<String>, onResult: () -> Unit) {
        withPermissions(permissions) { onResult() }
    }

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        previousStatusBarColor = window.statusBarColor
        window.statusBarColor = getStatusBarColor()
        WindowCompat.setDecorFitsSystemWindows(window, !isFullscreen)
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = !isDarkTheme()
        (activity as? AppCompatActivity)?.supportActionBar?.setBackgroundDrawable(ColorDrawable(getToolbarColor()))
    }

    override fun onPause() {
        super.onPause()
        previousStatusBarColor?.let { activity?.window?.statusBarColor = it }
        previousStatusBarColor = null
    }
}
