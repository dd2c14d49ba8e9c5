/*
 * Wraps a HistoryFragmentBinding so that two holders are equal, and hash alike, exactly when their
 * wrapped entities are.
 */
package app.entity;

import androidx.annotation.NonNull;

import app.data.HistoryFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 实体包装类，以所包装的实体判断相等
 */
public final class EntityHolder {

    @NonNull
    public final HistoryFragmentBinding entity;

    public EntityHolder(@NonNull HistoryFragmentBinding entity) {
        this.entity = entity;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or any other type is never equal.
        if (!(obj instanceof EntityHolder)) {
            return false;
        }

        HistoryFragmentBinding other = ((EntityHolder) obj).entity;
        return Intrinsics.areEqual(entity, other);
    }

    @Override
    public final int hashCode() {
        return entity.hashCode();
    }
}
