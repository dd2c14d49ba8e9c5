package app.nav;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * The first step of the navigation argument classes' fromBundle: the bundle gets the argument
 * class's class loader, then tells whether it holds the key.
 */
public final class NavArgsHelper {
    private NavArgsHelper() {
    }

    public static boolean hasArgument(Bundle bundle, String name, Class<?> argsClass, String key) {
        Intrinsics.checkNotNullParameter(bundle, name);
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }
}
