/*
 * Holds the selection state of a downloads list and sends download actions to the shared
 * BrowserDownloadManager, each in a coroutine on viewModelScope. Results reach the UI through
 * uiModel, which postUiModel fills with a new BrowserDownloadUiModel each time, so any field not
 * passed goes back to its default. Deletion posts a progress state before cancelling and a
 * one-shot completion event after. The two check methods read a record from storage and post it in
 * an Event only when it is found.
 */
package com.talvono.browser.oversea.library.browserdownloads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.common.Event
import app.downloads.BrowserDownloadUiModel

import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BrowserDownloadViewModel : ViewModel() {

    /**
     * Starts in Normal mode; mode below is this same LiveData object, so a write through either
     * name is seen by both.
     */
    @JvmField val selectionMode = MutableLiveData<DownloadSelectionMode>(DownloadSelectionMode.Normal.INSTANCE)
    /**
     * Collectors see a new value only when the assigned set differs by equality from the current
     * one.
     */
    @JvmField val selectedIds = MutableStateFlow(emptySet<String>())

    /** The selection mode, under the name the row click handler reads. */
    @JvmField
    val mode: MutableLiveData<DownloadSelectionMode> = selectionMode

    /** The selected ids, as the dispatchers read them. */
    val selectedItems: MutableStateFlow<Set<String>>
        get() = selectedIds

    /**
     * Resolved on first use, so storage is not fetched until a check or session-id update runs.
     */
    val storage by lazy { BrowserDownloadManager.instance.storage }

    val uiModel = MutableLiveData<BrowserDownloadUiModel>()

    companion object {
        fun postUiModel(
            model: BrowserDownloadViewModel,
            showProgress: Boolean = false,
            deleteCompleted: Event<Unit>? = null,
            checkDownloadState: Event<DownloadEntity>? = null,
            checkDownloadExists: Event<DownloadEntity>? = null,
        ) {
            // postValue may be called off the main thread; if several posts land before the main
            // thread runs, observers get only the last one.
            model.uiModel.postValue(
                BrowserDownloadUiModel(
                    showProgress,
                    deleteCompleted,
                    checkDownloadState,
                    checkDownloadExists,
                )
            )
        }
    }

    fun pauseDownload(id: String) {
        viewModelScope.launch {
            BrowserDownloadManager.instance.pause(id, true)
        }
    }

    fun startDownload(id: String) {
        viewModelScope.launch {
            BrowserDownloadManager.instance.start(id, true)
        }
    }

    fun deleteDownload(ids: Collection<String>) {
        viewModelScope.launch {
            // The next post has showProgress false by default, which clears this progress state
            // once cancel returns.
            postUiModel(this@BrowserDownloadViewModel, showProgress = true)

            BrowserDownloadManager.instance.cancel(ids.toList())

            postUiModel(this@BrowserDownloadViewModel, deleteCompleted = Event(Unit))
        }
    }

    fun restartDownload(id: String) {
        viewModelScope.launch {
            BrowserDownloadManager.instance.restart(id, true)
        }
    }

    fun checkDownloadState(id: String) {
        viewModelScope.launch {
            val download = storage.getDownloadById(id)
            // An unknown id posts nothing, so the UI gets no reply for it.
            if(download != null){
                postUiModel(
                    this@BrowserDownloadViewModel,
                    checkDownloadState = Event(download)
                )
            }
        }
    }

    fun checkDownloadExists(id: String) {
        viewModelScope.launch {
            val download = storage.getDownloadById(id)
            if(download != null){
                postUiModel(
                    this@BrowserDownloadViewModel,
                    checkDownloadExists = Event(download)
                )
            }
        }
    }

    fun updateDhSessionId(id: String) {
        viewModelScope.launch {
            // Stores the current analytics session id against this download.
            storage.updateDhSessionId(id, AppAnalytics.dhSessionId)
        }
    }
}
