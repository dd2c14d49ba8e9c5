package app.bridge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Inflates the rows of the app's lists.
 */
public final class ItemInflater {
    private ItemInflater() {
    }

    /**
     * Checks [parent] (named [name] in the failure) and inflates [layoutId] with [root] as its
     * parent, attached to it only when [attachToRoot].
     */
    public static View inflate(ViewGroup parent, String name, int layoutId, ViewGroup root, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(parent, name);
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
