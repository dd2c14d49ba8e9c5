/*
 * Click handler whose kind picks the action. For 0 it starts the entity's download through the
 * task fragment's view model. For any other value it acts as the start-download dialog's resume
 * button: it logs CLICK_RESUME, then starts the download only when an internet-capable network is
 * available.
 */
package com.talvono.browser.oversea.downloads;

import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import app.history.util.BrowserUtils;
import app.common.ViewUtils;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import kotlin.text.Regex;

public final class DownloadStartOrResumeListener implements View.OnClickListener {
    public final int kind;
    public final DownloadEntity entity;
    /**
     * Must be a BrowserDownloadTaskFragment for kind 0 and a BrowserStartDownloadDialogFragment
     * for any other kind, or the cast in onClick throws.
     */
    public final Fragment fragment;

    public DownloadStartOrResumeListener(Fragment fragment, DownloadEntity entity, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        DownloadEntity downloadEntity = this.entity;
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                BrowserDownloadTaskViewModel viewModel = ((BrowserDownloadTaskFragment) fragment).getViewModel();
                String id = downloadEntity.getId();
                // A null id throws here, so the view model never receives it.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
                viewModel.startDownload(id);
                return;
            default:
                Regex regex = BrowserStartDownloadDialogFragment.FILE_NAME_REGEX;
                AppAnalytics appAnalytics = AppAnalytics.INSTANCE;
                AppAnalytics.StartDownloadDialogAction startDownloadDialogAction = AppAnalytics.StartDownloadDialogAction.CLICK_RESUME;
                BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = (BrowserStartDownloadDialogFragment) fragment;
                AppAnalytics.StartDownloadDialogSource startDownloadDialogSource = browserStartDownloadDialogFragment.downloadSource;
                appAnalytics.getClass();
                // The click is logged before the connectivity check, so a resume click without a
                // network is still counted.
                AppAnalytics.logStartDownloadDialog(startDownloadDialogAction, startDownloadDialogSource);
                ConnectivityManager connectivityManager = browserStartDownloadDialogFragment.getConnectivityManager();
                // When there is no ConnectivityManager, the case is handled as no network: the
                // same message shows and startDownload is skipped.
                if (connectivityManager == null || !BrowserUtils.hasInternetCapability(connectivityManager)) {
                    // no-network message
                    ViewUtils.showMessage(2131951842, browserStartDownloadDialogFragment);
                } else {
                    browserStartDownloadDialogFragment.startDownload(downloadEntity);
                }
        }
    }
}
