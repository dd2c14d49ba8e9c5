/*
 * When invoked as a Function0, switches the start-download dialog from its progress view to its
 * download button for a given entity. It hides the file-size progress bar, shows the button and
 * refreshes progress from the entity. It then launches a coroutine on the fragment with the entity
 * and the resumed flag, restyles the button and replaces its click listener. It returns Unit.
 */
package com.talvono.browser.oversea.downloads;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.download.binding.BrowserDownloadBinding;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.view.TextProgressBar;

public final class DownloadUiUpdateTask implements kotlin.jvm.functions.Function0 {
    public final BrowserStartDownloadDialogFragment fragment;
    public final DownloadEntity entity;
    public final boolean resumed;

    public DownloadUiUpdateTask(BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment, DownloadEntity downloadEntity, boolean resumed) {
        this.fragment = browserStartDownloadDialogFragment;
        this.entity = downloadEntity;
        this.resumed = resumed;
    }

    @Override
    public final Object invoke() {
        BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = this.fragment;
        // The fragment's binding is re-read and null-checked before each use, so invoking this
        // while the binding is null throws NullPointerException at the first check.
        BrowserDownloadBinding browserDownloadBinding = browserStartDownloadDialogFragment.binding;
        // Visibility 8 is View.GONE, so the progress bar takes no space, and the button then gets
        // 0, which is View.VISIBLE.
        kotlin.jvm.internal.Intrinsics.checkNotNull(browserDownloadBinding);
        ((TextProgressBar) browserDownloadBinding.fileSizeProgressView).setVisibility(8);
        BrowserDownloadBinding browserDownloadBinding2 = browserStartDownloadDialogFragment.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(browserDownloadBinding2);
        ((TextView) browserDownloadBinding2.downloadButton).setVisibility(0);
        DownloadEntity downloadEntity = this.entity;
        // Progress is updated synchronously, before the coroutine is launched.
        browserStartDownloadDialogFragment.updateProgress(downloadEntity);
        // The resumed flag given to the constructor is passed on only to this coroutine.
        FragmentKt.safeSuspend(browserStartDownloadDialogFragment, new BrowserStartDownloadDialogFragment$updateUI$5$1(downloadEntity, browserStartDownloadDialogFragment, this.resumed, null));
        BrowserDownloadBinding browserDownloadBinding3 = browserStartDownloadDialogFragment.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(browserDownloadBinding3);
        ((TextView) browserDownloadBinding3.downloadButton).setBackgroundResource(2131230887);
        BrowserDownloadBinding browserDownloadBinding4 = browserStartDownloadDialogFragment.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(browserDownloadBinding4);
        BrowserDownloadBinding browserDownloadBinding5 = browserStartDownloadDialogFragment.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(browserDownloadBinding5);
        // The text colour is resolved against the root view's context, so it follows that
        // context's theme.
        int textColor = androidx.core.content.ContextCompat.getColor(((ConstraintLayout) browserDownloadBinding5.getRoot()).getContext(), 2131100809);
        ((TextView) browserDownloadBinding4.downloadButton).setTextColor(textColor);
        BrowserDownloadBinding browserDownloadBinding6 = browserStartDownloadDialogFragment.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(browserDownloadBinding6);
        DownloadStatusUpdateListener downloadStatusUpdateListener = new DownloadStatusUpdateListener(browserStartDownloadDialogFragment, downloadEntity, 1);
        ((TextView) browserDownloadBinding6.downloadButton).setOnClickListener(downloadStatusUpdateListener);
        return kotlin.Unit.INSTANCE;
    }
}
