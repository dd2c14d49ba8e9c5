/*
 * Holds three untyped values, filled by one of two constructors. One takes a classifier
 * descriptor, its argument list and a PreferenceHolder. The other takes a list followed by an
 * empty set and an empty list. Both check parameters through Intrinsics, which throws on null.
 */
package app.download.binding;

import descriptors.ClassifierDescriptor;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

/** Library internals split from PreferenceHolder (kotlin-reflect descriptors and module dependencies); no caller constructs these. */
public final class PreferenceHolderLibraryCases {

    public final Object primary;

    public final Object secondary;

    public final Object tertiary;

    /**
     * The list reference is stored as given, so later changes to it show through secondary.
     */
    public PreferenceHolderLibraryCases(ClassifierDescriptor classifierDescriptor, List list, PreferenceHolder preferenceHolder) {
        Intrinsics.checkNotNullParameter(classifierDescriptor, "classifierDescriptor");
        Intrinsics.checkNotNullParameter(list, "arguments");
        this.primary = classifierDescriptor;
        this.secondary = list;
        this.tertiary = preferenceHolder;
    }

    /**
     * The first list is stored with no null check, unlike the three collections after it.
     */
    public PreferenceHolderLibraryCases(List list, EmptySet emptySet, EmptyList emptyList, EmptySet emptySet2) {
        Intrinsics.checkNotNullParameter(emptySet, "modulesWhoseInternalsAreVisible");
        Intrinsics.checkNotNullParameter(emptyList, "directExpectedByDependencies");
        Intrinsics.checkNotNullParameter(emptySet2, "allExpectedByDependencies");
        this.primary = list;
        this.secondary = emptySet;
        this.tertiary = emptyList;
    }
}
