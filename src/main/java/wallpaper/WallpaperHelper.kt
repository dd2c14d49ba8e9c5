package wallpaper

import android.content.Context
import app.settings.provider.SettingsProvider
import app.settings2.WallpaperStore
import coil.Coil
import coil.request.ImageRequest
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.settings.WallpaperEntity

/**
 * The wallpaper the user applied, and applying one: its image is loaded first (a default wallpaper
 * is bundled and needs no load), then its id is saved and it goes to the home screens through the
 * app's wallpaper state.
 */
object WallpaperHelper {

    /** The applied wallpaper, or null when none was applied or its id is no longer offered. */
    @JvmStatic
    fun getWallpaper(context: Context): WallpaperEntity? {
        val id = SettingsProvider.preferences(context).currentWallpaperId
        if (id.isBlank()) return null
        return WallpaperStore.getWallpapers(context).firstOrNull { it.id == id }
    }

    /**
     * Applies [wallpaper]: [onStart] runs before its image loads, [onSuccess] once it is saved and
     * published, [onError] when the load fails (nothing is saved then).
     */
    @JvmStatic
    fun applyWallpaper(
        context: Context,
        wallpaper: WallpaperEntity,
        onStart: (() -> Unit)?,
        onSuccess: (() -> Unit)?,
        onError: (() -> Unit)?,
    ) {
        onStart?.invoke()
        if (wallpaper.isDefault) {
            publish(context, wallpaper)
            onSuccess?.invoke()
            return
        }
        val request = ImageRequest.Builder(context)
            .data(wallpaper.imageUrl.ifEmpty { wallpaper.thumbnailUrl })
            .allowHardware(false)
            .listener(
                onError = { _, _ -> onError?.invoke() },
                onSuccess = { _, _ ->
                    publish(context, wallpaper)
                    onSuccess?.invoke()
                },
            )
            .build()
        Coil.imageLoader(context).enqueue(request)
    }

    private fun publish(context: Context, wallpaper: WallpaperEntity) {
        SettingsProvider.preferences(context).currentWallpaperId = wallpaper.id
        AppInstance.get().wallpaper.postValue(wallpaper)
    }
}
