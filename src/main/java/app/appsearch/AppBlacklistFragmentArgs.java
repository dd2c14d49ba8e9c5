/*
 * Holds the two string arguments of the app blacklist screen and rebuilds them from a navigation
 * Bundle. fromBundle requires both keys to be present and rejects a null appName, but accepts a
 * null appIcon. equals, hashCode and toString cover both fields.
 */
package app.appsearch;


import android.os.Bundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class AppBlacklistFragmentArgs implements NavArgs {
    public final String appName;
    public final String appIcon;

    public AppBlacklistFragmentArgs(String appName, String appIcon) {
        this.appName = appName;
        this.appIcon = appIcon;
    }

    public static final AppBlacklistFragmentArgs fromBundle(Bundle bundle) {
        // Set before any read so that unparcelling the bundle uses this class's loader.
        bundle.setClassLoader(AppBlacklistFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("appName")) {
            throw new IllegalArgumentException("Required argument \"appName\" is missing and does not have an android:defaultValue");
        }
        String appName = bundle.getString("appName");
        if (appName == null) {
            throw new IllegalArgumentException("Argument \"appName\" is marked as non-null but was passed a null value.");
        }
        // appIcon must exist as a key, but unlike appName its value may be null.
        if (!bundle.containsKey("appIcon")) {
            throw new IllegalArgumentException("Required argument \"appIcon\" is missing and does not have an android:defaultValue");
        }
        String appIcon = bundle.getString("appIcon");
        return new AppBlacklistFragmentArgs(appName, appIcon);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppBlacklistFragmentArgs)) {
            return false;
        }
        AppBlacklistFragmentArgs that = (AppBlacklistFragmentArgs) other;
        if (!Intrinsics.areEqual(this.appName, that.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appIcon, that.appIcon)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // appName is dereferenced directly, relying on the non-null value that fromBundle
        // enforces; a null appIcon adds 0. Example: appName "a" (hash 97) with appIcon null gives
        // 97*31 + 0 = 3007.
        int result = appName.hashCode() * 31;

        int appIconHash;
        if (appIcon == null) appIconHash = 0;
        else appIconHash = appIcon.hashCode();

        return result + appIconHash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("AppBlacklistFragmentArgs(appName=").append(appName).append(", appIcon=").append(appIcon).append(")").toString();
    }
}
