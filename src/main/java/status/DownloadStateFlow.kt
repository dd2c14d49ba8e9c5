/*
 * Maps a download's status to exactly one of five callbacks, calls it once and returns nothing, so
 * callers pass a block for every status, even one that does nothing.
 */
package status

import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus

/**
 * Runs the one block that matches the download's status.
 */
fun downloadStateFlow(
    downloadEntity: DownloadEntity,
    onActive: () -> Unit,
    onCancelled: () -> Unit,
    onPaused: () -> Unit,
    onFailed: () -> Unit,
    onCompleted: () -> Unit,
) {
    when (downloadEntity.status) {
        DownloadStatus.ACTIVE -> onActive()
        DownloadStatus.CANCELLED -> onCancelled()
        DownloadStatus.PAUSED -> onPaused()
        DownloadStatus.FAILED -> onFailed()
        DownloadStatus.COMPLETED -> onCompleted()
    }
}
