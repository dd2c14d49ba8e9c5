package com.talvono.browser.oversea.settings.deletebrowsingdata;

import android.app.Activity;

import androidx.lifecycle.r_2;

import checks.NullChecks;

import kotlinx.coroutines.c_2;

public final class DeleteAndQuitKt {
    /**
     * Only the activity is null-checked; the scope goes straight to the launch of the
     * delete-and-quit job.
     */
    public static final void deleteAndQuit(Activity activity, r_2 scope) {
        NullChecks.checkParameter(activity, "activity");
        c_2.b(scope, null, null, new DeleteAndQuitKt$deleteAndQuit$1(activity, null), 3);
    }
}
