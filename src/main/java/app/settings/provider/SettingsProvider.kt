package app.settings.provider

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import app.di.ServiceRegistry
import app.settings2.BrowserPreferences
import app.settings2.BrowserSettings
import com.talvono.browser.oversea.BrowserApplication
import mozilla.components.concept.engine.prompt.ShareData

/**
 * The ways into the app's components, settings and preferences from any context. Each one is
 * built once by the application's component registry.
 */
object SettingsProvider {

    /** The application's component registry. */
    @JvmStatic
    fun components(context: Context): ServiceRegistry =
        (context.applicationContext as BrowserApplication).appComponents

    @JvmStatic
    fun getComponents(context: Context): ServiceRegistry = components(context)

    @JvmStatic
    fun getServiceRegistry(context: Context): ServiceRegistry = components(context)

    /** The app's settings. */
    @JvmStatic
    fun settings(context: Context): BrowserSettings = components(context).getSettings()

    @JvmStatic
    fun getSettings(context: Context): BrowserSettings = settings(context)

    @JvmStatic
    fun browsingSettings(context: Context): BrowserSettings = settings(context)

    @JvmStatic
    fun from(context: Context): BrowserSettings = settings(context)

    @JvmStatic
    fun getInstance(context: Context): BrowserSettings = settings(context)

    @JvmStatic
    fun forContext(context: Context): BrowserSettings = settings(context)

    /** Whether the app is the system's default browser. */
    @JvmStatic
    fun defaultBrowserState(context: Context): DefaultBrowserState = DefaultBrowserState(context)

    /** The browser preferences (server flags, wallpaper, agreement version...). */
    @JvmStatic
    fun preferences(context: Context): BrowserPreferences =
        components(context).preferences.value as BrowserPreferences

    @JvmStatic
    fun getPreferences(context: Context): BrowserPreferences = preferences(context)

    @JvmStatic
    operator fun get(context: Context): BrowserPreferences = preferences(context)

    /** True while the system shows its dark (night) configuration. */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    /**
     * True while the system shows its light configuration: the application's, which the app's own
     * night mode (AppCompatDelegate) leaves as the system set it, unlike an activity's.
     */
    @JvmStatic
    fun isLightMode(context: Context): Boolean = !isDarkMode(context.applicationContext)

    /**
     * Shares the pages through the system chooser, one "title url" line each. False when there is
     * nothing to share.
     */
    @JvmStatic
    fun share(context: Context, data: List<ShareData>): Boolean {
        if (data.isEmpty()) return false
        val text = data.joinToString("\n") { item ->
            listOfNotNull(item.title, item.text, item.url).filter { it.isNotEmpty() }.joinToString(" ")
        }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            data.singleOrNull()?.title?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }
        val chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
        return true
    }

    /** The handler of the menu entries the menu builders leave to the app. */
    @JvmStatic
    fun menuController(context: Context): MenuItemHandler = MenuItemHandler.instance
}

/** The application's component registry. */
val Context.components: ServiceRegistry
    get() = SettingsProvider.components(this)

/** The application's component registry. */
fun Context.components(): ServiceRegistry = SettingsProvider.components(this)

/** The app's settings, as a property. */
val Context.settings: BrowserSettings
    get() = SettingsProvider.settings(this)

/** The app's settings. */
fun Context.settings(): BrowserSettings = SettingsProvider.settings(this)

fun Context.preferences(): BrowserPreferences = SettingsProvider.preferences(this)
