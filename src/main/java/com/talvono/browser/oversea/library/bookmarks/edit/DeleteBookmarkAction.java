/*
 * Runs a bookmark deletion as a no-argument callback. When it is invoked while the fragment is
 * attached, it launches the body returned by fragment.deleteBookmark on the IO dispatcher, inside
 * the fragment's lifecycle scope.
 */
package com.talvono.browser.oversea.library.bookmarks.edit;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import android.app.Activity;

import kotlinx.coroutines.Dispatchers;

public final class DeleteBookmarkAction implements Function0 {
    public final EditBookmarkFragment fragment;
    public final Activity bookmark;

    public DeleteBookmarkAction(EditBookmarkFragment editBookmarkFragment, Activity activityHost) {
        this.fragment = editBookmarkFragment;
        this.bookmark = activityHost;
    }

    @Override
    public final Object invoke() {
        // Nothing happens unless fragment.isAdded() is true.
        if (!this.fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        // deleteBookmark is called on the invoking thread to build the coroutine body, and only
        // that body runs on IO. The lifecycle scope cancels it once the fragment's lifecycle is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, this.fragment.deleteBookmark(this.bookmark));
        return Unit.INSTANCE;
    }
}
