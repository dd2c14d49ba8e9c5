/*
 * Handles a row picked in the theme sheet: it stores the matching dark, light or follow-system
 * flag and passes the matching AppCompat night mode to ColorSchemeUtils.setColorScheme.
 */
package app.settings2;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import app.settings.provider.SettingsProvider;
import kotlin.Unit;

public final class ThemeDialogSelectionListener implements Function3 {

    public final Context context;

    public final Function0 onChanged;

    public ThemeDialogSelectionListener(Context context, Function0 function0) {
        this.context = context;
        this.onChanged = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The position arrives as the second argument; the other two are not read.
        int position = ((Integer) obj2).intValue();
        ColorSchemeUtils.logger.debug("showSelectThemeDialog selected:" + position, null);
        Context context = this.context;
        BrowserSettings settings = SettingsProvider.getSettings(context);
        Boolean bool = Boolean.FALSE;
        // All three flags are cleared first, so at most one is set once the branch below has run.
        settings.setDarkTheme(bool);
        BrowserSettings settings2 = SettingsProvider.getSettings(context);
        settings2.setLightTheme(bool);
        SettingsProvider.getSettings(context).setFollowSystemTheme(false);
        Integer mode = null;
        // 0 is dark (mode 2), 1 light (mode 1), 2 follow system (mode -1), AppCompat's yes, no and
        // follow-system values. Any other position leaves every flag cleared and mode null, so
        // setColorScheme returns without changes.
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    SettingsProvider.getSettings(context).setFollowSystemTheme(true);
                    mode = -1;
                }
            } else {
                BrowserSettings selected = SettingsProvider.getSettings(context);
                selected.setLightTheme(true);
                mode = 1;
            }
        } else {
            BrowserSettings selected = SettingsProvider.getSettings(context);
            selected.setDarkTheme(true);
            mode = 2;
        }
        ColorSchemeUtils.setColorScheme(context, mode, this.onChanged);
        return Unit.INSTANCE;
    }
}
