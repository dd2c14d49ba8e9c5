/*
 * A text watcher whose kind selects a behaviour. Only kind 0 acts, and only in onTextChanged,
 * where target is treated as a BrowserHistoryOrBookmarkSearchView. It toggles that view's clear
 * icon and passes the current text to the view's listener callback. Every other kind, and the
 * other two callbacks, do nothing.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;
import com.talvono.browser.oversea.view.BrowserHistoryOrBookmarkSearchView;

import kotlin.jvm.internal.Intrinsics;


import kotlin.text.StringsKt;

public final class ForwardingTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public ForwardingTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreEditable(Editable editable) {
    }

    private final void onChangeAfter(int i, int i2, int i3, CharSequence input) {
    }

    private final void onChangeBefore(int i, int i2, int i3, CharSequence input) {
    }

    private final void onChangeDuring(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int unused = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0: {
                // For kind 0, target must be a BrowserHistoryOrBookmarkSearchView, or the cast
                // throws ClassCastException. The icon is set to GONE (8) for null or
                // whitespace-only text and to VISIBLE (0) otherwise.
                BrowserHistoryOrBookmarkSearchView searchView = (BrowserHistoryOrBookmarkSearchView) this.target;
                ((ImageView) searchView.binding.clearIcon).setVisibility(charSequence == null || StringsKt.isBlank(charSequence) ? 8 : 0);
                // Null text stops here. Blank text that is not null is still forwarded, so the
                // listener also receives whitespace-only queries.
                if (charSequence == null) {
                    return;
                }
                Function1<? super String, kotlin.Unit> searchHistoryCallback = searchView.listener;
                // The listener is optional; without one, a text change only updates the icon.
                if (searchHistoryCallback != null) {
                    searchHistoryCallback.invoke(charSequence.toString());
                }
                return;
            }
            default:
                return;
        }
    }
}
