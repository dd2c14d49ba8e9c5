/*
 * Counts how many activities are currently started by adding one on each start callback and
 * subtracting one on each stop. The other lifecycle callbacks only check their arguments. The
 * count is accurate only if the tracker is registered before any activity starts, since a stop
 * without a matching start would push it below its true value.
 */
package services;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityStartTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityManager activityManager;
    /**
     * Zero means that no activity is between onStart and onStop, as seen since registration.
     */
    public int startedCount;

    public ActivityStartTracker(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The saved-state bundle is also required to be non-null here, so a null bundle throws.
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        startedCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        startedCount--;
    }
}
