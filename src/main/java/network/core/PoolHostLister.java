/*
 * Lists the distinct host names of the connections pooled by the shared ConnectionManager. It
 * fetches the manager lazily and locks on it for the whole call, creating the pool if there is
 * none. It then clones the pool's "connections" deque, read by reflection, into the manager's
 * connectionsSnapshot. Finally it walks that snapshot and collects each PooledConnection's route
 * address URL host, once per host. If the reflected field is not an ArrayDeque, the snapshot left
 * by an earlier call, if any, is read instead.
 */
package network.core;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.ReflectionUtils;
import com.huawei.hms.network.inner.api.ProtocolStackManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * PoolHostLister.
 * Obtain the host name in the link pool.
 */
public final class PoolHostLister extends ProtocolStackManager {

    public ConnectionManager clientGlobal;

    @Override
    public List<String> getHostsInConnectionPool() {
        if (clientGlobal == null) {
            clientGlobal = ConnectionManager.getInstance();
        }
        ConnectionManager manager = clientGlobal;
        synchronized (manager) {
            ArrayList<String> hosts = new ArrayList<>(8);
            // The nested lock on the same manager is reentrant, so it adds no extra exclusion.
            synchronized (manager) {
                if (manager.connectionPool == null) {
                    manager.initConnectionPool();
                }
                ConnectionPool pool = manager.connectionPool;
                if (pool != null) {
                    // Snapshot the pool's connections read via reflection
                    Object connections = ReflectionUtils.getFieldObj(pool, "connections");
                    if (connections instanceof ArrayDeque) {
                        // Cloning lets the iteration below work on a copy instead of the pool's
                        // live deque.
                        manager.connectionsSnapshot = ((ArrayDeque) connections).clone();
                    }
                }
            }
            if (manager.connectionsSnapshot != null) {
                Logger.i("OkHttpClientGlobal",
                        "connection pool size is: " + manager.connectionsSnapshot.size());
                Object[] items = manager.connectionsSnapshot.toArray();
                for (int i = 0; i < items.length; i++) {
                    Object item = items[i];
                    // Skips entries of any other type, and the contains check keeps the first
                    // occurrence of each host.
                    if (item instanceof PooledConnection) {
                        String host = ((PooledConnection) item).route.address.url.host;
                        if (!hosts.contains(host)) {
                            hosts.add(host);
                        }
                    }
                }
            }
            return hosts;
        }
    }
}
