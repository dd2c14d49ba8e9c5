package com.talvono.browser.oversea

import app.settings.provider.settings
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.createTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tabs of the last session come back at start, less those the "close tabs after" setting has expired. */
@RunWith(RobolectricTestRunner::class)
class RestoreBrowserStateTest {

    @Test
    fun withCloseAfterOneDayOnlyTheTabsUsedWithinADayAreRestored() {
        val app = RuntimeEnvironment.getApplication() as BrowserApplication
        val core = app.appComponents.getStore()
        val now = System.currentTimeMillis()
        val saved = BrowserState(
            tabs = listOf(
                createTab("https://old.example/", id = "old", lastAccess = now - 2 * 86_400_000L),
                createTab("https://recent.example/", id = "recent", lastAccess = now - 60_000L),
            ),
            selectedTabId = "old",
        )
        core.sessionStorage.value.save(saved)
        app.settings().closeTabsAfterOneDay = true

        runBlocking { app.restoreBrowserState() }

        assertEquals(listOf("https://recent.example/"), core.store.state.tabs.map { it.content.url })
    }
}
