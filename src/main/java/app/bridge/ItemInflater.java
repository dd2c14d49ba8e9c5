package app.bridge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small shared steps the adapters and messages use: inflating a row for a list, and building a
 * text from a prefix and a number.
 */
public final class ItemInflater {
    private ItemInflater() {
    }

    /** Inflates {@code layoutId} with the context of {@code parent}; {@code parent} must not be null. */
    public static View inflate(ViewGroup parent, String name, int layoutId, ViewGroup root, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(parent, name);
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** {@code prefix} followed by {@code value}. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /** {@code prefix} followed by {@code value}. */
    public static String withPrefix(long value, String prefix) {
        return prefix + value;
    }

    /** Appends {@code value} and {@code end} to {@code builder} and returns the text. */
    public static String appendToString(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** Appends {@code value} and {@code end} to {@code builder} and returns the text. */
    public static String appendAndBuild(StringBuilder builder, int value, char end) {
        return appendToString(builder, value, end);
    }
}
