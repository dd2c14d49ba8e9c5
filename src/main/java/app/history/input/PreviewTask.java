/*
 * Runs a deferred step chosen by kind. Kind 0 passes a scan result string to the holder's
 * callback, and any other kind does nothing.
 */
package app.history.input;

import com.talvono.browser.oversea.search.qr.QrFragment;

/** @noinspection ALL*/
public final class PreviewTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public PreviewTask(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                QrFragment.ScanAnalyzerHolder holder = (QrFragment.ScanAnalyzerHolder) target;
                String scanResult = (String) extra;
                // The callback runs on whichever thread runs this task, and target and extra are
                // cast here without checks.
                holder.getCallback().invoke(scanResult);
                return;
        }
    }
}
