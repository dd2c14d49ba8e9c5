package com.talvono.browser.oversea.downloads

import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.fetch.Client
import mozilla.components.feature.downloads.AbstractFetchDownloadService

class DownloadService : AbstractFetchDownloadService() {
    /**
     * Resolved on first use, not when the service object is built.
     */
    private val fetchClient: Client by lazy { components.core.client }
    /**
     * The base download service gets the app's shared client and store through these overrides.
     */
    override val httpClient: Client
        get() = fetchClient

    private val browserStore: BrowserStore by lazy { components.core.store }
    override val store: BrowserStore
        get() = browserStore

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
