/*
 * Handles the popup menu of one download row. One item re-downloads the entity if the device has
 * internet and shows a message otherwise. Another item tracks a delete click and asks the fragment
 * to confirm deleting that single id. Items with other ids do nothing, and every click is reported
 * as handled.
 */
package com.talvono.browser.oversea.library.browserdownloads;

import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.lifecycle.LifecycleOwnerKt;

import app.common.ViewUtils;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import kotlin.collections.CollectionsKt;

import app.history.util.BrowserUtils;

import java.util.Collection;

public final class DownloadMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final DownloadEntity entity;
    public final BrowserDownloadFragment fragment;

    public DownloadMenuItemListener(BrowserDownloadFragment browserDownloadFragment, DownloadEntity downloadEntity) {
        this.fragment = browserDownloadFragment;
        this.entity = downloadEntity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        DownloadEntity entity = this.entity;
        BrowserDownloadFragment browserDownloadFragment = this.fragment;
        if (itemId == 2131296912) {
            // Nothing happens unless fragment.isAdded() is true.
            if (browserDownloadFragment.isAdded()) {
                ConnectivityManager connectivityManager = (ConnectivityManager) browserDownloadFragment.connectivityManager.getValue();
                // A missing ConnectivityManager is treated the same as having no internet
                // capability: only the message is shown and nothing is downloaded.
                if (connectivityManager == null || !BrowserUtils.hasInternetCapability(connectivityManager)) {
                    ViewUtils.showMessage(2131951842, browserDownloadFragment);
                } else {
                    browserDownloadFragment.redownload(entity);
                }
            }
        } else if (itemId == 2131296909) {
            AppAnalytics.INSTANCE.getClass();
            AppAnalytics.trackDownloadFragmentAction(AppAnalytics.DownloadFragmentAction.CLICK_DELETE);
            // confirmDelete takes a collection of ids, so this row passes a one-element list.
            browserDownloadFragment.confirmDelete((Collection) CollectionsKt.listOf(entity.getId()));
        }
        // Returns true even for unmatched item ids, so the popup treats every click as consumed.
        return true;
    }
}
