/*
 * Navigation directions that carry one int, index, into the argument bundle under the key "index",
 * alongside a fixed action id. Equality and the hash code depend only on index, so two directions
 * built with the same index compare equal.
 */
package app.settings;

import android.os.Bundle;

import app.media.JsTemplate;

public final class ActionToWallpaperSettings implements androidx.navigation.NavDirections {
    public final int index;

    public ActionToWallpaperSettings(int i) {
        this.index = i;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key "index" must match the one that WallpaperSettingsFragmentArgs.fromBundle checks
        // for and reads on the receiving side.
        bundle.putInt("index", this.index);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131296372;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToWallpaperSettings)) {
            return false;
        }
        return this.index == ((ActionToWallpaperSettings) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return JsTemplate.appendAndBuild(new StringBuilder("ActionHomeSettingsFragmentToWallpaperSettingsFragment(index="), this.index, ")");
    }
}
