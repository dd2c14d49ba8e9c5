/*
 * Runs one of three jobs picked by kind, reading its two untyped fields according to that job.
 * Kind 0 passes Unit to a ContinuationHandler's tryHandle with the stored clause; kind 1 reports
 * and logs a netswitch system event; any other kind probes a site for an address, may switch DNS,
 * then reports the probe metrics.
 */
package net.zalrorix;

import kotlin.Unit;

import network.core.DetectMetrics;
import network.core.DnsRequestBatch;
import network.core.DnsUtil;
import network.core.NetDiagManager;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;

import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public final class DnsTask implements Runnable {
    public final Object source;
    public final Object target;
    public final int kind;

    /**
     * Always builds the site-probe job (kind 2), keeping the batch in source and the address in
     * target.
     */
    public DnsTask(final DnsRequestBatch src, final String dstIpAddress) {
        this.kind = 2;
        source = src;
        target = dstIpAddress;
    }

    /**
     * The arguments are stored crosswise: context goes to target and other to source, so kind 0
     * expects the handler first and kind 1 expects the time first and the event value, a String,
     * last.
     */
    public DnsTask(final Object context, final int kind, final Object other) {
        this.kind = kind;
        target = context;
        source = other;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ContinuationHandler) target).tryHandle(source, Unit.INSTANCE);
                return;
            case 1:
                LinkedHashMap<String, String> event = new LinkedHashMap<>();
                event.put("sdk_type", "UxPP");
                event.put("sdk_name", "networkkit");
                event.put("sdk_version", "6.0.7.300");
                // String concatenation turns any time object, even null, into text.
                event.put("time", target + "");
                event.put("sysevent_type", "netswitch");
                event.put("sysevent_value", (String) source);
                // Without an application context the event still goes out, labelled with a
                // placeholder name.
                if (ContextHolder.getAppContext() != null) {
                    event.put("app_name", ContextHolder.getAppContext().getPackageName());
                } else {
                    event.put("app_name", "null context");
                }
                HianalyticsHelper.getInstance().onEvent(event, "sysevent");
                Logger.v("SysEventData", "%s", event);
                return;

            default:
                final DnsRequestBatch src = (DnsRequestBatch) source;
                final String dstIpAddress = (String) target;
                // Addresses the batch already reports as detected are skipped, so nothing is
                // probed or reported.
                if (!DnsRequestBatch.isDetected(src, dstIpAddress)) {
                    HianalyticsBaseData data = null;
                    DetectMetrics result = null;
                    try {
                        // the detection call does not declare UnknownHostException; this keeps its catch legal
                        if (false) {
                            throw (UnknownHostException) null;
                        }
                        // Any failure is logged and leaves result null, which skips both the DNS
                        // switch and the report.
                        result = NetDiagManager.getInstance().detectSite(
                                dstIpAddress,
                                DnsUtil.resolveAddresses(dstIpAddress));
                    } catch (final UnknownHostException e) {
                        Logger.w("DNManager", "Connect detect with UnknownHostException ", e);
                    } catch (final Throwable e) {
                        Logger.w("DNManager", "Connect detect with error ");
                    }
                    // Switches only after a successful probe faster than the threshold while the
                    // switch count is exactly 1; with threshold 500, connectTime 320 and count 1
                    // it switches, with count 2 it does not.
                    if (result != null && result.success
                        && result.connectTime < src.threshold
                        && src.getSwitchCount() == 1) {
                        src.switchDns(dstIpAddress);
                    }
                    final long threshold = src.threshold;
                    final ExecutorService executor = DnsUtil.executor;
                    if (result == null) {
                        Logger.w("DnsUtil", "Site detect metrics is null");
                    } else {
                        data = new DnsUtil.ReportData();
                        data.put("sdk_version", "6.0.7.300");
                        data.put("dns_subtype", "site_detect");
                        data.put("trigger_type", "dns_change");
                        data.put("request_domain", result.domain);
                        // Success and failure map to two distinct fixed codes.
                        data.put("error_code", result.success ? 10020000L : 10020001L);
                        data.put("protocol_impl", "okhttp");
                        // TCP connect duration derived from the two timestamps, e.g. start 1150
                        // and end 1200 give 50.
                        data.put("tcpconn_time", result.connectEnd - result.connectStart);
                        data.put("ssl_time", result.sslTime);
                        data.put("connect_time", result.connectTime);
                        data.put("site_detect_threshold", threshold);
                        data.put("server_ip", result.serverIp);
                    }
                    if (data != null) {
                        HianalyticsHelper.getInstance().executeReportHa(data, "dns_request");
                    }
                }
                return;
        }
    }
}
