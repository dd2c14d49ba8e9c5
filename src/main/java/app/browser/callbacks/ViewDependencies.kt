package app.browser.callbacks

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import mozilla.components.browser.thumbnails.BrowserThumbnails
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper

/**
 * What the browser screen's tab counter works with: the screen's fragment manager and activity,
 * the thumbnails feature (the page is captured before the tabs tray opens), the tab use cases,
 * the screen's tab id, whether the screen is a custom tab, and the tab id of its arguments.
 */
class ViewDependencies(
    @JvmField val fragmentManagerProvider: () -> Any?,
    @JvmField val activityProvider: () -> Any?,
    @JvmField val thumbnailsFeature: ViewBoundFeatureWrapper<BrowserThumbnails>,
    @JvmField val tabsUseCasesProvider: () -> Any?,
    @JvmField val sessionIdProvider: () -> Any?,
    @JvmField val isCustomTabProvider: () -> Any?,
    @JvmField val activeSessionIdProvider: () -> Any?,
) {
    /** The screen's navigation, reached from the destination shown in the screen's fragment manager. */
    fun navControllerProvider(): NavController =
        NavHostFragment.findNavController(requireNotNull((fragmentManagerProvider() as FragmentManager).primaryNavigationFragment))
}
