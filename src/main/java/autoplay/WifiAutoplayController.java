/*
 * Ties Wi-Fi change tracking to the lifecycle. When the stored autoplay preference equals 2, start
 * registers the shared WifiConnectionMonitor's Wi-Fi network callback once and subscribes a lazily
 * built callback. stop unregisters the network callback and resets the monitor. onStop calls stop,
 * while onStart only delegates to the interface default. The monitor's registered flag,
 * wifiConnected state and listener set are mutated directly from here.
 */
package autoplay;

import app.actions.WifiChangedLazyInitializer;

import kotlin.Lazy;

import app.settings2.BrowserSettings;

import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import mozilla.components.support.base.feature.LifecycleAwareFeature;

public final class WifiAutoplayController implements LifecycleAwareFeature {

    public final BrowserSettings settings;
    public final WifiConnectionMonitor wifiConnectionMonitor;
    public final Lazy onWifiChangedLazy;

    public WifiAutoplayController(
            final BrowserSettings settings,
            final WifiConnectionMonitor wifiConnectionMonitor
    ) {
        this.settings = settings;
        this.wifiConnectionMonitor = wifiConnectionMonitor;
        // Built once on first use, so start and stop add and remove the same callback object.
        this.onWifiChangedLazy = kotlin.LazyKt.lazy(new WifiChangedLazyInitializer(22, this));
    }

    @Override
    public void onStart(final LifecycleOwner owner) {
        LifecycleAwareFeature.super.onStart(owner);
    }

    @Override
    public void onStop(final LifecycleOwner owner) {
        stop();
    }

    @Override
    public void start() {
        // Any other value, including the default 1 when the key is unset, leaves the monitor
        // untouched.
        if (settings.getPreferences().getInt("AUTOPLAY_USER_SETTING", 1) != 2) {
            return;
        }
        final WifiConnectionMonitor monitor = wifiConnectionMonitor;
        if (!monitor.registered) {
            final NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            // With no known state yet, the monitor is seeded as false and false is passed to
            // notifyListeners before the system callback reports.
            if (monitor.wifiConnected == null) {
                monitor.wifiConnected = false;
                monitor.notifyListeners(false);
            }
            monitor.connectivityManager.registerNetworkCallback(request, monitor.networkCallback);
            monitor.registered = true;
        }
        final Function1 callback = (Function1) onWifiChangedLazy.getValue();
        final Boolean current = monitor.wifiConnected;
        // The listeners collection's add reports whether it changed. A repeated start therefore
        // adds nothing, and the current state is pushed only on first subscription, and only when
        // that state is not null.
        final boolean isNew = monitor.listeners.add(callback);
        if (isNew && current != null) {
            callback.invoke(current);
        }
    }

    @Override
    public void stop() {
        final WifiConnectionMonitor monitor = wifiConnectionMonitor;
        // Unregistering also clears every listener and nulls the state, so the next start seeds it
        // again.
        if (monitor.registered) {
            monitor.connectivityManager.unregisterNetworkCallback(monitor.networkCallback);
            monitor.registered = false;
            monitor.wifiConnected = null;
            monitor.listeners.clear();
        }
        // Runs even when nothing was registered, so the callback is detached either way; getValue
        // builds it here if start never did.
        final Function1 callback = (Function1) onWifiChangedLazy.getValue();
        monitor.listeners.remove(callback);
    }
}
