// Stand-in for Mozilla Android Components feature-downloads: mozilla.components.feature.downloads.manager.DownloadManager
// (and the onDownloadStopped callback type).
package mozilla.components.feature.downloads.manager

import mozilla.components.browser.state.state.content.DownloadState

/** Called when a download ends: the download, its system id, and how it ended. */
typealias onDownloadStopped = (DownloadState, String, DownloadState.Status) -> Unit

/** Something that carries downloads out. */
interface DownloadManager {
    /** Android permissions the manager needs before downloading. */
    val permissions: Array<String>

    var onDownloadStopped: onDownloadStopped

    /** Starts [download]; returns its id, or null when it could not start. */
    fun download(download: DownloadState, cookie: String = ""): String?

    /** Retries a failed download. */
    fun tryAgain(downloadId: String)

    fun unregisterListeners() = Unit
}
