package com.talvono.browser.oversea.settings.deletebrowsingdata;

import lang.UnitValue;

import androidx.lifecycle.w_2;

import functions.Callback0;

import checks.NullChecks;

import binding.DeleteBrowsingDataBinding;

import coroutine.DispatcherHolder;

import kotlinx.coroutines.c_2;

public final class DeleteSelectedCallback implements Callback0 {
    public final DeleteBrowsingDataFragment deleteFragment;

    public DeleteSelectedCallback(DeleteBrowsingDataFragment deleteFragment) {
        this.deleteFragment = deleteFragment;
    }

    @Override
    public final Object invoke() {
        DeleteBrowsingDataFragment deleteFragment = this.deleteFragment;
        // When D() is false nothing changes, and the button stays as it was.
        if(!deleteFragment.D()) {
            return UnitValue.INSTANCE;
        }
        // Loading is turned on, and the button is disabled, made unclickable and dimmed before the
        // job starts, so repeated taps cannot launch it again; nothing here re-enables it.
        deleteFragment.setLoading(true);
        DeleteBrowsingDataBinding binding = deleteFragment.binding;
        NullChecks.checkNotNull(binding);
        binding.deleteButton.setEnabled(false);
        DeleteBrowsingDataBinding binding1 = deleteFragment.binding;
        NullChecks.checkNotNull(binding1);
        binding1.deleteButton.setClickable(false);
        DeleteBrowsingDataBinding binding2 = deleteFragment.binding;
        NullChecks.checkNotNull(binding2);
        binding2.deleteButton.setAlpha(0.6f);
        // The deletion job runs on the IO dispatcher.
        c_2.b(w_2.a(deleteFragment), DispatcherHolder.io, null, new DeleteBrowsingDataFragment$deleteSelected$1(deleteFragment, null), 2);
        return UnitValue.INSTANCE;
    }
}
