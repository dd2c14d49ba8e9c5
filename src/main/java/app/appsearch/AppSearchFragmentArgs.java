/*
 * Arguments of the app search screen: a non-null query string and an int index that getStartFrom
 * maps to an analytics enum constant. fromBundle requires both keys and rejects a null query.
 * equals and hashCode combine both fields.
 */
package app.appsearch;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class AppSearchFragmentArgs implements NavArgs {
    public final String searchQuery;
    public final int from;

    public AppSearchFragmentArgs(String searchQuery, int from) {
        this.searchQuery = searchQuery;
        this.from = from;
    }

    public static final AppSearchFragmentArgs fromBundle(Bundle bundle) {
        // Set before any read so that unparcelling the bundle uses this class's loader.
        bundle.setClassLoader(AppSearchFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("searchQuery")) {
            throw new IllegalArgumentException("Required argument \"searchQuery\" is missing and does not have an android:defaultValue");
        }
        String searchQuery = bundle.getString("searchQuery");
        if (searchQuery == null) {
            throw new IllegalArgumentException("Argument \"searchQuery\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("from")) {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        // Presence was checked above; the int is not range-checked here, so a bad value only fails
        // later in getStartFrom.
        int from = bundle.getInt("from");
        return new AppSearchFragmentArgs(searchQuery, from);
    }

    // Where the search was started from: the enum constant at index from.
    public final AppAnalytics.StartAppSearchFrom getStartFrom() {
        // from must lie in 0..values().length-1, otherwise this throws
        // ArrayIndexOutOfBoundsException; values() returns a new array on each call.
        return AppAnalytics.StartAppSearchFrom.values()[from];
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppSearchFragmentArgs)) return false;
        AppSearchFragmentArgs that = (AppSearchFragmentArgs) other;
        if (!Intrinsics.areEqual(this.searchQuery, that.searchQuery)) return false;
        if (this.from != that.from) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode(from) is from itself. Example: query "a" (97) and from 2 give 97*31 + 2
        // = 3009.
        return Integer.hashCode(from) + (searchQuery.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AppSearchFragmentArgs(searchQuery=" + searchQuery + ", from=" + from + ")";
    }
}
