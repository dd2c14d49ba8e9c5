/*
 * Runs two store subscriptions, one per pipeline, and each reduces store states to this feature's
 * tab. One reacts when the tab's URL changes and the other when its pending download changes. They
 * share currentTab: the download pipeline sets it, and the URL pipeline reads it to cancel a
 * request left behind when the host changes. Both pipelines run until stop cancels their scopes.
 */
package mozilla.components.feature.downloads

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import kotlinx.coroutines.CoroutineScope
import app.browser.fragments.DownloadStartCallback
import kotlinx.coroutines.cancel
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.state.state.SessionState
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

@Suppress("TooManyFunctions", "LongParameterList")
class DownloadsFeature(
    internal val appContext: Context,
    internal val context: Context,
    private val store: BrowserStore,
    internal val useCases: DownloadsUseCases,
    internal val downloadManager: BrowserDownloadManager,
    internal val tabId: String?,
    internal val dialogHandler: DownloadStartCallback,
) : LifecycleAwareFeature {

    /**
     * This is the tab that last carried a download request. It is cleared when that request is
     * cancelled, either by the dialog or on a host change.
     */
    var currentTab: SessionState? = null

    private var tabChangeJob: CoroutineScope? = null
    private var downloadJob: CoroutineScope? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        stop()
    }

    override fun start() {
        // The URL pipeline only emits when the URL differs from the last one, so repeated states
        // with the same URL skip the host check.
        tabChangeJob = store.flowScoped { flow ->
            TabFilter(flow, this@DownloadsFeature)
                .ifChanged { tab -> tab.content.url }
                .collect(TabStateCollector(this@DownloadsFeature))
        }

        // The download pipeline emits only when the download value changes, so one request is not
        // handled twice while it stays in the state.
        downloadJob = store.flowScoped { flow ->
            DownloadFilter(flow, this@DownloadsFeature)
                .ifChanged { tab -> tab.content.download }
                .collect(DownloadStateCollector(this@DownloadsFeature))
        }
    }

    override fun stop() {
        downloadJob?.cancel()
        tabChangeJob?.cancel()
    }

    /** The use cases, under the name the Java callers use. */
    fun getUseCases(): DownloadsUseCases = useCases
}
