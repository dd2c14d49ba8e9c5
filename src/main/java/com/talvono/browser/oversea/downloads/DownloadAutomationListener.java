/*
 * Click handler for the start-download dialog. Its int kind picks which prepare-for-download
 * coroutine to launch on the fragment through FragmentKt.safeSuspend, and the stored Parcelable is
 * passed as that coroutine's input.
 */
package com.talvono.browser.oversea.downloads;

import android.os.Parcelable;
import android.view.View;

import com.talvono.browser.oversea.browser.ext.DownloadAutomationApp;
import com.talvono.browser.oversea.components.download.SimpleDownloadState;
import com.talvono.browser.oversea.ext.FragmentKt;

import kotlin.text.Regex;

public final class DownloadAutomationListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind: a SimpleDownloadState for 0 and a DownloadAutomationApp
     * for any other value, or the cast in onClick throws ClassCastException.
     */
    public final Parcelable payload;
    public final BrowserStartDownloadDialogFragment fragment;

    public DownloadAutomationListener(BrowserStartDownloadDialogFragment fragment, Parcelable parcelable, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.payload = parcelable;
    }

    @Override
    public final void onClick(View view) {
        Parcelable extra  = this.payload;
        BrowserStartDownloadDialogFragment fragment = this.fragment;
        // Kind 0 and every other kind differ only in the cast and in the coroutine class that is
        // launched.
        switch (this.kind) {
            case 0:
                Regex regex = BrowserStartDownloadDialogFragment.FILE_NAME_REGEX;
                FragmentKt.safeSuspend(fragment, new BrowserStartDownloadDialogFragment$prepareForDownload$1$1(fragment, (SimpleDownloadState) extra, null));
                return;

            default:
                Regex regex2 = BrowserStartDownloadDialogFragment.FILE_NAME_REGEX;
                FragmentKt.safeSuspend(fragment, new BrowserStartDownloadDialogFragment$prepareForDownload$5$1(fragment, (DownloadAutomationApp) extra, null));
        }
    }
}
