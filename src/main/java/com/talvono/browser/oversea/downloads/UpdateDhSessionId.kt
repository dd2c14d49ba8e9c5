/*
 * Reads the holder's current state as DownloadStorage and stores the given session id there
 * together with the analytics uuid.
 */
package com.talvono.browser.oversea.downloads

import app.rename.DownloadDialogViewModel
import com.talvono.browser.oversea.components.storage.DownloadStorage
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

suspend fun updateDhSessionId(storageHolder: DownloadDialogViewModel, sessionId: String) {
    // The cast throws ClassCastException if the state holds anything else.
    val storage = storageHolder.state.value as DownloadStorage
    val uuid = AppAnalytics.uuid
    storage.updateDhSessionId(sessionId, uuid)
}
