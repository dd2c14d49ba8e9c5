/*
 * Queues analytics events in a local SQLite table and uploads them in batches. onEventObject
 * builds a JSON record off the main thread, stores it with its priority flag, and, unless isOnly
 * is set, starts an upload when the shared uploading flag was clear. upload runs checkAndUpload on
 * the IO dispatcher and clears that flag afterwards. checkAndUpload reads up to ten rows, highest
 * priority first, and hands them to doUploadData, which reports them and deletes them on success
 * before the next batch is read.
 */
package com.obtezo.browser.impl

import analytics.EventStore
import android.content.ContentValues
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource
import com.talvono.browser.oversea.base.data.model.ReportEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class AnalyticsImpl {
    val dataSource: BrowserDataSource by lazy { BrowserDataSource() }
    val eventStore: EventStore by lazy { EventStore() }
    @Volatile
    var uploading: AtomicBoolean = AtomicBoolean(false)

    suspend fun checkAndUpload(retryCount: Int, force: Boolean) {
        // upload starts at 1, so one run sends at most 10 batches of up to 10 rows each.
        if (retryCount > 10) return
        val events = arrayListOf<Triple<Int, String, Int>>()
        try {
            // Sorting by priority DESC puts priority rows (stored as 1) first, which is what the
            // events[0] check below relies on.
            eventStore.readable.query(true, "analytics_event", arrayOf("id", "data", "priority"), null, null, null, null, "priority DESC", "10", null).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getColumnIndex("id").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
                    val data = cursor.getColumnIndex("data").let { if (cursor.isNull(it)) null else cursor.getString(it) }
                    val priority = cursor.getColumnIndex("priority").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
                    // Rows with any null column are dropped here, so they are never sent or
                    // deleted.
                    if (id != null && data != null && priority != null) {
                        events.add(Triple(id, data, priority))
                    }
                }
            }
        } catch (_: Exception) {
        }
        // Upload only a full batch, a forced upload, or when the first pending event is a priority one
        if (events.size < 10 && !force && (events.isEmpty() || events[0].third != 1)) return
        // Example: four pending non-priority rows with force false stop above; after a successful
        // batch, recursion passes force false, so a trailing partial batch waits.
        if (doUploadData(events)) {
            checkAndUpload(retryCount + 1, false)
        }
    }

    suspend fun doUploadData(events: ArrayList<Triple<Int, String, Int>>): Boolean {
        if (events.isEmpty()) return false
        val list = ArrayList<ReportEvent>()
        events.forEach {
            try {
                val event = AppGlobals.getMoshi().adapter(ReportEvent::class.java).fromJson(it.second)
                if (event != null) {
                    list.add(event)
                }
            } catch (_: Exception) {
            }
        }
        // The ids include rows whose JSON failed to decode, so those rows are deleted too once a
        // report succeeds.
        val deleteIds = events.joinToString(separator = ",") { it.first.toString() }
        val result = dataSource.report(list)
        if (result is DataResult.Success) {
            // Uploaded events are removed from the local store
            try {
                eventStore.writable.delete("analytics_event", "id IN (${deleteIds})", null)
            } catch (_: Exception) {
            }
            return true
        }
        return false
    }

    fun onEventObject(event: String, type: String, info: Map<String, String>, metrics: Map<String, Any>, priority: Boolean, isOnly: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val eventStore = eventStore
            try {
                val values = ContentValues()
                val json = JSONObject()
                val callInfoMap = runCatching { JSONObject(info) }.getOrNull()
                val sendMetrics = runCatching { JSONObject(metrics) }.getOrNull()
                json.put("eventId", event)
                json.put("map", sendMetrics)
                json.put("ts", System.currentTimeMillis() / 1000)
                json.put("callType", type)
                json.put("callInfo", callInfoMap)
                values.put("data", json.toString())
                // The Boolean is stored as 1 or 0, matching the priority comparison in
                // checkAndUpload.
                values.put("priority", priority)
                eventStore.writable.insert("analytics_event", null, values)
            } catch (_: Exception) {
            }
            // getAndSet lets only one caller start an upload until the job clears the flag.
            if (!isOnly && !uploading.getAndSet(true)) {
                upload(priority)
            }
        }
    }

    @Synchronized
    fun upload(force: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            checkAndUpload(1, force)
            uploading.set(false)
        }
    }

    fun uploadIfIdle() {
        // Forcing sends pending rows even when fewer than ten non-priority rows exist.
        if (!uploading.getAndSet(true)) {
            upload(true)
        }
    }
}
