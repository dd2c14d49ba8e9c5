/*
 * Typed navigation arguments for the wallpaper settings screen, holding the int index that
 * ActionToWallpaperSettings puts in its bundle under "index". Equality and the hash code depend
 * only on index.
 */
package app.settings;

import android.os.Bundle;

import app.media.JsTemplate;
import app.nav.NavArgsHelper;

public final class WallpaperSettingsFragmentArgs implements androidx.navigation.NavArgs {
    public final int index;

    public WallpaperSettingsFragmentArgs(int i) {
        this.index = i;
    }

    public static final WallpaperSettingsFragmentArgs fromBundle(Bundle bundle) {
        // The key check is needed because Bundle.getInt returns 0 for a missing key, which would
        // otherwise look like a real index of 0.
        if (!NavArgsHelper.hasKey(bundle, "bundle", WallpaperSettingsFragmentArgs.class, "index")) {
            throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
        }
        // The value under "index" is read as an int and becomes the only field of the returned
        // arguments.
        return new WallpaperSettingsFragmentArgs(bundle.getInt("index"));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WallpaperSettingsFragmentArgs)) {
            return false;
        }
        return this.index == ((WallpaperSettingsFragmentArgs) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return JsTemplate.appendAndBuild(new StringBuilder("WallpaperSettingsFragmentArgs(index="), this.index, ")");
    }
}
