package com.talvono.browser.oversea.appsearch

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.base.data.model.KV
import com.talvono.browser.oversea.components.download.isAppInstalled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The app-search result list. Each input runs a keyword search on the server; the apps found, the
 * no-result guide and the header text from the returned configs go to [onSearchResult]. A newer
 * input cancels the search still running for an older one.
 */
class AppSearchSuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /** Outcome of the last search. */
    enum class SearchResult {
        Success,
        Empty,
        Failure,
    }

    /** Called with (position, app, autoDownload) when an app row is clicked. */
    var itemClickListener: ((Int, AppData, Boolean) -> Unit)? = null

    /** Called with (query, outcome, apps, no-result guide, header text) after each search. */
    var onSearchResult: ((String, SearchResult, List<AppData>, String?, String?) -> Unit)? = null

    /** Sent as the request's source. */
    var referer: String = ""

    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var searchJob: Job? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * Starts the search for [text]; a blank text ends with an empty result at once.
     */
    fun onInputChanged(text: String) {
        searchJob?.cancel()
        searchJob = scope.launch {
            runInputChanged(text)
        }
    }

    internal suspend fun process(query: String) {
        if (query.isBlank()) {
            onSearchResult?.invoke(query, SearchResult.Empty, emptyList(), null, null)
            return
        }
        val result = BrowserDataSource.getInstance().searchAppsByKeyword(query, referer)
        if (result !is DataResult.Success || !result.data.isSuccessful) {
            onSearchResult?.invoke(query, SearchResult.Failure, emptyList(), null, null)
            return
        }
        val appList = result.data.data?.list.orEmpty()
        // The server does not know the device: whether each app is installed comes from the package manager.
        appList.forEach { it.isInstalled = isAppInstalled(context, it.pkgName) }
        val noResultGuide = Ref.ObjectRef<String?>()
        val header = Ref.ObjectRef<String?>()
        handleSearchResult(result, noResultGuide, header, appList)
        val outcome = if (appList.isEmpty()) SearchResult.Empty else SearchResult.Success
        onSearchResult?.invoke(query, outcome, appList, noResultGuide.element, header.element)
    }

    /**
     * The text config [id]: the server's value when one was sent, else the app's string resource
     * of that name, else null.
     */
    internal fun resolveString(searchAppConfigs: List<KV>, id: String): String? {
        searchAppConfigs.firstOrNull { it.key == id }?.value?.takeIf { it.isNotBlank() }?.let {
            return it
        }
        val resId = resources.getIdentifier(id, "string", context.packageName)
        return if (resId != 0) context.getString(resId) else null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scope.isActiveScope()) {
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    private fun CoroutineScope.isActiveScope(): Boolean = coroutineContext[Job]?.isActive == true

    /** Told whether the current input has search history to show (true) or not. */
    var suggestionListener: androidx.lifecycle.Observer<Boolean>? = null
}
