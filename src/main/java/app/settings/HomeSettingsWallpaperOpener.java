/*
 * A three-argument callback that reads its second argument as an int index. It then navigates from
 * the home settings fragment to the wallpaper settings screen, carrying that index in the
 * directions.
 */
package app.settings;

import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.settings.HomeSettingsFragment;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class HomeSettingsWallpaperOpener implements Function3 {
    public final HomeSettingsFragment fragment;

    public HomeSettingsWallpaperOpener(HomeSettingsFragment homeSettingsFragment) {
        this.fragment = homeSettingsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first and third arguments are ignored, and a non-Number second argument throws
        // ClassCastException.
        int intValue = ((Number) obj2).intValue();
        FragmentKt.navigate(this.fragment, 2131296786, new ActionToWallpaperSettings(intValue));
        return Unit.INSTANCE;
    }
}
