/*
 * Builds one OkHttpClient for each factory, starting from the base client that ConnectionManager
 * holds and then overriding per-factory settings from ClientOptions. The hostname verifier, DNS,
 * proxy and TLS settings come from the options object. Protocol, redirect and traffic-class
 * settings come from string values that the options' PolicyExecutor returns under "core_*" keys.
 * The client is built once in the constructor, and every newCall then wraps that same client in a
 * fresh RealCall. DNS lookups go through the nested DnsResolver, which finds the platform DNS
 * service lazily and caches it on the shared holder.
 */
package network.core;

import android.text.TextUtils;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.network.embedded.x9_2;
import com.huawei.hms.network.httpclient.excutor.PolicyExecutor;
import com.huawei.hms.network.inner.api.DnsNetworkService;
import com.huawei.hms.network.inner.api.NetworkKitInnerImpl;
import com.huawei.hms.network.inner.api.NetworkService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class ClientFactory implements HttpCall.CallFactory {

    /**
     * Built once in the constructor and shared by every RealCall this factory creates.
     */
    public final OkHttpClient client;

    public ClientFactory(ClientOptions options) {
        OkHttpClient connectionConfig = ConnectionManager.getInstance().getClient();
        // The builder copies the base client's settings, so any field left untouched below keeps
        // the shared value.
        OkHttpClient.Builder builder = new OkHttpClient.Builder(connectionConfig);
        HostnameVerifier hostnameVerifier = options.hostnameVerifier;
        // A verifier is required, so the constructor fails here before any other option is
        // applied.
        if (hostnameVerifier == null) {
            throw new NullPointerException("hostnameVerifier == null");
        }

        builder.hostnameVerifier = hostnameVerifier;
        DnsResolver dnsResolver = new DnsResolver();
        dnsResolver.dns = options.dnsLookup;
        builder.dns = dnsResolver;
        builder.proxy = options.proxy;
        SSLSocketFactory factory = options.sslSocketFactory;
        X509TrustManager trustManager = options.trustManager;
        // The TLS factory is applied only when a trust manager is also present, because the
        // certificate chain cleaner is derived from that trust manager.
        if (factory != null && trustManager != null) {
            builder.sslSocketFactory = factory;
            Logger2 logger2 = Logger2.INSTANCE;
            builder.certificateChainCleaner = logger2.buildCertificateChainCleaner(trustManager);
        }
        // A null selector keeps the base client's selector instead of clearing it.
        if (options.proxySelector != null) {
            builder.proxySelector = options.proxySelector;
        }
        PolicyExecutor customizedPolicy = options.policyExecutor;
        // The value is read as a bracketed, comma-separated list. Only a single entry equal to
        // http/1.1 (trimmed, case ignored) restricts the client; for example "[HTTP/1.1]" gives
        // just HTTP_1_1, while "[h2, http/1.1]" splits into two entries and leaves protocols
        // unchanged.
        String cipherSuitesString = customizedPolicy.getValue("", "core_protocols");
        if (cipherSuitesString != null && cipherSuitesString.length() > 0) {
            String[] protocolArray = cipherSuitesString.replace("[", "").replace("]", "").split(",");
            if (protocolArray.length == 1) {
                if ("http/1.1".equalsIgnoreCase(protocolArray[0].trim())) {
                    x9_2[] protocol = new x9_2[]{x9_2.HTTP_1_1};
                    builder.protocols(CipherSuiteUtil.immutableList(protocol));
                }
            }
        }

        String followRedirect = customizedPolicy.getValue("", "core_follow_redirects");
        if (followRedirect != null && followRedirect.length() > 0) {
            // An empty or missing value keeps the base setting; otherwise the string is converted
            // with true passed as the default.
            builder.followRedirects = StringUtils.stringToBoolean(followRedirect, true);
        }

        followRedirect = customizedPolicy.getValue("", "core_follow_ssl_redirects");
        if (followRedirect != null && followRedirect.length() > 0) {
            builder.followSslRedirects = StringUtils.stringToBoolean(followRedirect, true);
        }
        String trafficClassStr = customizedPolicy.getValue("", "core_traffic_class");
        int trafficClass;
        if (!TextUtils.isEmpty(trafficClassStr)) {
            // A non-numeric value becomes -1, which fails the 0..255 check and leaves the base
            // traffic class in place; for example "46" is applied, while "300" and "abc" are
            // ignored.
            trafficClass = StringUtils.stringToInteger(trafficClassStr, -1);
            if (trafficClass >= 0 && trafficClass <= 255) {
                if (trafficClass >= 0 && trafficClass <= 255) {
                    builder.trafficClass = trafficClass;
                } else {
                    Logger2 logger2 = Logger2.INSTANCE;
                    logger2.log("The trafficClass must be in the range 0 <= tc <= 255", 5, null);
                }
            }
        }

        this.client = new OkHttpClient(builder);
    }

    @Override
    public final HttpCall newCall() {
        // Each call is new, but all of them share this client together with its connection and DNS
        // settings.
        return new RealCall(this.client);
    }

    @Override
    public final String getTag() {
        return "type_okhttp";
    }

    /**
     * Adapts the options' DnsLookupHolder to the client's Dns interface.
     */
    public static final class DnsResolver implements Dns {
        public DnsLookupHolder dns;

        @Override
        public final List<InetAddress> lookup(String host) throws UnknownHostException {
            DnsLookupHolder holder = dns;
            // An empty or null host is reported as UnknownHostException, the same type the lookup
            // itself declares.
            if (TextUtils.isEmpty(host)) {
                throw new UnknownHostException("hostname == null");
            }
            // The DNS service is resolved lazily on first lookup
            if (holder.dnsService == null) {
                // Any service other than a DnsNetworkService is rejected. The service found is
                // stored on the holder, so every resolver sharing that holder reuses it.
                NetworkService service = NetworkKitInnerImpl.getInstance().getService("dns");
                if (!(service instanceof DnsNetworkService)) {
                    throw new IllegalStateException("DNS service not available");
                }
                holder.dnsService = (DnsNetworkService) service;
            }
            return holder.dnsService.lookup(host);
        }

        @Override
        public final boolean equals(Object o) {
            // Equality and hashCode both delegate to the holder, so two resolvers wrapping equal
            // holders are interchangeable.
            if (o instanceof DnsResolver) {
                ClientFactory.DnsResolver dnsResolver = (ClientFactory.DnsResolver) o;
                if (this.dns.equals(dnsResolver.dns)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            return dns.hashCode();
        }
    }
}
