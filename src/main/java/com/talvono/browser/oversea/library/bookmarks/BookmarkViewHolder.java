/*
 * Builds the bookmark list page inside a given LinearLayout. The constructor inflates a child
 * layout, looks up its list, hint and progress views, and wraps them in a BookmarkBinding. It then
 * attaches a BookmarkAdapter that reports to the same interactor. Every back press is consumed and
 * becomes an edit-mode call on the interactor, chosen by the current mode.
 */
package com.talvono.browser.oversea.library.bookmarks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.base.view.HintView;


import com.talvono.browser.oversea.library.LibraryPageView;

import mozilla.components.support.base.feature.UserInteractionHandler;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkViewHolder extends LibraryPageView implements UserInteractionHandler {
    public final BookmarkAdapter adapter;
    public final BookmarkBinding binding;
    public final BookmarkInteractor interactor;
    public BookmarkFragmentState.Mode mode;

    public final boolean isDragEnabled() {
        return false;
    }

    /**
     * interactor must be non-null or the check throws. The inflated view is added to linearLayout
     * before its children are checked, so a failed lookup throws after that view is already
     * attached.
     */
    public BookmarkViewHolder(LinearLayout linearLayout, BookmarkInteractor interactor) {
        super(linearLayout);
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.interactor = interactor;
        View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(2131492905, linearLayout, false);
        linearLayout.addView(inflate);
        // i holds the id to report if the next lookup returns null. It moves forward before each
        // lookup, so the exception below names the first view that is missing.
        int i = R.id.bookmarkList;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131296474);
        if (recyclerView != null) {
            i = R.id.hint_progress_bar;
            HintView hintView = (HintView) ViewBindings.findChildViewById(inflate, 2131296476);
            if (hintView != null) {
                i = R.id.progress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, 2131296477);
                if (progressBar != null) {
                    // the inflated root is expected to be a ConstraintLayout
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    this.binding = new BookmarkBinding(recyclerView, hintView, progressBar);
                    // Starts in normal mode. onBackPressed reads mode to choose the
                    // interactor call.
                    this.mode = new BookmarkFragmentState.Mode.Normal(true);
                    BookmarkAdapter bookmarkAdapter = new BookmarkAdapter(interactor);
                    this.adapter = bookmarkAdapter;
                    recyclerView.setAdapter(bookmarkAdapter);
                    return;
                }
            }
        }
        // Reached only when one of the three lookups fails; the message carries that id's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onBackPressed() {
        if (this.mode instanceof BookmarkFragmentState.Mode.Selecting) {
            this.interactor.enterEditMode();
        } else {
            this.interactor.exitEditMode();
        }
        return true;
    }
}
