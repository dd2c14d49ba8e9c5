package extensions

import android.content.Context
import app.settings.provider.SettingsProvider
import app.settings.provider.UrlUtilsKt
import app.settings2.BrowserPreferences

/** The app's stored preferences (see [SettingsProvider.preferences]). */
fun Context.preferences(): BrowserPreferences = SettingsProvider.preferences(this)

/** The app's stored preferences, under the name the recommend-app page uses. */
fun Context.browserPreferences(): BrowserPreferences = SettingsProvider.preferences(this)

/** Whether the text starts with a letter or digit (see [UrlUtilsKt.startsWithAlphanumeric]). */
fun String.startsWithAlphanumeric(): Boolean = UrlUtilsKt.startsWithAlphanumeric(this)
