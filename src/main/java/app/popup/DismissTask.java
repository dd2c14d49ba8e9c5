/*
 * Disposal step whose request id selects what to release. Id 0 tears down a Compose popup window,
 * 1 cancels every Cancellable held by a callback, and any other id sets a field of the target to
 * null. dispose takes no arguments, so both the id and the target are fixed at construction.
 */
package app.popup;

import androidx.compose.ui.platform.WrappedComposition;
import androidx.compose.ui.window.PopupLayout;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import callbacks.CancellableCallback;
import cancellation.Cancellable;
import runtime.DisposableResult;

/**
 * Disposal action; the request id selects which kind of target is released.
 */
public final class DismissTask implements DisposableResult {
    public final int requestId;
    public final Object response;

    public DismissTask(int requestId, Object response) {
        this.requestId = requestId;
        this.response = response;
    }

    @Override
    public final void dispose() {
        switch (this.requestId) {
            case 0:
                // The composition is released and dropped before removeViewImmediate takes the
                // popup out of its window synchronously.
                PopupLayout popupLayout = (PopupLayout) this.response;
                WrappedComposition wrappedComposition = popupLayout.c;
                if (wrappedComposition != null) {
                    wrappedComposition.a();
                }
                popupLayout.c = null;
                popupLayout.requestLayout();
                ViewTreeLifecycleOwner.b(popupLayout, null);
                popupLayout.n.removeViewImmediate(popupLayout);
                return;
            case 1:
                // Cancellables are cancelled in list order; an exception from one stops the rest.
                for (Cancellable cancellable : ((CancellableCallback) this.response).cancellables) {
                    cancellable.cancel();
                }
                return;
            default:
                ((androidx.compose.foundation.lazy.layout.c_2.a_2) this.response).d = null;
                return;
        }
    }
}
