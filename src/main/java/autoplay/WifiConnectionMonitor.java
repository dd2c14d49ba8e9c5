package autoplay;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Tracks whether a Wi-Fi network is connected, through a network callback that
 * WifiAutoplayController registers and unregisters, and tells its listeners of every change.
 */
public final class WifiConnectionMonitor {

    public final ConnectivityManager connectivityManager;

    /** The listeners, each told the new state (a Boolean) when it changes. */
    public final Set<Function1> listeners = new LinkedHashSet<>();

    /** The last known state: null while nothing is known (not registered). */
    public Boolean wifiConnected;

    /** Whether networkCallback is registered with the connectivity manager. */
    public boolean registered;

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            wifiConnected = true;
            notifyListeners(true);
        }

        @Override
        public void onLost(Network network) {
            wifiConnected = false;
            notifyListeners(false);
        }
    };

    public WifiConnectionMonitor(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    /** Tells every listener of [connected]; a listener may remove itself while being told. */
    public void notifyListeners(boolean connected) {
        for (Function1 listener : new ArrayList<>(listeners)) {
            listener.invoke(connected);
        }
    }
}
