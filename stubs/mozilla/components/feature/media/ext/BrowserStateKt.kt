// Stand-in for Mozilla Android Components feature-media: mozilla.components.feature.media.ext (findActiveMediaTab).
package mozilla.components.feature.media.ext

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.concept.engine.mediasession.MediaSession

/** The tab whose media is playing or paused (playing first), or null. */
fun BrowserState.findActiveMediaTab(): TabSessionState? =
    tabs.firstOrNull { it.mediaSessionState?.playbackState == MediaSession.PlaybackState.PLAYING }
        ?: tabs.firstOrNull { it.mediaSessionState?.playbackState == MediaSession.PlaybackState.PAUSED }
