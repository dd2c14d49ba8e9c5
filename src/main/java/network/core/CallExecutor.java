/*
 * Runs one HTTP call synchronously. The constructor picks a call listener, builds the bridge
 * interceptor, and sets a timeout from the request's "core_call_timeout" option. execute() tags
 * the request, arms the timeout watchdog, assembles the interceptor chain and drives it. Whatever
 * comes back, a response or an exception, is attached to the finished-info through recordOutcome,
 * copied into the shared CallMetrics, and reported to the client's event listener and the call
 * listener before execute returns or rethrows. After the watchdog step, every path out of execute
 * calls timeout.exit().
 */
package network.core;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.network.base.common.Headers;
import com.huawei.hms.network.conf.api.ConfigAPI;
import com.huawei.hms.network.exception.NetworkInternalExceptionImpl;
import com.huawei.hms.network.exception.NetworkTimeoutExceptionImpl;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestFinishedInfo;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.inner.api.InterceptorNetworkService;
import com.huawei.hms.network.inner.api.NetworkKitInnerImpl;
import com.huawei.hms.network.inner.api.NetworkService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.bridge.ItemInflater;
import app.core.StreamUtils;

public final class CallExecutor {
    public final HttpClientConfig client;
    /**
     * A null callback makes this executor create its own EventLogger and add the retry and
     * call-server interceptors itself. A non-null callback skips both and is handed only to the
     * LinkDelayInterceptor.
     */
    public final CallHelper.CallCallback callback;
    public final CallTimeout timeout;
    public final BridgeInterceptor bridgeInterceptor;
    /**
     * One metrics object is shared with the bridge interceptor and the chain. It collects url,
     * request, timeouts, response or exception, and finished-info for the client's event listener.
     */
    public final CallMetrics metrics = new CallMetrics();
    public final CallEventListener listener;
    /**
     * execute may replace this with a copy carrying tracing headers, so recordOutcome reads
     * "net-msg-id" from the request that was actually sent.
     */
    public CallHelper.RequestWrapper request;
    /**
     * Set by recordOutcome; it stays null when the bridge interceptor never created an HttpCall.
     */
    public RequestFinishedInfo finishedInfo;

    public CallExecutor(HttpClientConfig client, CallHelper.RequestWrapper request, CallHelper.CallCallback callback) {
        this.client = client;
        this.request = request;
        this.callback = callback;
        if (callback == null) {
            EventLogger.IdGenerator gen = client.callIds;
            // The id comes from a counter shared by all generators, while the session id comes
            // from this client's generator, so ids stay unique across clients that share a
            // session.
            long id = EventLogger.IdGenerator.nextId.getAndIncrement();
            EventLogger el = new EventLogger();
            el.callId = id;
            el.sessionId = gen.sessionId;
            el.retries = 0;
            el.startTime = 0L;
            el.state = "default";
            el.onStart = new ArrayList<>();
            el.onEnd = new ArrayList<>();
            el.disabled = false;
            el.onConnect = 0;
            el.onResponse = 0;
            el.networkService = NetworkKitInnerImpl.getInstance().getPolicyNetworkService("config");
            // A missing config value becomes the string "null" here, which falls back to false.
            el.qoeReportEnabled = StringUtils.stringToBoolean(String.valueOf(ConfigAPI.getValue("netdiag_enable_report_qoe")), false);
            this.listener = el;
        } else {
            this.listener = CallEventListener.NONE;
        }
        // Runs for both the EventLogger and the NONE listener.
        this.listener.bindClient(client);

        // The bridge interceptor writes into the same metrics object that execute later hands to
        // the event listener.
        this.bridgeInterceptor = new BridgeInterceptor(this.metrics, client);
        this.timeout = new CallTimeout(this);

        // Milliseconds become nanoseconds, for example 3000 gives 3,000,000,000. Zero leaves the
        // watchdog unarmed in execute, and a negative value aborts construction.
        long timeoutMs = request.options().getLong("core_call_timeout");
        TimeUnit unit = TimeUnit.MILLISECONDS;
        if (timeoutMs < 0L) {
            throw new IllegalArgumentException(ItemInflater.withPrefix(timeoutMs, "timeout < 0: "));
        } else if (unit == null) {
            throw new IllegalArgumentException("unit == null");
        } else {
            long timeout = unit.toNanos(timeoutMs);
            this.timeout.timeoutNanos = timeout;
        }
    }

