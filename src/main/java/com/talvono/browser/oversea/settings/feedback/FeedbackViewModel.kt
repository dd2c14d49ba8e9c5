/*
 * Sends new feedback and replies to existing feedback through a data source resolved on first use,
 * and reports each request on uiState. commit and addReply each launch a coroutine in
 * viewModelScope that first posts a progress-only state and then replaces it with one success or
 * failure Event built from the DataResult. Every update goes through updateState, which builds a
 * whole new FeedbackUiModel, so the latest post is always the complete state.
 */
package com.talvono.browser.oversea.settings.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.browser.dispatch.DefaultProvider
import app.common.Event
import app.datasource.BrowserDataSourceHolder
import app.feedback.FeedbackUiModel
import com.talvono.browser.oversea.base.data.DataResult
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {

    @JvmField
    val apiService = lazy { DefaultProvider(19).invoke() as BrowserDataSourceHolder }

    val uiState = MutableLiveData<FeedbackUiModel>()
    val errorMessage = MutableLiveData<String>()

    fun commit(
        type: String,
        description: String,
        videoIds: String
    ) {
        viewModelScope.launch {
            updateState(showProgress = true)
            val result = apiService.value.getDataSource().feedbackCreate(type, description, videoIds)
            when (result) {
                is DataResult.Success<*> -> {
                    updateState(feedbackCreateSuccess = Event(Unit))
                }
                is DataResult.Error<*> -> {
                    // A failure forwards the DataResult message as the event payload, and progress
                    // drops back to false.
                    updateState(feedbackCreateFail = Event(result.message))
                }
            }
        }
    }

    fun addReply(
        feedbackId: String,
        content: String
    ) {
        // This is set on the calling thread before the coroutine starts, and nothing in this class
        // sets it again afterwards.
        errorMessage.value = ""
        viewModelScope.launch {
            updateState(showProgress = true)
            val result = apiService.value.getDataSource().feedbackReplyAdd(feedbackId, content)
            when (result) {
                is DataResult.Success<*> -> {
                    updateState(feedbackReplyAddSuccess = Event(Unit))
                }
                is DataResult.Error<*> -> {
                    updateState(feedbackReplyAddFail = Event(result.message))
                }
            }
        }
    }

    /**
     * Omitted arguments fall back to false or null, so any call replaces every field. For example,
     * updateState(feedbackReplyAddSuccess = Event(Unit)) also turns showProgress off and clears
     * any earlier create events.
     */
    private fun updateState(
        showProgress: Boolean = false,
        feedbackCreateSuccess: Event<Unit>? = null,
        feedbackReplyAddSuccess: Event<Unit>? = null,
        feedbackCreateFail: Event<String>? = null,
        feedbackReplyAddFail: Event<String>? = null
    ) {
        uiState.value = FeedbackUiModel(
            showProgress,
            feedbackCreateSuccess,
            feedbackCreateFail,
            feedbackReplyAddSuccess,
            feedbackReplyAddFail
        )
    }
}
