/*
 * Click handler whose kind picks between starting a download from the task list and preparing one
 * from the start-download dialog. Either way, the stored Parcelable is the input.
 */
package com.talvono.browser.oversea.downloads;

import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;


import com.talvono.browser.oversea.components.download.DownloadUrlValidator;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.ext.FragmentKt;

import kotlin.text.Regex;

public final class DownloadPrepareListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    /**
     * Must be a DownloadEntity for kind 0 and a DownloadUrlValidator otherwise; a mismatch fails
     * with ClassCastException on click.
     */
    public final Parcelable payload;

    public DownloadPrepareListener(Fragment fragment, Parcelable parcelable, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.payload = parcelable;
    }

    @Override
    public final void onClick(View view) {
        Parcelable validator = payload;
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Kind 0 needs a BrowserDownloadTaskFragment and starts the download by the
                // entity's id, throwing first if that id is null.
                BrowserDownloadTaskViewModel viewModel = ((BrowserDownloadTaskFragment) fragment).getViewModel();
                String id = ((DownloadEntity) validator).getId();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
                viewModel.startDownload(id);
                return;
            default:
                Regex regex = BrowserStartDownloadDialogFragment.FILE_NAME_REGEX;
                // Any other kind needs a BrowserStartDownloadDialogFragment, which receives the
                // validator.
                BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = (BrowserStartDownloadDialogFragment) fragment;
                DownloadUrlValidator downloadUrlValidator = (DownloadUrlValidator) validator;
                browserStartDownloadDialogFragment.prepareForDownloadClick(downloadUrlValidator);
        }
    }
}
