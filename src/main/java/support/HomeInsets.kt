package support

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.settings.provider.components
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.home.Mode

/**
 * Gives the view a bottom padding as tall as the bars of [typeMask] (a WindowInsetsCompat.Type
 * mask; 7 = status, navigation and caption bars), so its content stays above them.
 */
class RootInsetsListener(private val typeMask: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(typeMask)
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
        return insets
    }
}

/**
 * Makes the view as tall as the status bar together with the bars of [typeMask] above it, so it
 * stands in for the status bar's background.
 */
class StatusBarInsetsListener(private val typeMask: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(typeMask or WindowInsetsCompat.Type.statusBars()).top
        val params = view.layoutParams
        if (params != null && params.height != top) {
            params.height = top
            view.layoutParams = params
        }
        return insets
    }
}

/** The home screen's UI state, as far as the activity's views depend on it. */
class UiState(
    /** True while the app store's mode differs from the activity's browsing mode. */
    val pendingModeRefresh: Boolean,
)

/** Reads the activity's [UiState]. */
class UiStore(private val activity: HomeActivity) {
    val state: UiState
        get() = UiState(
            activity.components.appStore.state.mode !=
                Mode.fromBrowsingMode(activity.browsingModeManager.mode)
        )
}

fun uiStore(activity: Activity): UiStore = UiStore(activity as HomeActivity)
