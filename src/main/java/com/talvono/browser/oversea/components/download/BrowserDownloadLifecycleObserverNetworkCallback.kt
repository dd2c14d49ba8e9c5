/*
 * Resumes downloads once a network with internet capability becomes available. The resume call is
 * launched on the observer state's scope, and the callback does nothing when there is no
 * connectivity manager or no capabilities for the network.
 */
package com.talvono.browser.oversea.components.download

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import downloads.DownloadObserverState
import kotlinx.coroutines.launch

class BrowserDownloadLifecycleObserverNetworkCallback(private val state: DownloadObserverState) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        state.logger.debug("onAvailable", null)
        state.connectivityManager?.let {
            it.getNetworkCapabilities(network)?.let { capabilities ->
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    state.logger.debug("onAvailable isOnline", null)
                    state.scope.launch { BrowserDownloadManager.instance.resume() }
                }
            }
        }
    }

}
