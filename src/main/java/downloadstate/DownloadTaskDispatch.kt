package downloadstate

import android.view.View
import app.download.binding.FragmentBinding
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.view.TextProgressBar

/**
 * Binds the download-task screen to [entity]'s status. A running or paused download shows the
 * progress bar (a tap pauses or resumes it); a failed or cancelled one shows the retry button; a
 * finished one shows the open button, which runs [actionDispatcher]. A long tap on the bar cancels.
 */
fun FragmentBinding.dispatch(
    entity: DownloadEntity,
    actionPauseDownload: () -> Unit,
    actionResumeDownload: () -> Unit,
    actionCancelDownload: () -> Unit,
    actionRetryDownload: () -> Unit,
    actionDispatcher: () -> Unit
) {
    val context = root.context
    val bar = progress as TextProgressBar
    val running = entity.status == DownloadStatus.ACTIVE || entity.status == DownloadStatus.PAUSED
    progress.visibility = if (running) View.VISIBLE else View.GONE
    button.visibility = if (running) View.GONE else View.VISIBLE
    when (entity.status) {
        DownloadStatus.ACTIVE, DownloadStatus.PAUSED -> {
            val max = maxOf(entity.currentBytesCopied, entity.contentLength)
            val percent = if (max > 0L) (entity.currentBytesCopied * 100 / max).toInt() else 0
            bar.progress = percent
            if (entity.status == DownloadStatus.PAUSED) {
                bar.setText(context.getString(R.string.browser_downloads_item_resume))
                progress.setOnClickListener { actionResumeDownload() }
            } else {
                bar.setText("$percent%")
                progress.setOnClickListener { actionPauseDownload() }
            }
            progress.setOnLongClickListener {
                actionCancelDownload()
                true
            }
        }
        DownloadStatus.FAILED, DownloadStatus.CANCELLED -> {
            button.setText(R.string.core_retry)
            button.setOnClickListener { actionRetryDownload() }
        }
        DownloadStatus.COMPLETED -> {
            button.setText(if (entity.isApk) R.string.download_install else R.string.download_open)
            button.setOnClickListener { actionDispatcher() }
        }
    }
}
