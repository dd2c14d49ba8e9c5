/*
 * Function0 supplier for the start-download dialog, returning one of two values chosen by kind.
 * Kind 0 gives the ConnectivityManager system service from the fragment's context. Any other kind
 * gives the "close_web_on_dialog_dismiss" argument as a Boolean.
 */
package app.rename;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;

import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;

import kotlin.text.Regex;

public final /* synthetic */ class DialogValueProvider implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ BrowserStartDownloadDialogFragment fragment;

    public /* synthetic */ DialogValueProvider(BrowserStartDownloadDialogFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                Regex regex = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                Context context = fragment.getContext();
                // getContext returns null while the fragment is not attached to a host, and then
                // the supplier yields null instead of a service.
                if (context != null) {
                    return (ConnectivityManager) ContextCompat.getSystemService(context, ConnectivityManager.class);
                }
                return null;
            default:
                Regex regex2 = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                BaseBundle bundle = fragment.getArguments();
                // Missing arguments give false, and so does a bundle without the key, because
                // BaseBundle.getBoolean defaults to false. This is the same key that
                // DialogBackKeyListener writes into its start_download result.
                return Boolean.valueOf(bundle != null ? bundle.getBoolean("close_web_on_dialog_dismiss") : false);
        }
    }
}
