/*
 * Serves network diagnosis requests. It builds snapshots of cached signal, network and connection
 * info, probes a site over HTTPS with the shared HTTP client, and queries QoE data from a content
 * provider with time-based suppression. It also triggers NQoE metric requests and hands
 * interceptor chains to a thread pool. The `initialized` flag gates obtainInfo and stop: before it
 * is set, obtainInfo returns an empty snapshot and stop only logs. The constructor wires
 * netDetectAndPolicy to the shared callback, and obtainInfo can block up to 10 seconds on that
 * policy's collectLatch.
 */
package network.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.LimitQueue;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.common.SettingUtil;
import com.huawei.hms.framework.common.ThreadPoolExcutorEnhance;
import com.huawei.hms.framework.common.check.ProviderCheckUtil;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.common.hianalytics.LinkedHashMapPack;
import com.huawei.hms.framework.qoes.HmsQoEApiManager;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestFinishedInfo;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetDiagManagerImpl extends NetDiagManager {

    /**
     * Detection state owned by this manager; obtainInfo reads its collectLatch and stop calls its
     * stopDetect.
     */
    public final NetDetectAndPolicy netDetectAndPolicy;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final NetDiagCallback callback = new NetDiagCallback();

    /**
     * When true, stop forwards to netDetectAndPolicy.stopDetect; otherwise stop only resets the
     * callback.
     */
    public boolean collecting;

    public NetDiagManagerImpl() {
        NetDetectAndPolicy netDetectAndPolicy = new NetDetectAndPolicy();
        // Starting values: detectState -1, no previous detect time, first-detect flag set, zero
        // detects and no collection latch yet.
        netDetectAndPolicy.detectState = -1;
        netDetectAndPolicy.lastDetectTime = 0L;
        netDetectAndPolicy.firstDetect = true;
        netDetectAndPolicy.detectCount = 0;
        netDetectAndPolicy.collectLatch = null;
        netDetectAndPolicy.callback = this.callback;
        // Submitting and executing run on two separate single-thread executors, so each kind of
        // task runs in order on its own thread.
        netDetectAndPolicy.submitExecutor = ExecutorsUtils.newSingleThreadExecutor("netdiag_submit_task");
        netDetectAndPolicy.executeExecutor = ExecutorsUtils.newSingleThreadExecutor("netdiag_execute_task");
        // Math.max(2, 3) + 1 evaluates to 4, so the history holds at most 4 entries.
        netDetectAndPolicy.detectHistory = new LimitQueue<>(Math.max(2, 3) + 1, false);
        this.netDetectAndPolicy = netDetectAndPolicy;
    }

    @Override
    public final NetInfoSnapshot obtainInfo(long startTime, long endTime) {
        // Returns an empty snapshot without touching any cache until initialization has completed.
        if (!this.initialized.get()) {
            return new NetInfoSnapshot();
        }
        this.netDetectAndPolicy.getClass();
        Logger.v("NetDetectAndPolicy", "obtain the info time:" + startTime + "/" + endTime);
        NetInfoSnapshot netInfoSnapshot = new NetInfoSnapshot();
        TimeUtil.INSTANCE.getClass();
        netInfoSnapshot.timestamp = TimeUtil.convertToTimestamp(SystemClock.elapsedRealtime());
        SignalInfoManager signalInfoManager = SignalInfoManager.INSTANCE;
        // Uses the newest history entry, falling back to a fresh SignalInfoImpl so signalInfo is
        // never null in the snapshot.
        SignalInfo lastSignalInfo = signalInfoManager.history.peekLast();
        if (lastSignalInfo == null) {
            Logger.v("SignalInfoCache", "the networkInfoMetrics is null,and return new object");
            lastSignalInfo = new SignalInfoImpl();
        }
        netInfoSnapshot.signalInfo = lastSignalInfo;
        // latest is read separately from the history tail, so the two signal fields can differ.
        SignalInfoImpl signalInfoImpl = signalInfoManager.latest;
        if (signalInfoImpl == null) {
            signalInfoImpl = new SignalInfoImpl();
        }
        netInfoSnapshot.latestSignalInfo = signalInfoImpl;
        NetworkInfoManager networkInfoManager = NetworkInfoManager.INSTANCE;
        NetworkInfo lastNetworkInfo = networkInfoManager.history.peekLast();
        if (lastNetworkInfo == null) {
            Logger.v("NetworkInfoCache", "the networkInfoMetrics is null,and return new object");
            lastNetworkInfo = new NetworkInfoImpl();
        }
        netInfoSnapshot.networkInfo = lastNetworkInfo;
        // adb_enabled is read only when a resource context exists, with 0 as the default;
        // otherwise the field keeps its initial value.
        if (ContextHolder.getResourceContext() != null) {
            netInfoSnapshot.adbEnabled = SettingUtil.getSecureInt(ContextHolder.getResourceContext().getContentResolver(), "adb_enabled", 0);
        }
        // Records the change code for the caller's [startTime, endTime] window, the same check
        // isNetworkChanged uses.
        netInfoSnapshot.networkChange = NetDetectAndPolicy.checkNetworkChange(startTime, endTime);
        try {
            CountDownLatch countDownLatch = this.netDetectAndPolicy.collectLatch;
            if (countDownLatch != null) {
                // Waits up to 10 s for an in-progress collection; the logged value is await's
                // result, true when the latch reached zero and false when the 10 s ran out.
                Logger.i("NetDetectAndPolicy", "the netdiag has collected;and the timeout = " + countDownLatch.await(10L, TimeUnit.SECONDS));
            }
            netInfoSnapshot.connectInfo = ConnectInfoManager.INSTANCE.getConnectInfo();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and still fills connectInfo, so the snapshot is returned
            // complete either way.
            Thread.currentThread().interrupt();
            netInfoSnapshot.connectInfo = ConnectInfoManager.INSTANCE.getConnectInfo();
            Logger.w("NetDetectAndPolicy", "the wait has timeout! and exit it!");
        }
        return netInfoSnapshot;
    }

    @Override
    public final SiteDetectResult detectSite(String domain, List<InetAddress> list) {
        String message;
        final String tag = "NetDiagManagerImpl";
        // A blank domain or a null or empty address list yields null after a warning, with no
        // request made.
        if (TextUtils.isEmpty(domain) || list == null || list.isEmpty()) {
            message = "domain or addressList is empty";
        } else {
            JSONObject options = new JSONObject();
            try {
                // If the put fails, options stays an empty JSON object and the request is still
                // sent.
                options = new JSONObject().put("enable_site_detect", true);
            } catch (JSONException e) {
                Logger.w(tag, "recordMap fail to put: ", e);
            }
            Request request = NetDiagManager.getHttpClient().newRequest().url("https://" + domain).method("GET").tag(list).options(options.toString()).build();
            try {
                Submit<ResponseBody> submit = NetDiagManager.getHttpClient().newSubmit(request);
                Response<ResponseBody> response = submit.execute();
                if (response == null) {
                    Logger.w(tag, "Connect detect response is null");
                    return null;
                }
                Logger.i(tag, "Site detect domain %s status is %d ", domain, Integer.valueOf(response.getCode()));
                RequestFinishedInfo requestFinishedInfo = submit.getRequestFinishedInfo();
                // A result is built from the finished-request info whatever the HTTP status code;
                // the code is only logged.
                return new SiteDetectResult(requestFinishedInfo);
            } catch (IOException e) {
                // An IOException from execute is logged and the method returns null.
                message = "Connect detect failed";
            }
        }
        Logger.w(tag, message);
        return null;
    }

    @Override
    public final QoeResult getQoeInfo(final boolean isReport) {
        QoeManager qoeManager = QoeManager.SingletonHolder.INSTANCE;
        qoeManager.getClass();
        // Status 0 is what every suppressed or failed path returns; only a provider answer with
        // nonzero channelNum sets it to 1.
        HashMap hashMap = new HashMap();
        hashMap.put("status", Integer.valueOf(0));
        // After a failed provider call, further calls are held off for 500 ms
        if (System.currentTimeMillis() - qoeManager.lastRetryTime < 500L) {
            Logger.d("QoeManager", "call in retry suppress time, the suppress time is 500");
            return new QoeResult(hashMap);
        }
        // Once callFailed is set or three failures have been counted, the method returns status 0
        // before contacting the provider.
        if (qoeManager.callFailed || qoeManager.retryCount.get() >= 3) {
            Logger.d("QoeManager", "call wireless kit failed, this process is suppressing");
            return new QoeResult(hashMap);
        }
        // Report and non-report calls have separate windows. A report call is throttled only by
        // lastReportTime, so a recent plain call does not block it.
        if (!isReport && System.currentTimeMillis() - qoeManager.lastCallTime < qoeManager.callSuppressTime) {
            Logger.d("QoeManager", "api call suppress, the suppress time is " + qoeManager.callSuppressTime);
            return new QoeResult(hashMap);
        }
        if (isReport && System.currentTimeMillis() - qoeManager.lastReportTime < qoeManager.reportSuppressTime) {
            Logger.d("QoeManager", "Ha report suppress, the suppress time is " + qoeManager.reportSuppressTime);
            return new QoeResult(hashMap);
        }
        final Context appContext = ContextHolder.getAppContext();
        final String packageName = ContextHolder.getAppContext().getPackageName();
        final Bundle bundle = new Bundle();
        final Uri uri = Uri.parse("content://com.huawei.hms.contentprovider");
        Bundle result = null;
        // An invalid provider URI marks the call as failed; result stays null, so the failure
        // branch also bumps retryCount.
        if (!ProviderCheckUtil.isValid(uri)) {
            qoeManager.callFailed = true;
        } else {
            bundle.putString("hms_cp_bundle_key", "content://com.huawei.hms.contentprovider/com.huawei.hms.wireless/qoe");
            try {
                result = appContext.getContentResolver().call(uri, "Qoe", packageName, bundle);
                if (result == null) {
                    Logger.d("QoeManager", "call provider success : but res is null");
                }
            } catch (Throwable t) {
                qoeManager.callFailed = true;
                Logger.v("QoeManager", "call QoeProvider fail, error is " + t.getMessage());
            }
        }
        // A bundle with channelNum 0 counts as no data and goes to the failure branch like a null
        // result.
        if (result != null && result.getInt("channelNum") != 0) {
            Logger.d("QoeManager", "qoe info not null");
            for (String key : result.keySet()) {
                // Every bundle key is copied as an int, with getInt's default for keys that hold
                // no int.
                hashMap.put(key, Integer.valueOf(result.getInt(key)));
                Logger.d("QoeManager", "key : " + key + " value : " + result.getInt(key));
            }
            hashMap.put("status", Integer.valueOf(1));
            long currentTimeMillis = System.currentTimeMillis();
            String str;
            if (isReport) {
                qoeManager.lastReportTime = currentTimeMillis;
                str = "update last ReportTime " + qoeManager.lastReportTime;
            } else {
                qoeManager.lastCallTime = currentTimeMillis;
                str = "update last CallTime " + qoeManager.lastCallTime;
            }
            Logger.d("QoeManager", str);
            // A successful read clears the consecutive-failure count.
            if (qoeManager.retryCount.get() != 0) {
                qoeManager.retryCount.set(0);
            }
        } else {
            // Each failure adds one and restarts the 500 ms hold-off. After three failures with no
            // success between them, retryCount is 3 and the check above blocks all further calls.
            qoeManager.retryCount.addAndGet(1);
            qoeManager.lastRetryTime = System.currentTimeMillis();
            Logger.d("QoeManager", "update last RetryTime " + qoeManager.lastRetryTime);
        }
        return new QoeResult(hashMap);
    }

    @Override
    public final LinkedHashMapPack getNQoeMetrics(String type) {
        String message;
        final String tag = "NetDiagManagerImpl";
        try {
            // Only triggers the request; every path, including both error paths, returns a new
            // empty LinkedHashMapPack.
            HmsQoEApiManager.getInstance().requestNQoEMetrics(type);
            return new LinkedHashMapPack();
        } catch (NoClassDefFoundError e) {
            message = "the qoes or wireless kit need dependency";
            Logger.v(tag, message);
            return new LinkedHashMapPack();
        } catch (Throwable t) {
            // Any other error is reported to analytics as a crash and swallowed.
            message = "the qoes or wireless kit has fatal error";
            HianalyticsHelper.getInstance().reportException(t, "crash");
            Logger.v(tag, message);
            return new LinkedHashMapPack();
        }
    }

    @Override
    public final void submitTask(Interceptor.Chain chain) {
        ChainProcessor processor = ChainProcessor.INSTANCE;
        processor.getClass();
        ThreadManager threadManager = ThreadManager.SingletonHolder.INSTANCE;
        ChainProcessTask task = new ChainProcessTask(processor, chain);
        threadManager.getClass();
        try {
            ThreadPoolExcutorEnhance executor = threadManager.executor;
            // The task runs inside a SafeRunnable wrapper rather than being handed to the pool
            // directly.
            ThreadManager.SafeRunnable wrapper = new ThreadManager.SafeRunnable();
            wrapper.task = task;
            executor.execute(wrapper);
        } catch (Throwable e) {
            Logger.e("ThreadManager", "task exception!", e);
            HianalyticsHelper.getInstance().reportException(e, "crash");
        }
    }

    @Override
    public final boolean isNetworkChanged(long startTime, long endTime) {
        this.netDetectAndPolicy.getClass();
        int netWork = NetworkUtil.netWork(ContextHolder.getResourceContext());
        int checkNetworkChange = NetDetectAndPolicy.checkNetworkChange(startTime, endTime);
        Logger.i("NetDetectAndPolicy", "current_network_change : %d ,current_network_type: %d", Integer.valueOf(checkNetworkChange), Integer.valueOf(netWork));
        // Returns true when the change code is nonzero or the network type is -1. For example, a
        // change code of 0 with type -1 still returns true.
        return checkNetworkChange != 0 || netWork == -1;
    }

    @Override
    public final void stop(boolean force) {
        if (!this.initialized.get()) {
            Logger.w("NetDiagManagerImpl", "stop has error! pls check init is ok?");
            return;
        }
        // The callback is reset on every stop after initialization, even when no collection is
        // running.
        this.callback.reset();
        if (this.collecting) {
            this.netDetectAndPolicy.stopDetect(Boolean.valueOf(force));
        }
    }
}
