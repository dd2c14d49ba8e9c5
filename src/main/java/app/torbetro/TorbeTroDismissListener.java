/*
 * Holds a TorbeTroFragment and serves as a DialogInterface dismiss listener registered on its
 * behalf.
 */
package app.torbetro;

import android.content.DialogInterface;

import com.talvono.browser.oversea.home.torbetro.TorbeTroFragment;

public final class TorbeTroDismissListener implements DialogInterface.OnDismissListener {

    public final TorbeTroFragment fragment;

    public TorbeTroDismissListener(final TorbeTroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Nothing to do when the dialog is dismissed.
    }
}
