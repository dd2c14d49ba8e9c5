/*
 * Keeps the app's theme choice, AppCompat's night mode and the engine's preferred colour scheme in
 * step. The stored dark, light and follow-system flags are read through SettingsProvider and
 * mapped to a scheme. setColorScheme changes the night mode and tells the engine.
 * showSelectThemeDialog opens a three-row sheet whose choice ThemeDialogSelectionListener writes
 * back before calling setColorScheme.
 */
package app.settings2;

import android.app.Dialog;
import android.content.Context;

import app.bridge.ItemInflater;
import app.dialog.ActionSheetDialog;
import app.dialog.ShowStringListAction;
import kotlin.jvm.functions.Function0;
import mozilla.components.support.base.log.logger.Logger;
import androidx.appcompat.app.AppCompatDelegate;
import app.settings.provider.SettingsProvider;
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme;

public final class ColorSchemeUtils {

    /**
     * Shared with ThemeDialogSelectionListener, which logs the selected row through it.
     */
    public static final Logger logger = new Logger("ColorSchemeUtils");

    /**
     * The light flag is checked before the dark flag; with neither set, the system light mode
     * decides. Example: both flags false and isLightMode true gives Light.
     */
    public static PreferredColorScheme getPreferredColorScheme(Context context) {
        boolean lightMode = SettingsProvider.isLightMode(context);
        PreferredColorScheme colorScheme = SettingsProvider.getSettings(context).isLightTheme() ? PreferredColorScheme.Light.INSTANCE : SettingsProvider.getSettings(context).isDarkTheme() ? PreferredColorScheme.Dark.INSTANCE : lightMode ? PreferredColorScheme.Light.INSTANCE : PreferredColorScheme.Dark.INSTANCE;
        logger.debug("getPreferredColorScheme colorScheme:" + colorScheme, null);
        return colorScheme;
    }

    /** The colour scheme the engine asks pages to use, as {@link #getPreferredColorScheme}. */
    public static PreferredColorScheme preferredColorScheme(Context context) {
        return getPreferredColorScheme(context);
    }

    /**
     * A null mode or one equal to AppCompat's current default returns before the engine is updated
     * and before function0 runs. Example: default 2, num 2 returns at once; num 1 sets mode 1,
     * pushes the recomputed scheme to the engine, then invokes function0.
     */
    public static void setColorScheme(Context context, Integer num, Function0 function0) {
        int defaultMode = AppCompatDelegate.getDefaultNightMode();
        logger.debug("setColorScheme mode:" + num + ", default:" + defaultMode, null);
        if (num == null || defaultMode == num.intValue()) {
            return;
        }
        AppCompatDelegate.setDefaultNightMode(num);
        SettingsProvider.getComponents(context).getCore().getEngine().getSettings().setPreferredColorScheme(getPreferredColorScheme(context));
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Rows are 0 dark, 1 light, 2 follow system, the same positions ThemeDialogSelectionListener
     * maps back. Dark is checked first, so the preselected row is 0 when both flags are set.
     */
    public static void showSelectThemeDialog(Context context, Function0 function0) {
        int position;
        if (SettingsProvider.getSettings(context).isDarkTheme()) {
            position = 0;
        } else if (SettingsProvider.getSettings(context).isLightTheme()) {
            position = 1;
        } else {
            position = 2;
        }
        logger.debug(ItemInflater.concat(position, "showSelectThemeDialog defaultSelectedPosition:"), null);
        ThemeDialogSelectionListener themeDialogSelectionListener = new ThemeDialogSelectionListener(context, function0);
        Dialog actionSheetDialog = new ActionSheetDialog(context);
        new ShowStringListAction(context, position, themeDialogSelectionListener).invoke(actionSheetDialog);
        actionSheetDialog.show();
    }

    /**
     * Sets the night mode of the stored choice as the process starts: dark, light, or following the
     * system when neither is chosen (dark checked first, as showSelectThemeDialog does).
     */
    public static void applyStoredNightMode(Context context) {
        BrowserSettings settings = SettingsProvider.getSettings(context);
        AppCompatDelegate.setDefaultNightMode(settings.isDarkTheme() ? AppCompatDelegate.MODE_NIGHT_YES
                : settings.isLightTheme() ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Opens the theme choice, as the bottom-bar menus name it (see showSelectThemeDialog). */
    public static void showThemeDialog(Context context, Function0 function0) {
        showSelectThemeDialog(context, function0);
    }
}
