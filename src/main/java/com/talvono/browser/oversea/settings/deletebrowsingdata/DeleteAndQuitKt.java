/*
 * Static entry point that checks the activity is non-null and hands it and the scope to
 * launchDeleteAndQuit. The scope itself is not checked here.
 */
package com.talvono.browser.oversea.settings.deletebrowsingdata;

import android.app.Activity;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

public final class DeleteAndQuitKt {
    public static final void deleteAndQuit(Activity activity, LifecycleCoroutineScope scope) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        DeleteBrowsingDataKt.launchDeleteAndQuit(activity, scope);
    }
}
