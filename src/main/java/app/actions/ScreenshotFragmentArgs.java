/*
 * Carries two optional file paths, one for a normal capture and one for a long capture, as
 * navigation arguments with value equality. fromBundle builds an instance from a Bundle, reading
 * the keys normal_capture_path and long_capture_path. The no-argument constructor makes both paths
 * null.
 */
package app.actions;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class ScreenshotFragmentArgs implements NavArgs {

    public final String normalCapturePath;
    public final String longCapturePath;

    public ScreenshotFragmentArgs() {
        this(null, null);
    }

    public ScreenshotFragmentArgs(String normalCapturePath, String longCapturePath) {
        this.normalCapturePath = normalCapturePath;
        this.longCapturePath = longCapturePath;
    }

    public static final ScreenshotFragmentArgs fromBundle(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read, so the bundle unparcels its contents with this
        // class's loader.
        bundle.setClassLoader(ScreenshotFragmentArgs.class.getClassLoader());
        // A missing key gives null, just as a key stored with a null value does.
        return new ScreenshotFragmentArgs(
                bundle.containsKey("normal_capture_path") ? bundle.getString("normal_capture_path") : null,
                bundle.containsKey("long_capture_path") ? bundle.getString("long_capture_path") : null
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenshotFragmentArgs)) {
            return false;
        }
        ScreenshotFragmentArgs that = (ScreenshotFragmentArgs) other;
        // areEqual counts two nulls as equal, so two instances with no paths compare equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.normalCapturePath, that.normalCapturePath) && kotlin.jvm.internal.Intrinsics.areEqual(this.longCapturePath, that.longCapturePath);
    }

    @Override
    public final int hashCode() {
        String s = this.normalCapturePath;
        // A null field adds 0. For example, normalCapturePath "a" (hash 97) with no long path
        // gives 97 × 31 = 3007.
        int hashCode = (s == null ? 0 : s.hashCode()) * 31;
        String s2 = this.longCapturePath;
        return hashCode + (s2 != null ? s2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScreenshotFragmentArgs(normalCapturePath=");
        sb.append(this.normalCapturePath);
        sb.append(", longCapturePath=");
        sb.append(this.longCapturePath);
        sb.append(")");
        return sb.toString();
    }
}
