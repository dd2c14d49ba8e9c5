/*
 * Handles the dismissive button of the update dialog. For a forced update, it logs an exit click,
 * finishes the host activity and kills the app's own process. Otherwise it logs an ignore click
 * and dismisses the dialog.
 */
package app.settings;

import android.app.Activity;
import android.os.Process;
import android.view.View;

import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

public final class UpdateDialogIgnoreListener implements View.OnClickListener {
    public final boolean forceUpdate;
    public final String versionName;
    public final UpdateDialogFragment dialog;

    public UpdateDialogIgnoreListener(boolean z, String str, UpdateDialogFragment updateDialogFragment) {
        this.forceUpdate = z;
        this.versionName = str;
        this.dialog = updateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        String versionName = this.versionName;
        UpdateDialogFragment dialog = this.dialog;
        boolean z = this.forceUpdate;
        if (z) {
            AppAnalytics.logUpdateDialogAction(AppAnalytics.UpdateDialogAction.CLICK_EXIT, versionName);
            Activity activity = dialog.getActivity();
            // getActivity() can be null when the dialog is detached, and the process is killed in
            // either case.
            if (activity != null) {
                activity.finish();
            }
            // Killing the app's own pid ends the whole process at once, so nothing after this call
            // is expected to run.
            Process.killProcess(Process.myPid());
            return;
        }
        AppAnalytics.logUpdateDialogAction(AppAnalytics.UpdateDialogAction.CLICK_IGNORE, versionName);
        dialog.dismiss();
    }
}
