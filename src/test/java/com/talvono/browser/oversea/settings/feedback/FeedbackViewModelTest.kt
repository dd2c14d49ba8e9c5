package com.talvono.browser.oversea.settings.feedback

import android.app.Application
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.BrowserStubServer

/** Submitting feedback (job 61) through the screen's view model, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackViewModelTest {

    @Before
    fun startServer() {
        BrowserStubServer.start()
        AppGlobals.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun submittedFeedbackReportsSuccessAndIsInTheHistory() {
        val viewModel = FeedbackViewModel()

        viewModel.commit("Bug", "me@example.com", "the video page froze")
        var waited = 0
        while (viewModel.uiState.value?.showProgress != false && waited < 100) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            waited++
        }

        assertNotNull(viewModel.uiState.value!!.feedbackCreateSuccess)
        val list = runBlocking { BrowserDataSource.getInstance().feedbackList(0, 20) }
        val sent = (list as DataResult.Success).data.data!!.list!!.first { it.content == "the video page froze" }
        assertEquals("Bug", sent.category)
    }
}
