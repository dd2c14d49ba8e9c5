/*
 * Decides what a tap on a download row does, based on the view model's current mode. In editing
 * mode the tap toggles the row's id in the view model's selectedIds state flow. Otherwise a
 * completed download is opened and any other row goes to its task screen. onItemClick is a typed
 * entry point that forwards to the untyped Function3 invoke.
 */
package com.talvono.browser.oversea.library.browserdownloads;

import kotlin.Unit;

import kotlin.collections.SetsKt;

import android.view.View;

import kotlin.jvm.functions.Function3;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.data.bean.DownloadStatus;
import com.talvono.browser.oversea.ext.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import kotlin.collections.EmptySet;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DownloadItemClickHandler implements Function3 {
    public final BrowserDownloadFragment fragment;

    public DownloadItemClickHandler(BrowserDownloadFragment browserDownloadFragment) {
        this.fragment = browserDownloadFragment;
    }

    /** A row click, as the row listeners report it. */
    public final Object onItemClick(View view, int position, DownloadEntity item) {
        return invoke(view, position, item);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // obj is the row view, obj2 the position and obj3 the DownloadEntity. The position is only
        // cast to Number and never used, and a null view or item fails the checks below.
        View itemView = (View) obj;
        ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(itemView, "<unused var>");
        DownloadEntity item = (DownloadEntity) obj3;
        Intrinsics.checkNotNullParameter(item, "item");
        BrowserDownloadFragment browserDownloadFragment = this.fragment;
        // Comparing with Editing.INSTANCE matches any Editing object, because Editing.equals
        // compares by class.
        if (Intrinsics.areEqual(((DownloadSelectionMode) browserDownloadFragment.getViewModel().mode.getValue()), DownloadSelectionMode.Editing.INSTANCE)) {
            Set set = (Set) browserDownloadFragment.getViewModel().selectedIds.getValue();
            // A null selection is treated as empty for the membership test.
            if (set == null) {
                set = EmptySet.INSTANCE;
            }
            // This is the toggle. With {a, b} selected, tapping a leaves {b} and tapping c gives
            // {a, b, c}. Each branch writes a new set back to the state flow.
            if (set.contains(item.getId())) {
                BrowserDownloadViewModel viewModel = browserDownloadFragment.getViewModel();
                String id = item.getId();
                Intrinsics.checkNotNullParameter(id, "id");
                MutableStateFlow selectedIds = viewModel.selectedIds;
                selectedIds.setValue(SetsKt.minus((Set) selectedIds.getValue(), id));
            } else {
                BrowserDownloadViewModel viewModel = browserDownloadFragment.getViewModel();
                String id = item.getId();
                Intrinsics.checkNotNullParameter(id, "id");
                MutableStateFlow selectedIds = viewModel.selectedIds;
                selectedIds.setValue(SetsKt.plus((Set) selectedIds.getValue(), id));
            }
        } else if (item.getStatus() == DownloadStatus.COMPLETED) {
            browserDownloadFragment.openDownload(item);
        } else {
            // Any other row opens its single download screen.
            browserDownloadFragment.openTask(item);
        }
        return Unit.INSTANCE;
    }
}
