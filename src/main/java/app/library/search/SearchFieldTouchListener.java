/*
 * Touch handler for the history-or-bookmark search dialog. Any touch on the view it is attached to
 * hides the keyboard and removes focus from the search view's text field, so the user can scroll
 * results without typing.
 */
package app.library.search;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;


import mozilla.components.support.ktx.android.view.ViewKt;

import com.talvono.browser.oversea.library.SearchHistoryOrBookmarkDialogFragment;
import com.talvono.browser.oversea.view.BrowserHistoryOrBookmarkSearchView;

public final class SearchFieldTouchListener implements View.OnTouchListener {

    public final SearchHistoryOrBookmarkDialogFragment fragment;

    public SearchFieldTouchListener(SearchHistoryOrBookmarkDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        com.talvono.browser.oversea.databinding.SearchHistoryOrBookmarkDialogBinding pair = fragment.binding;
        // Throws NullPointerException if the fragment's binding is null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(pair);
        BrowserHistoryOrBookmarkSearchView browserHistoryOrBookmarkSearchView = (BrowserHistoryOrBookmarkSearchView) pair.searchView;
        ViewKt.hideKeyboard((EditText) browserHistoryOrBookmarkSearchView.binding.editText);
        ((EditText) browserHistoryOrBookmarkSearchView.binding.editText).clearFocus();
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
