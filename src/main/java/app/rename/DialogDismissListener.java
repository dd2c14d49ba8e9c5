/*
 * Dismiss listener shared by two owners and told apart by kind. With kind 0 the target is the
 * start-download dialog fragment and no further work is done. With any other kind the target is a
 * MenuButton: its dialog reference is cleared and its visibility observers are notified.
 */
package app.rename;

import android.content.DialogInterface;

import app.browser.dispatch.DataMapper;

import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.view.menu.MenuButton;

import kotlin.text.Regex;

public final /* synthetic */ class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    /**
     * The target's runtime type must match kind. Any non-zero kind needs a MenuButton, or the cast
     * in onDismiss throws ClassCastException.
     */
    public /* synthetic */ DialogDismissListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Regex regex = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = (BrowserStartDownloadDialogFragment) obj;
                browserStartDownloadDialogFragment.getClass();
                return;
            default:
                MenuButton menuButton = (MenuButton) obj;
                // Dropping the reference means the button no longer points at a dialog that has
                // already been dismissed.
                menuButton.dialog = null;
                menuButton.getVisibilityObservers().notifyObservers(new DataMapper(13));
                return;
        }
    }
}
