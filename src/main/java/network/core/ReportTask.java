/*
 * Runs one analytics report on whatever thread executes it, choosing the report by action. Action
 * 0 sends a network detection event built from a DetectInfo payload. Any other value sends a crash
 * record stored in the crash_analytics preferences and then clears that store. The payload must
 * match the action, since it is cast without a check and a mismatch throws ClassCastException.
 */
package network.core;

import android.content.Context;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.PLSharedPreferences;
import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;

import java.util.LinkedHashMap;

public final class ReportTask implements Runnable {
    public final int action;
    public final Object payload;

    public ReportTask(int action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override public final void run() {
        switch (action) {
            case 0:
                // Report a network detection result.
                HianalyticsEvent event = new HianalyticsEvent();
                // The fields are added by chaining on each put's return value, and the event's
                // get() result is what is logged and then sent under the netdiag type.
                HianalyticsBaseData put =
                        event.put("sdk_version", "6.0.7.300");
                DetectInfo detectInfo = (DetectInfo) payload;
                HianalyticsBaseData put2 =
                        put.put("domain", detectInfo.getDomain());
                HianalyticsBaseData put3 =
                        put2.put("req_start_time", detectInfo.getDetectStartTime());
                HianalyticsBaseData put4 =
                        put3.put("req_total_time", detectInfo.getTotalTime());
                put4.put("error_code", detectInfo.getStatusCode());
                Logger.v("DetectEventListener", "the detect date :" + event.get());
                HianalyticsHelper.getInstance().onEvent(event.get(), "netdiag");
                break;
            default:
                // Report a previously stored crash, then clear it.
                CrashContext crashContext = (CrashContext) payload;
                HianalyticsHelper hianalyticsHelper =
                        HianalyticsHelper.getInstance();
                Context context = crashContext.context;
                // When reporting is not enabled for this context, nothing is read or cleared, so a
                // stored crash stays for a later run.
                if (hianalyticsHelper.isEnableReportNoSeed(context)) {
                    PLSharedPreferences pLSharedPreferences =
                            new PLSharedPreferences(context, "crash_analytics");
                    // A missing time entry is taken to mean no crash is stored, and the other
                    // fields are then not checked.
                    if (pLSharedPreferences.getString("time", null) == null) {
                        Logger.v("CrashHandler", "not report");
                    } else {
                        // LinkedHashMap keeps insertion order, so the logged map lists the keys as
                        // they are added here.
                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        hashMap.put("sdk_type", "UxPP");
                        hashMap.put("sdk_name", "networkkit");
                        hashMap.put("sdk_version", "6.0.7.300");
                        hashMap.put("crash_type", "crash");
                        // Fields absent from the store are sent as empty strings rather than null.
                        hashMap.put("time", pLSharedPreferences.getString("time", ""));
                        hashMap.put(
                                "process_id", pLSharedPreferences.getString("process_id", ""));
                        hashMap.put(
                                "thread_id", pLSharedPreferences.getString("thread_id", ""));
                        hashMap.put(
                                "thread_name", pLSharedPreferences.getString("thread_name", ""));
                        hashMap.put(
                                "exception_name",
                                pLSharedPreferences.getString("exception_name", ""));
                        hashMap.put("message", pLSharedPreferences.getString("message", ""));
                        hashMap.put(
                                "stack_trace", pLSharedPreferences.getString("stack_trace", ""));
                        HianalyticsHelper.getInstance().onEvent(hashMap, "crash");
                        Logger.v("CrashHandler", "%s", hashMap);
                        // Clearing only after the send keeps this crash from being sent again on a
                        // later run.
                        pLSharedPreferences.clear();
                    }
                }
        }
    }
}
