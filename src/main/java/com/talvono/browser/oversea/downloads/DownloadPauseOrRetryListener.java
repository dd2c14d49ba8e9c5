/*
 * Click handler whose kind picks between two screens. For 0 it pauses the entity's download
 * through the task fragment's view model. For any other value it acts as the start-download
 * dialog's retry button: it logs the click, then restarts the download only when a network with
 * internet capability is present.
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

public final class DownloadPauseOrRetryListener implements View.OnClickListener {
    public final int kind;
    public final DownloadEntity entity;
    /**
     * Cast in onClick to BrowserDownloadTaskFragment for kind 0 and to
     * BrowserStartDownloadDialogFragment otherwise, so the fragment must match the kind.
     */
    public final Fragment fragment;

    public DownloadPauseOrRetryListener(Fragment fragment, DownloadEntity entity, int i) {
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
                // Throws if the entity has a null id, before the view model is called.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
                viewModel.pauseDownload(id);
                return;
            default:
                Regex regex = BrowserStartDownloadDialogFragment.FILE_NAME_REGEX;
                AppAnalytics appAnalytics = AppAnalytics.INSTANCE;
                AppAnalytics.StartDownloadDialogAction startDownloadDialogAction = AppAnalytics.StartDownloadDialogAction.CLICK_RETRY;
                BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = (BrowserStartDownloadDialogFragment) fragment;
                AppAnalytics.StartDownloadDialogSource startDownloadDialogSource = browserStartDownloadDialogFragment.downloadSource;
                appAnalytics.getClass();
                // The retry click is recorded with the dialog's download source before the network
                // check, so it is logged even when the download does not start.
                AppAnalytics.logStartDownloadDialog(startDownloadDialogAction, startDownloadDialogSource);
                ConnectivityManager connectivityManager = browserStartDownloadDialogFragment.getConnectivityManager();
                // A missing ConnectivityManager is treated the same as no connection.
                if (connectivityManager == null || !BrowserUtils.hasInternetCapability(connectivityManager)) {
                    // no-network message
                    ViewUtils.showMessage(2131951842, browserStartDownloadDialogFragment);
                } else {
                    browserStartDownloadDialogFragment.startDownload(downloadEntity);
                }
        }
    }
}
