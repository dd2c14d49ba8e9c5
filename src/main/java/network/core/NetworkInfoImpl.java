/*
 * Mutable holder for a network's detailed connection state, type and timestamp, exposed read-only
 * through the NetworkStatus getters. The fields are public and have no setters, so values are
 * assigned to them directly.
 */
package network.core;

import android.net.NetworkInfo;

public final class NetworkInfoImpl implements NetworkStatus {
    public NetworkInfo.DetailedState detailedState;
    public long timeStamp;
    public int networkType;

    @Override
    public final NetworkInfo.DetailedState getDetailedState() {
        return detailedState;
    }

    @Override
    public final long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public final int getNetworkType() {
        return networkType;
    }

    @Override
    public final String toString() {
        return "NetworkInfoImpl{" + "networkType=" + networkType + ", networkDetailState="
                + detailedState + ", networkTimeStamp=" + timeStamp + '}';
    }

}
