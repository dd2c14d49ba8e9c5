package wallpaper

import android.content.Context
import app.settings.provider.SettingsProvider
import app.settings2.WallpaperStore
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.settings.WallpaperEntity

/**
 * The home wallpaper: the one applied, and applying one (kept in the preferences and posted to the
 * app view model, whose observers redraw the home screen).
 */
object WallpaperHelper {

    @JvmStatic
    fun getWallpaper(context: Context): WallpaperEntity? = WallpaperStore.getCurrentWallpaper(context)

    /**
     * Applies [wallpaper]; [previous] is the one it replaces (nothing is done when it is the same),
     * [onApplied] runs once it is posted, [onError] when it could not be kept.
     */
    @JvmStatic
    fun applyWallpaper(
        context: Context,
        wallpaper: WallpaperEntity,
        previous: WallpaperEntity?,
        onApplied: (() -> Unit)?,
        onError: ((Throwable) -> Unit)?,
    ) {
        if (previous != null && previous.id == wallpaper.id) return
        runCatching {
            SettingsProvider.preferences(context).currentWallpaperId = wallpaper.id
            AppInstance.get().wallpaper.postValue(wallpaper)
        }.onSuccess { onApplied?.invoke() }.onFailure { onError?.invoke(it) }
    }
}
