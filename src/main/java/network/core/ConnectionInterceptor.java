/*
 * Pre-opens HTTP/2 connections on demand instead of sending a request. The request's
 * Http2ConnectionIndex header says how many usable multiplexed connections to the request's
 * address should exist. If the pool holds fewer, one new connection is routed, connected and added
 * to the pool. Either way a synthetic HTTP_2 200 response is returned without calling further down
 * the chain.
 */
package network.core;

import com.huawei.hms.network.embedded.x9_2;

import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectionInterceptor implements Interceptor2 {
    public final OkHttpClient client;

    public ConnectionInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final Body intercept(Chain realChain) {
        Headers2 request = realChain.request;
        // This must run first, because it sets up the transmitter whose address, route selector
        // and pool are read below.
        realChain.realCall.prepareToConnect(request);

        Transmitter streamAllocation = realChain.realCall.transmitter;
        OkHttpClient client = this.client;
        int connectTimeout = client.connectTimeout;
        int readTimeout = client.readTimeout;
        int writeTimeout = client.writeTimeout;
        int pingIntervalMillis = client.pingIntervalMillis;
        int callTimeout = client.callTimeout;
        boolean retryOnConnectionFailure = client.retryOnConnectionFailure;
        String index = request.headers.get("Http2ConnectionIndex");
        int http2ConnectionIndex = 0;
        if (index != null) {
            // A non-numeric header makes parseInt throw NumberFormatException.
            http2ConnectionIndex = Integer.parseInt(request.headers.get("Http2ConnectionIndex"));
        } else {
            throw new IllegalArgumentException("a normal Request without http2ConnectionIndex");
        }

        ConnectionHolder connectionHolder = streamAllocation.connectionHolder;
        Address address = streamAllocation.address;
        int length = 0;
        // Counts pooled connections that match the address, still accept exchanges and are
        // multiplexed; idle ones count without a health check. The pool lock keeps the count
        // consistent while iterating. For example, header "2" with one such connection gives 2 >
        // 1, so one more is opened; header "1" opens nothing.
        synchronized (connectionHolder) {
            for (Iterator iterator = connectionHolder.connections.iterator(); iterator.hasNext(); ) {
                PooledConnection connection = (PooledConnection) iterator.next();
                if (address.equals(connection.route.address) && !connection.noNewExchanges && connection.isMultiplexed()) {
                    if (connection.streamCount == 0 || connection.isHealthy(true)) {
                        length++;
                    }
                }
            }
        }
        if (http2ConnectionIndex > length) {
            // A fresh route set is fetched only when no route is current and the existing
            // selection is null or exhausted.
            if (streamAllocation.route == null) {
                RouteSelector.Selection selection = streamAllocation.routeSelection;
                if (selection == null || !selection.hasNext()) {
                    streamAllocation.routeSelection = streamAllocation.routeSelector.next();
                }
            }
            PooledConnection newConnection;
            // Route choice and connection creation happen under the pool lock, while the slower
            // connect call below happens outside it.
            synchronized (streamAllocation.connectionHolder) {
                streamAllocation.route = streamAllocation.routeSelection.next();
                Route selectedRoute = streamAllocation.route;
                newConnection = new PooledConnection(streamAllocation.connectionHolder, selectedRoute);
                RouteSelector.Selection selection = streamAllocation.routeSelection;
                // For concurrent connect, the connection receives every socket address in the
                // selection and races them using the transmitter's attempt delay and the call
                // timeout.
                if (selection.concurrentConnect) {
                    CopyOnWriteArrayList<InetSocketAddress> addressList = new CopyOnWriteArrayList<>();
                    Iterator iterator = selection.routes.iterator();
                    while (iterator.hasNext()) {
                        addressList.add(((Route) iterator.next()).socketAddress);
                    }

                    newConnection.prepareConcurrentConnect(addressList, streamAllocation.connectionAttemptDelay, callTimeout);
                    newConnection.routeSelection = streamAllocation.routeSelection;
                }
            }
            Transmitter transmitter = streamAllocation;
            newConnection.connect(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis, callTimeout, retryOnConnectionFailure, transmitter.call, transmitter.eventListener);
            RouteSelector.Selection selection = streamAllocation.routeSelection;
            Route route = newConnection.route;
            // A route that connects successfully is removed from the failed-route set. In
            // concurrent mode this happens only while a pending connect is recorded, which is then
            // cleared.
            if (!selection.concurrentConnect) {
                synchronized (selection.routeDatabase) {
                    selection.routeDatabase.failedRoutes.remove(route);
                }
            } else if (selection.pendingConnect != null) {
                synchronized (selection.routeDatabase) {
                    selection.routeDatabase.failedRoutes.remove(route);
                }
                selection.pendingConnect = null;
            }
            // The connect time is stamped before the connection enters the pool.
            newConnection.connectedAtNanos = System.nanoTime();
            connectionHolder = streamAllocation.connectionHolder;
            synchronized (connectionHolder) {
                streamAllocation.connectionHolder.put(newConnection);
            }
        }

        Body.Builder builder = new Body.Builder();
        builder.protocol = x9_2.HTTP_2;
        builder.message = "";
        // The body is a placeholder; callers only learn that the warm-up completed.
        builder.body = new TimedEntry(1L, null);
        builder.code = 200;
        builder.request = request;
        return builder.build();
    }

}
