/*
 * Turns a delete request into a no-argument callback. It first records whether the item this
 * download screen was opened for is among the ids being deleted, then asks the fragment's view
 * model to delete them all.
 */
package com.talvono.browser.oversea.library.browserdownloads;

import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;

import app.downloads.BrowserDownloadFragmentArgs;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;

/**
 * Deletes the given ids once invoked, but does nothing unless fragment.isAdded() is true.
 */
public final class DeleteDownloadsAction implements Function0 {
    /**
     * The fragment's attachment gates the action; the fragment also supplies the nav arguments,
     * the flag being set and the view model that deletes.
     */
    public final BrowserDownloadFragment fragment;
    public final Collection<String> ids;

    public DeleteDownloadsAction(BrowserDownloadFragment browserDownloadFragment, Collection<String> collection) {
        this.fragment = browserDownloadFragment;
        this.ids = collection;
    }

    @Override
    public final Object invoke() {
        if (!this.fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        Collection<String> collection = this.ids;
        BrowserDownloadFragment browserDownloadFragment = this.fragment;
        // This is computed before the deletion request and overwritten on every run. With ids [a,
        // b] and a nav-argument id of b the flag becomes true; with ids [a] it becomes false.
        browserDownloadFragment.clearDownloadTaskFragment = CollectionsKt.contains(collection, ((BrowserDownloadFragmentArgs) browserDownloadFragment.navArgs.getValue()).id);
        BrowserDownloadViewModel viewModel = this.fragment.getViewModel();
        Intrinsics.checkNotNullParameter(collection, "ids");
        viewModel.deleteDownload(collection);
        return Unit.INSTANCE;
    }
}
