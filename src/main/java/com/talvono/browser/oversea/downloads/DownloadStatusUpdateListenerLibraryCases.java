/*
 * On each click, this listener hands the held fragment and a new start-dialog update lambda, built
 * from the held entity, to FragmentKt.safeSuspend.
 */
package com.talvono.browser.oversea.downloads;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.ext.FragmentKt;

import kotlin.text.Regex;

/**
 * The case split from DownloadStatusUpdateListener that only DownloadUiUpdateTask (constructed by
 * nothing) builds: kind 1 runs a compiled suspend lambda of the start dialog
 * (BrowserStartDownloadDialogFragment$updateUI$5$2$1, not in the tree).
 */
public final class DownloadStatusUpdateListenerLibraryCases implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public final DownloadEntity entity;

    public DownloadStatusUpdateListenerLibraryCases(Fragment fragment, DownloadEntity entity, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The fields are read into locals once per click before they are passed on.
        DownloadEntity status = entity;
        Fragment fragment = this.fragment;
        // The switch has only a default branch, so every kind value runs the same code.
        switch (this.kind) {
            default:
                Regex regex = BrowserStartDownloadDialogFragment.FILE_NAME_REGEX;
                // The held fragment must be a BrowserStartDownloadDialogFragment, or this cast
                // throws ClassCastException.
                BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = (BrowserStartDownloadDialogFragment) fragment;
                // The dialog is both the fragment safeSuspend runs against and an argument of the
                // lambda.
                FragmentKt.safeSuspend(browserStartDownloadDialogFragment, new BrowserStartDownloadDialogFragment$updateUI$5$2$1(status, browserStartDownloadDialogFragment, null));
        }
    }
}
