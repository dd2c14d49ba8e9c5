/*
 * Click handler that, for kind 0, hands the stored entity to a BrowserDownloadTaskFragment to open
 * its downloaded file; only kind 0 has a branch in the switch.
 */
package com.talvono.browser.oversea.downloads;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.ext.FragmentKt;

import kotlin.text.Regex;

public final class DownloadStatusUpdateListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public final DownloadEntity entity;

    public DownloadStatusUpdateListener(Fragment fragment, DownloadEntity entity, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        DownloadEntity status = entity;
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The cast requires the fragment to be a BrowserDownloadTaskFragment whenever kind
                // is 0.
                BrowserDownloadTaskFragment browserDownloadTaskFragment = (BrowserDownloadTaskFragment) fragment;
                browserDownloadTaskFragment.openDownloadedFileOnClick(status);
                return;
        }
    }
}
