/*
 * Starts deleting the selected browsing data. If the fragment is attached, it shows loading,
 * disables the delete button, makes it unclickable and dims it to 60% alpha, then calls
 * deleteSelected().
 */
package com.talvono.browser.oversea.settings.deletebrowsingdata;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import binding.DeleteBrowsingDataBinding;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;

public final class DeleteSelectedCallback implements Function0 {
    public final DeleteBrowsingDataFragment deleteFragment;

    public DeleteSelectedCallback(DeleteBrowsingDataFragment deleteFragment) {
        this.deleteFragment = deleteFragment;
    }

    @Override
    public final Object invoke() {
        DeleteBrowsingDataFragment deleteFragment = this.deleteFragment;
        // When isAdded() is false nothing changes, and the button stays as it was.
        if(!deleteFragment.isAdded()) {
            return Unit.INSTANCE;
        }
        // The button is locked before deleteSelected() starts, so further taps cannot reach it
        // while this deletion runs.
        deleteFragment.setLoading(true);
        DeleteBrowsingDataBinding binding = deleteFragment.binding;
        // binding is nullable and is read again before each use. checkNotNull throws if it is
        // null, even though isAdded() passed.
        Intrinsics.checkNotNull(binding);
        binding.deleteButton.setEnabled(false);
        DeleteBrowsingDataBinding binding1 = deleteFragment.binding;
        Intrinsics.checkNotNull(binding1);
        binding1.deleteButton.setClickable(false);
        DeleteBrowsingDataBinding binding2 = deleteFragment.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.deleteButton.setAlpha(0.6f);
        deleteFragment.deleteSelected();
        return Unit.INSTANCE;
    }
}
