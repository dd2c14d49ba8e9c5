// Stand-in for Mozilla Android Components feature-media: mozilla.components.feature.media.fullscreen.MediaSessionFullscreenFeature.
package mozilla.components.feature.media.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/** Lets the screen rotate freely while the tab's media is in fullscreen, and restores the orientation after. */
class MediaSessionFullscreenFeature(
    private val activity: Activity,
    private val store: BrowserStore,
    private val tabId: String? = null,
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.map { state ->
                val tab = state.findTabOrCustomTabOrSelectedTab(tabId)
                tab?.content?.fullScreen == true || state.tabs.firstOrNull { it.id == tab?.id }?.mediaSessionState?.fullscreen == true
            }.ifChanged().collect { fullscreen ->
                activity.requestedOrientation = if (fullscreen) {
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }
    }

    override fun stop() {
        scope?.cancel()
    }
}
