package app.settings2

import android.content.Context
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.settings.WallpaperEntity

/**
 * The wallpapers the home screen offers and the one the user applied. The default wallpaper draws
 * the bundled light/dark pattern; the others are bundled images loaded by URI. A locked wallpaper
 * is free only once its id is among the preference's unlocked ids.
 */
object WallpaperStore {

    const val DEFAULT_ID = "default"

    private val lockedIds = setOf("wallpaper_3", "wallpaper_4")

    @JvmStatic
    fun getWallpapers(context: Context): List<WallpaperEntity> {
        val unlocked = SettingsProvider.preferences(context).adFreeWallpaperIds
            .split(',').filter { it.isNotBlank() }.toSet()
        val wallpapers = mutableListOf(
            WallpaperEntity(
                id = DEFAULT_ID,
                resId = R.drawable.wallpaper_default,
                darkResId = R.drawable.wallpaper_default_dark,
                isDefault = true,
                isFree = true
            )
        )
        for (id in listOf("wallpaper_1", "wallpaper_2", "wallpaper_3", "wallpaper_4")) {
            val uri = "android.resource://${context.packageName}/drawable/$id"
            wallpapers.add(
                WallpaperEntity(
                    id = id,
                    imageUrl = uri,
                    thumbnailUrl = uri,
                    isDefault = false,
                    isFree = id !in lockedIds || id in unlocked
                )
            )
        }
        return wallpapers
    }

    /** The applied wallpaper; the default one when none was applied or the id is unknown. */
    @JvmStatic
    fun getCurrentWallpaper(context: Context): WallpaperEntity? {
        val id = SettingsProvider.preferences(context).currentWallpaperId
        val wallpapers = getWallpapers(context)
        return wallpapers.firstOrNull { it.id == id } ?: wallpapers.firstOrNull { it.isDefault }
    }
}
