/*
 * Swaps the stored entity for a key on the IO dispatcher, holding the shared mutex so no other
 * locked read or write runs during it.
 */
package com.talvono.browser.oversea.components.storage

import androidx.annotation.WorkerThread
import com.talvono.browser.oversea.data.bean.DownloadEntity
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun DownloadStorage.replace(
    key: String,
    entity: DownloadEntity,
) = withContext(IO) {
    mutex.withLock {
        database.replace(key, entity)
    }
}
