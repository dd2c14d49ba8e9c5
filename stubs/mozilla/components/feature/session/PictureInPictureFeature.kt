// Stand-in for Mozilla Android Components feature-session: mozilla.components.feature.session.PictureInPictureFeature.
package mozilla.components.feature.session

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.mediasession.MediaSession

/**
 * Picture-in-picture for the full-screen media of the selected tab or [tabId]: when the user leaves by home while
 * the tab is in full screen (and its media plays, where the engine reports a media session at all), the activity
 * goes into picture-in-picture, on devices that have it. The activity's mode changes are written to the tab.
 */
class PictureInPictureFeature(
    private val store: BrowserStore,
    private val activity: Activity,
    private val tabId: String? = null,
) {
    private val hasSystemFeature = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /** Home was pressed: true when the tab's media went into picture-in-picture. */
    fun onHomePressed(): Boolean {
        if (!hasSystemFeature) return false
        val tab = store.state.findTabOrCustomTabOrSelectedTab(tabId) ?: return false
        val playback = (tab as? TabSessionState)?.mediaSessionState?.playbackState
        val playing = playback == null || playback == MediaSession.PlaybackState.PLAYING
        return tab.content.fullScreen && playing && enterPipModeCompat()
    }

    /** Puts the activity into picture-in-picture; false where the device or the activity does not allow it. */
    fun enterPipModeCompat(): Boolean = hasSystemFeature && try {
        activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    } catch (e: IllegalStateException) {
        false
    }

    /** The activity entered or left picture-in-picture. */
    fun onPictureInPictureModeChanged(enabled: Boolean) {
        val id = store.state.findTabOrCustomTabOrSelectedTab(tabId)?.id ?: return
        store.dispatch(ContentAction.PictureInPictureChangedAction(id, enabled))
    }
}
