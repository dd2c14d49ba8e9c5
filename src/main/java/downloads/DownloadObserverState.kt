/*
 * Registers a network callback with the system connectivity service while the lifecycle owner is
 * started and removes it on stop. The callback is built from this object, which gives it the
 * logger and main-thread scope.
 */
package downloads

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talvono.browser.oversea.components.download.BrowserDownloadLifecycleObserverNetworkCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mozilla.components.support.base.log.logger.Logger

/**
 * Watches the network while its lifecycle owner is started, so failed downloads are retried once a
 * network with internet comes back.
 */
class DownloadObserverState(context: Context) : DefaultLifecycleObserver {
    val logger = Logger("BrowserDownloadLifecycleObserver")

    val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched in this
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The callback is built once, so onStop unregisters the same instance that onStart registered.
     */
    private val networkCallback by lazy { BrowserDownloadLifecycleObserverNetworkCallback(this) }

    override fun onStart(owner: LifecycleOwner) {
        logger.debug("onStart", null)
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onStop(owner: LifecycleOwner) {
        logger.debug("onStop", null)
        // runCatching absorbs the exception raised when unregistering a callback that is not
        // registered.
        connectivityManager?.let { runCatching { it.unregisterNetworkCallback(networkCallback) } }
    }
}
