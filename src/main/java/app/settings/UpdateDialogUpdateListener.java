/*
 * Handles the update button of the update dialog. Every click logs an update action, and only a
 * response with deeplinks enabled goes on to open its deeplink through a VIEW intent. If the
 * link's scheme is in LazyDefaults.appStoreSchemes, the intent is pinned to one fixed app-store
 * package. Any throwable from parsing or starting the activity is caught and passed to
 * ResultKt.createFailure, whose result is discarded, so the click shows no error. A non-forced
 * dialog is dismissed after the attempt even when it failed, while a forced dialog stays open.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvono.browser.oversea.base.data.model.UpdateResponse;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import java.util.List;

import app.settings2.LazyDefaults;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class UpdateDialogUpdateListener implements View.OnClickListener {
    public final String versionName;
    public final UpdateResponse response;
    public final UpdateDialogFragment dialog;
    public final boolean forceUpdate;

    public UpdateDialogUpdateListener(String str, UpdateResponse updateResponse, UpdateDialogFragment updateDialogFragment, boolean z) {
        this.versionName = str;
        this.response = updateResponse;
        this.dialog = updateDialogFragment;
        this.forceUpdate = z;
    }

    @Override
    public final void onClick(View view) {
        String versionName = this.versionName;
        AppAnalytics.logUpdateDialogAction(AppAnalytics.UpdateDialogAction.CLICK_UPDATE, versionName);
        UpdateResponse response = this.response;
        // With deeplinks disabled, the click only logs the action and leaves the dialog open.
        if (response.getEnableDeeplink()) {
            String deeplink = response.getDeeplink();
            UpdateDialogFragment dialog = this.dialog;
            try {
                Uri uri = Uri.parse(deeplink);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory("android.intent.category.DEFAULT");
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, required if getContext() returns a context that is
                // not an activity.
                intent.setFlags(268435456);
                // Only a scheme found in the list restricts the intent to the fixed package; any
                // other scheme lets the system choose the handler.
                if (CollectionsKt.contains((Iterable) (List) LazyDefaults.appStoreSchemes.getValue(), uri.getScheme())) {
                    intent.setPackage("com.obtezo.appstore.lite");
                }
                Context context = dialog.getContext();
                // A null context, as when the dialog is detached, means the intent is silently
                // never started.
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            // Only non-forced updates call dismiss() on the dialog afterwards.
            if (!this.forceUpdate) {
                dialog.dismiss();
            }
        }
    }
}
