/*
 * Arguments of the recommended-app search screen: a query, a package name and an int origin, read
 * back from a navigation Bundle. fromBundle checks keys in a fixed order and throws
 * IllegalArgumentException on the first missing key or null string, so each error names a single
 * argument. hashCode relies on both strings being non-null.
 */
package app.appsearch;


import android.os.Bundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendAppSearchFragmentArgs implements NavArgs {
    public final String searchQuery;
    public final String searchPackageName;
    public final int from;

    public RecommendAppSearchFragmentArgs(String searchQuery, String searchPackageName, int from) {
        this.searchQuery = searchQuery;
        this.searchPackageName = searchPackageName;
        this.from = from;
    }

    public static final RecommendAppSearchFragmentArgs fromBundle(Bundle bundle) {
        // Set before any read so that unparcelling the bundle uses this class's loader.
        bundle.setClassLoader(RecommendAppSearchFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("searchQuery")) {
            throw new IllegalArgumentException("Required argument \"searchQuery\" is missing and does not have an android:defaultValue");
        }
        String query = bundle.getString("searchQuery");
        if (query == null) {
            throw new IllegalArgumentException("Argument \"searchQuery\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("searchPackageName")) {
            throw new IllegalArgumentException("Required argument \"searchPackageName\" is missing and does not have an android:defaultValue");
        }
        // Unlike an optional string, a null package name is rejected just like a null query.
        String packageName = bundle.getString("searchPackageName");
        if (packageName == null) {
            throw new IllegalArgumentException("Argument \"searchPackageName\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("from")) {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        // from is read without any range check.
        int from = bundle.getInt("from");
        return new RecommendAppSearchFragmentArgs(query, packageName, from);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecommendAppSearchFragmentArgs)) return false;
        RecommendAppSearchFragmentArgs that = (RecommendAppSearchFragmentArgs) other;
        if (!Intrinsics.areEqual(this.searchQuery, that.searchQuery)) return false;
        if (!Intrinsics.areEqual(this.searchPackageName, that.searchPackageName)) return false;
        // All three fields must match; string fields compare by value through areEqual.
        if (this.from != that.from) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31*(31*h(query) + h(package)) + from. Example: query "a" (97), package "b"
        // (98), from 1 gives 97*31 = 3007, then (3007+98)*31 = 96255, then + 1 = 96256.
        int searchQueryHash = searchQuery.hashCode() * 31;
        searchQueryHash = (searchQueryHash + searchPackageName.hashCode()) * 31;
        searchQueryHash += Integer.hashCode(from);
        return searchQueryHash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("RecommendAppSearchFragmentArgs(searchQuery=").append(searchQuery)
                .append(", searchPackageName=").append(searchPackageName).append(", from=").append(from).append(")").toString();
    }
}