    /**
     * Fetches the finished-info from the HttpCall the bridge interceptor created, attaches the
     * response or exception, and stamps the message id. Only FinishedInfoImpl instances get these
     * extra fields.
     */
    public final <T> void recordOutcome(T outcome) {
        HttpCall call = this.bridgeInterceptor.call;
        if (call == null) {
            this.finishedInfo = null;
        } else {
            RequestFinishedInfo fired = call.getFinishedInfo();
            this.finishedInfo = fired;
            if (fired instanceof FinishedInfoImpl) {
                FinishedInfoImpl impl = (FinishedInfoImpl) this.finishedInfo;
                if (outcome instanceof Response) {
                    impl.response = (Response<ResponseBody>) outcome;
                } else if (outcome instanceof Exception) {
                    impl.exception = (Exception) outcome;
                }
                AllLinkAnalysis analysis = AllLinkAnalysis.getInstance();
                CallHelper.RequestWrapper req = this.request;
                String msgId = "";
                // Only the first "net-msg-id" value is used. Without tracing in execute no header
                // is added, so msgId stays the empty string.
                if (req.request.getHeaders().get("net-msg-id") != null) {
                    Request request = req.request;
                    List list = (List) request.getHeaders().get("net-msg-id");
                    if (list.size() > 0) {
                        List list2 = (List) request.getHeaders().get("net-msg-id");
                        Object object = list2.get(0);
                        msgId = object.toString();
                    }
                }
                ((FinishedInfoImpl) this.finishedInfo).msgId = msgId;
            }
        }
        // Written even when null, so the metrics never keep finished-info from another call.
        this.metrics.finishedInfo = this.finishedInfo;
    }

