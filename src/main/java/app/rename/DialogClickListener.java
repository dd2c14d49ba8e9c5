/*
 * One click listener class serves two buttons of the start-download dialog, chosen by kind. Kind 0
 * reports a pending click to analytics with the fragment's download source and shows a "coming
 * soon" message. Any other kind sends a dismiss action to the parent fragment manager and closes
 * the dialog.
 */
package app.rename;

import android.view.View;

import app.common.ViewUtils;
import androidx.core.os.BundleKt;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import kotlin.Pair;
import kotlin.text.Regex;

public final /* synthetic */ class DialogClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ BrowserStartDownloadDialogFragment fragment;

    /**
     * Kind is fixed for the listener's life. Only 0 is matched explicitly, so every other value,
     * not just 1, takes the dismiss branch.
     */
    public /* synthetic */ DialogClickListener(BrowserStartDownloadDialogFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BrowserStartDownloadDialogFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                Regex regex = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                AppAnalytics.INSTANCE.getClass();
                AppAnalytics.trackStartDownloadDialog(AppAnalytics.StartDownloadDialogAction.CLICK_PENDING, fragment.getDownloadSource());
                ViewUtils.showMessage(R.string.br_coming_soon, fragment);
                return;
            default:
                Regex regex2 = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                // The "dismiss" result goes out under the "start_download" key before dismissAllowingStateLoss() runs.
                fragment.getParentFragmentManager().setFragmentResult("start_download", BundleKt.bundleOf(new Pair("action", "dismiss")));
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where plain dismiss would throw IllegalStateException.
                fragment.dismissAllowingStateLoss();
                return;
        }
    }
}
