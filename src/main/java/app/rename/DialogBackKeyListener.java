/*
 * Listens for key events on the start-download dialog. When the back key is released, it posts a
 * "start_download" fragment result to the parent fragment manager, carrying the fragment's
 * close-web-on-dismiss flag.
 */
package app.rename;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import androidx.core.os.BundleKt;

import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;

import kotlin.Pair;
import kotlin.text.Regex;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final BrowserStartDownloadDialogFragment fragment;

    public DialogBackKeyListener(BrowserStartDownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Regex regex = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
        // Code 4 is KeyEvent.KEYCODE_BACK and action 1 is ACTION_UP, so the result goes out once
        // per press, on release, and not also on the down event.
        if (keyCode == 4 && keyEvent.getAction() == 1) {
            Pair[] pairArr = new Pair[1];
            BrowserStartDownloadDialogFragment fragment = this.fragment;
            FragmentManager manager = fragment.getParentFragmentManager();
            Boolean closeWeb = fragment.isCloseWebOnDismiss();
            pairArr[0] = new Pair("close_web_on_dialog_dismiss", Boolean.valueOf(closeWeb.booleanValue()));
            manager.setFragmentResult("start_download", BundleKt.bundleOf(pairArr));
        }
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs after the result is posted, including on a key release that matched.
        return false;
    }
}
