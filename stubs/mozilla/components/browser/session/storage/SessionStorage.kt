// Stand-in for Mozilla Android Components browser-session-storage: mozilla.components.browser.session.storage
// (SessionStorage, AutoSave, RecoverableBrowserState).
package mozilla.components.browser.session.storage

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine
import mozilla.components.lib.state.ext.flow
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** The tabs read back from a [SessionStorage], and which of them was selected. */
data class RecoverableBrowserState(val tabs: List<TabSessionState>, val selectedTabId: String?)

/** Saves the normal (not private) tabs of a browser state to a JSON file, and reads them back. */
class SessionStorage(private val context: Context, private val engine: Engine) {
    private val file: File
        get() = File(File(context.filesDir, "session_storage"), "mozilla_components_session_storage.json")

    /** Writes the normal tabs of [state]; false when the file could not be written. */
    @Synchronized
    fun save(state: BrowserState): Boolean {
        val tabs = state.tabs.filter { !it.content.private }
        val json = JSONObject()
            .put("version", 2)
            .put("selectedTabId", state.selectedTabId?.takeIf { id -> tabs.any { it.id == id } })
            .put("tabs", JSONArray(tabs.map { tab ->
                JSONObject()
                    .put("id", tab.id)
                    .put("url", tab.content.url)
                    .put("title", tab.content.title)
                    .put("parentId", tab.parentId)
                    .put("contextId", tab.contextId)
                    .put("lastAccess", tab.lastAccess)
                    .put("createdAt", tab.createdAt)
            }))
        return try {
            file.parentFile?.mkdirs()
            val temp = File(file.path + ".tmp")
            temp.writeText(json.toString())
            temp.renameTo(file)
        } catch (e: java.io.IOException) {
            false
        }
    }

    /** The saved tabs for which [predicate] holds, or null when nothing (readable) was saved. */
    @Synchronized
    fun restore(predicate: (TabSessionState) -> Boolean = { true }): RecoverableBrowserState? {
        val json = try {
            JSONObject(file.takeIf { it.exists() }?.readText() ?: return null)
        } catch (e: Exception) {
            return null
        }
        val array = json.optJSONArray("tabs") ?: return null
        val tabs = (0 until array.length()).map { array.getJSONObject(it) }.map {
            createTab(
                url = it.getString("url"),
                id = it.getString("id"),
                title = it.optString("title"),
                parentId = it.optString("parentId").takeIf { id -> id.isNotEmpty() },
                contextId = it.optString("contextId").takeIf { id -> id.isNotEmpty() },
                lastAccess = it.optLong("lastAccess"),
                createdAt = it.optLong("createdAt"),
            ).copy(restored = true)
        }.filter(predicate)
        val selected = json.optString("selectedTabId").takeIf { id -> tabs.any { it.id == id } }
        return RecoverableBrowserState(tabs, selected)
    }

    /** Deletes what was saved. */
    @Synchronized
    fun clear() {
        file.delete()
    }

    /** Saves [store]'s state automatically, at the moments the returned [AutoSave] is told. */
    fun autoSave(store: BrowserStore): AutoSave = AutoSave(store, this)
}

/** Saves a store's state to a [SessionStorage] periodically and/or on events. */
class AutoSave(private val store: BrowserStore, private val sessionStorage: SessionStorage) {
    private val executor = Executors.newSingleThreadScheduledExecutor()

    private fun save() {
        executor.execute { sessionStorage.save(store.state) }
    }

    /** Saves every [interval] while [lifecycle] is started. */
    fun periodicallyInForeground(
        interval: Long = 300,
        unit: TimeUnit = TimeUnit.SECONDS,
        lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
    ): AutoSave {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var task: ScheduledFuture<*>? = null

            override fun onStart(owner: LifecycleOwner) {
                task = executor.scheduleAtFixedRate({ sessionStorage.save(store.state) }, interval, interval, unit)
            }

            override fun onStop(owner: LifecycleOwner) {
                task?.cancel(false)
                task = null
            }
        })
        return this
    }

    /** Saves each time [lifecycle] is stopped (the app goes to the background). */
    fun whenGoingToBackground(lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle): AutoSave {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) = save()
        })
        return this
    }

    /** Saves whenever the tabs (their ids, URLs and titles) or the selection change. */
    fun whenSessionsChange(scope: CoroutineScope = CoroutineScope(Dispatchers.Main)): AutoSave {
        scope.launch {
            store.flow()
                .map { state -> state.selectedTabId to state.tabs.map { Triple(it.id, it.content.url, it.content.title) } }
                .distinctUntilChanged()
                .collect { save() }
        }
        return this
    }
}
