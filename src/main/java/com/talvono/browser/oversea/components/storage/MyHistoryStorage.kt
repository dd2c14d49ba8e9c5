/*
 * Keeps browser history for the Mozilla history interface and for the app's history screens,
 * through a visit-history DAO opened lazily from BrowserDatabase2. recordVisit and
 * recordObservation first pass each URL through shouldStoreUri, so refused pages get neither a row
 * nor a title. Writes and the list queries run in the IO scope's context. Both list methods send
 * the visitTypes codes along with their time or text filter and turn each row into a History item.
 */
package com.talvono.browser.oversea.components.storage

import mozilla.components.concept.storage.HistoryStorage
import mozilla.components.concept.storage.PageVisit
import mozilla.components.concept.storage.PageObservation
import com.talvono.browser.oversea.data.database.BrowserDatabase2
import com.talvono.browser.oversea.data.database.VisitHistoryDao
import com.talvono.browser.oversea.library.history.History
import com.talvono.browser.oversea.library.history.HistoryItemTimeGroup
import app.settings.provider.UrlUtilsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.concept.storage.VisitType
import mozilla.components.support.ktx.kotlin.tryGetHostFromUrl
import android.content.Context
import android.net.Uri
import java.io.Serializable

class MyHistoryStorage(context: Context) : HistoryStorage, HistoryProvider {

    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * The JVM name keeps this getter apart from getDatabase(), and the synchronized lazy builds
     * one DAO even when threads race on first use.
     */
    @get:JvmName("lazyDatabase")
    private val database by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BrowserDatabase2.getInstance(context).getVisitHistoryDao()
    }

    /**
     * The visit types the list queries below leave out (NOT IN): non-visits, downloads, redirects, reloads, embeds and framed links.
     */
    @Suppress("UNCHECKED_CAST") private val visitTypes: List<VisitType> by lazy { app.browser.LazyProvider(8).invoke() as List<VisitType> }

    fun getDatabase(): VisitHistoryDao {
        return database
    }

    override suspend fun recordVisit(uri: String, visitType: PageVisit) {
        // A URL that shouldStoreUri refuses, such as a javascript: link, leaves no row.
        if (!shouldStoreUri(uri)) {
            return
        }
        // The time is read before the switch to the IO context, so the row carries the moment of
        // the call.
        val now = System.currentTimeMillis()
        withContext(scope.coroutineContext) {
            getDatabase().insertOrUpdateHistory(
                uri, UrlUtilsKt.getHostDomain(uri, false), visitType.visitType.type, now
            )
        }
    }

    override suspend fun recordObservation(uri: String, observation: PageObservation) {
        if (!shouldStoreUri(uri)) {
            return
        }
        withContext(scope.coroutineContext) {
            getDatabase().updateTitle(uri, observation.title)
        }
    }

    override suspend fun getVisited(): List<String> {
        return withContext(scope.coroutineContext) {
            getDatabase().getAll().map { it.url }
        }
    }

    override suspend fun deleteEverything() {
        getDatabase().deleteAll()
    }

    override suspend fun updateVisitTime(key: String, visitTime: Long) {
        getDatabase().updateVisitTime(key, visitTime)
    }

    override suspend fun deleteVisitsFor(uri: String) {
        getDatabase().deleteByUrl(uri)
    }

    override suspend fun deleteVisitsBetween(startTime: Long, endTime: Long) {
        getDatabase().deleteBetween(startTime, endTime)
    }

    override fun cleanup() {
        // Nothing to do
    }

    override fun shouldStoreUri(uri: String): Boolean {
        val scheme = Uri.parse(uri).normalizeScheme().scheme ?: return false
        return when (scheme) {
            "http" -> true
            "https" -> true
            else -> uri.startsWith("about:reader") ||
                !setOf(
                    "about",
                    "imap",
                    "news",
                    "mailbox",
                    "moz-anno",
                    "moz-extension",
                    "view-source",
                    "chrome",
                    "resource",
                    "data",
                    "javascript",
                    "blob"
                ).contains(scheme)
        }
    }

    /**
     * The cutoff and the excluded type codes go to deleteByIds, and each returned row becomes a
     * History. map yields an ArrayList, so the cast to Serializable holds.
     */
    suspend fun getHistoryList(since: Long): Serializable {
        return getDatabase()
            .deleteByIds(
                since,
                visitTypes.mapTo(ArrayList()) {
                    it.type
                },
            ).map {
                // A null or empty title falls back to it.url.tryGetHostFromUrl().
                History(
                    it.title.takeUnless { s ->
                        s.isNullOrEmpty()
                    } ?: it.url.tryGetHostFromUrl(),
                    it.url,
                    it.ts,
                    HistoryItemTimeGroup.fromTimestamp(it.ts)
                )
            } as Serializable
    }

    suspend fun getHistoryListByQuery(query: String): List<History> {
        return withContext(scope.coroutineContext) {
            getDatabase()
                .findByUrls("%$query%", visitTypes.mapTo(ArrayList()) {
                        it.type
                    })
                .map {
                    History(
                        it.title.takeUnless { s ->
                            s.isNullOrEmpty()
                        } ?: it.url.tryGetHostFromUrl(),
                        it.url,
                        it.ts,
                        HistoryItemTimeGroup.fromTimestamp(it.ts)
                    )
                }
        }
    }
}
