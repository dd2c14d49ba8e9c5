/*
 * Sends a detection result to the analytics report executor as a ReportTask after the base
 * listener handles the event; when reporting is disabled for the resource context or no result
 * exists, it logs the reason instead.
 */
package network.core;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;

public final class DetectEventListener extends DetectListener {
    @Override // network.core.DetectListener
    public final void reportEvent(DetectEvent detectEvent) {
        super.reportEvent(detectEvent);
        DetectResult detectResult = this.result;
        String str;
        // The switch is checked first, so a disabled switch wins even when a result is present.
        if (!HianalyticsHelper.getInstance().isEnableReportNoSeed(ContextHolder.getResourceContext())) {
            str = "HianalyticsHelper report disable, and return!";
        } else if (detectResult != null) {
            HianalyticsHelper.getInstance().getReportExecutor().execute(new ReportTask(0, detectResult));
            return;
        } else {
            str = "the detect data has error! detect == null";
        }
        Logger.i("DetectEventListener", str);
    }
}