    /**
     * Adds the tracing headers when enabled, then registers the timeout and runs the chain. It
     * then maps the result or failure, reports it, and exits the timeout.
     */
    public final Response<ResponseBody> execute() {
        this.listener.onExecuteStart();
        AllLinkAnalysis analysis = AllLinkAnalysis.getInstance();
        CallHelper.RequestWrapper req = this.request;
        if (!analysis.enabled) {
            Logger.v("AllLinkDelayAnalysisHelper", "isEnableAllLinkDelayAnalysis false");
        } else {
            Logger.v("AllLinkDelayAnalysisHelper", "[traceRequestNetworkKitInEvent]before update:" + Headers.of(req.request.getHeaders()).toString());
            Request.Builder builder = req.request.newBuilder();
            Map hdr = req.request.getHeaders();
            String val = AllLinkAnalysis.defaultIn();
            Request.Builder in = builder.removeHeader("network-in").addHeader("network-in", AllLinkAnalysis.headerValue(hdr, "network-in", val));
            builder = in.removeHeader("network-vendor").addHeader("network-vendor", AllLinkAnalysis.headerValue(hdr, "network-vendor", "NWK"));
            // A UUID without its four dashes is 32 hex characters. recordOutcome reads it back as
            // msgId.
            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
            builder = builder.addHeader("net-msg-id", uuid);
            req = new CallHelper.RequestWrapper(builder.build());
            Logger.v("AllLinkDelayAnalysisHelper", "[traceRequestNetworkKitInEvent]after update:" + Headers.of(req.request.getHeaders()).toString());
        }
        this.request = req;

        TimeoutWatchdog wdt = this.timeout;
        // entered is set only by this enter step and is presumably cleared by exit, so a second
        // execute on the same timeout fails here.
        if (wdt.entered) {
            throw new IllegalStateException("Unbalanced enter/exit");
        } else {
            long timeout = wdt.timeoutNanos;
            // A zero timeout skips registration entirely.
            if (timeout != 0L) {
                wdt.entered = true;
                // The watchdog list is guarded by the class lock. The first armed call creates the
                // head sentinel and starts one daemon thread, so the thread never keeps the
                // process alive.
                synchronized ((Class) TimeoutWatchdog.class) {
                    if (TimeoutWatchdog.head == null) {
                        TimeoutWatchdog.head = new TimeoutWatchdog();
                        Thread t = new TimeoutWatchdog.WatchdogThread("Watchdog");
                        t.setDaemon(true);
                        t.start();
                    }

                    long now = System.nanoTime();
                    if (timeout != 0L) {
                        TimeoutWatchdog cursor = TimeoutWatchdog.head;
                        wdt.deadline = now + timeout;
                        long remaining = wdt.deadline - now;

                        // insert into the list ordered by remaining time
                        while (true) {
                            TimeoutWatchdog next = cursor.next;
                            // With head→A(500 ms left)→B(2000 ms left), a new 1000 ms deadline
                            // passes A and lands before B, keeping soonest deadlines first.
                            if (next == null || remaining < next.deadline - now) {
                                wdt.next = next;
                                cursor.next = wdt;
                                if (cursor == TimeoutWatchdog.head) {
                                    // Inserting right after head means this is now the earliest
                                    // deadline, so the waiting watchdog thread is woken to shorten
                                    // its wait.
                                    TimeoutWatchdog.class.notifyAll();
                                }
                                break;
                            }
                            cursor = next;
                        }
                    } else {
                        throw new AssertionError();
                    }
                }
            }

            // Failures while creating the call name or starting metrics unregister the timeout
            // before propagating, because they occur outside the main try.
            try {
                String callName = this.client.newCall(this.request).url();
                this.metrics.url = callName;
                this.metrics.recordRequest(this.request);
                this.client.eventListener.beginRequest(this.metrics);
            } catch (RuntimeException | Error e) {
                this.timeout.exit();
                throw e;
            }
            try {
            // This check sits inside the main try, so a missing TLS setup goes through the same
            // failure mapping and reporting as a network error.
            if (this.client.trustManager == null || this.client.sslSocketFactory == null) {
                throw StreamUtils.error("The trustManager or sslSocketFactory of httpClient is null");
            }
            this.listener.onConnectStart();
            this.listener.onRequest(this.request);
            this.metrics.connectTimeout = this.request.options().getLong("core_connect_timeout");
            // The copies let service-provided interceptors be appended without changing the
            // client's own lists.
            List<Interceptor> userInterceptors = new ArrayList<>(Collections.unmodifiableList(this.client.interceptors));
            this.listener.onInterceptors(userInterceptors.size());
            List<Interceptor> probeInterceptors = new ArrayList<>(Collections.unmodifiableList(this.client.networkInterceptors));
            this.listener.onNetworkInterceptors(probeInterceptors.size());
            List<NetworkService> services = NetworkKitInnerImpl.getInstance().getAll();
            for (NetworkService s : services) {
                if (s instanceof InterceptorNetworkService) {
                    boolean isNetwork = ((InterceptorNetworkService) s).isNetworkInterceptor();
                    Interceptor interceptor = ((InterceptorNetworkService) s).getInterceptor();
                    if (isNetwork) {
                        probeInterceptors.add(interceptor);
                    } else {
                        userInterceptors.add(interceptor);
                    }
                }
            }
            // Resulting order: client interceptors, service application interceptors, bridge, then
            // retry and call-server when there is no callback, then network interceptors, with the
            // link-delay interceptor last.
            userInterceptors.add(this.bridgeInterceptor);
            if (this.callback == null) {
                DnsResolver dns = this.client.dns;
                RetryInterceptor retryInterceptor = new RetryInterceptor();
                if (dns != null) {
                    retryInterceptor.dns = dns;
                }
                userInterceptors.add(retryInterceptor);
                userInterceptors.add(new CallServerInterceptor());
            }
            userInterceptors.addAll(probeInterceptors);
            CallHelper.CallCallback cb = this.callback;
            LinkDelayInterceptor link = new LinkDelayInterceptor();
            link.listener = cb;
            userInterceptors.add(link);
            // Index 0 starts the chain at the first interceptor. The wrapper's next is the chain
            // that proceed runs.
            RealCallChain chain = new RealCallChain(this.client, this.metrics, userInterceptors, this.listener, 0, null);
            CallHelper.CallChain wrapper = new CallHelper.CallChain(chain);
                Response<ResponseBody> resp = wrapper.next.proceed(this.request);
                // The outcome is recorded before the event listener sees the metrics, so
                // endRequest already has finished-info and msgId.
                this.recordOutcome(resp);
                this.metrics.response = resp;
                this.client.eventListener.endRequest(this.metrics);
                this.listener.onResponse(resp);
                this.timeout.exit();
                return resp;
            } catch (Throwable thrown) {
                IOException err;
                // Non-IO throwables are wrapped into an IOException subtype when feature 4 is on,
                // else into a plain IOException. They are also reported as a crash.
                if (!(thrown instanceof IOException)) {
                    String msg = thrown.getMessage();
                    if (CallHelper.isFeatureEnabled(4)) {
                        err = new NetworkInternalExceptionImpl(msg, thrown);
                    } else {
                        err = new IOException(msg, thrown);
                    }
                    this.timeout.exit();
                    HianalyticsHelper.getInstance().reportException(thrown, "crash");
                } else {
                    err = (IOException) thrown;
                    // exit() returning true means the watchdog fired first, so the I/O error is
                    // wrapped with message "Timeout" and the original kept as its cause.
                    if (this.timeout.exit()) {
                        if (CallHelper.isFeatureEnabled(4)) {
                            err = new NetworkTimeoutExceptionImpl("Timeout", err);
                        } else {
                            err = new IOException("Timeout", err);
                        }
                    }
                }
                this.recordOutcome(err);
                this.metrics.exception = err;
                this.client.eventListener.endRequest(this.metrics);
                this.listener.onFailure(err);
                // Rethrows the IOException without a throws clause on execute.
                throw rethrow(err);
            }
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception escapes unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
