/*
 * Abstract view of a connection group: its idle time in nanoseconds, a connection list, and
 * indexed access.
 */
package network.core;

import java.util.List;

public abstract  class ConnectionGroup {
    public abstract long getIdleNanos();

    public abstract List getConnections();

    public abstract DetectInfo getConnection(int index);
}
