package com.talvono.browser.oversea.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Backs the single download screen: its entity as it changes and the actions its button offers.
 */
class BrowserDownloadTaskViewModel : ViewModel() {
    private val manager: BrowserDownloadManager
        get() = BrowserDownloadManager.instance

    /**
     * Emits null once no download has the id, for example after it was deleted.
     */
    fun observeDownload(id: String): Flow<DownloadEntity?> = manager.storage.database.observeDownload(id)

    fun pauseDownload(id: String) {
        viewModelScope.launch { manager.pause(id, true) }
    }

    fun startDownload(id: String) {
        viewModelScope.launch { manager.start(id, true) }
    }

    /**
     * A user cancel first pauses the task as the user, so its end is not taken for a failure to
     * retry, then drops the row and the file.
     */
    fun deleteDownloadEntity(entity: DownloadEntity, userCancel: Boolean) {
        viewModelScope.launch {
            if (userCancel) manager.pause(entity.id, true)
            manager.cancel(listOf(entity.id))
        }
    }

    /**
     * Starts the download over from zero bytes.
     */
    suspend fun retryDownloadEntity(entity: DownloadEntity) {
        manager.restart(entity.id, true)
    }

    /**
     * Ties the download to this install's analytics id before the file is opened.
     */
    suspend fun updateDhSessionId(sessionId: String) {
        manager.storage.updateDhSessionId(sessionId, AppAnalytics.uuid)
    }
}
