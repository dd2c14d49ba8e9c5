/*
 * Maps an integer mode to one deferred action or object, built from the held source after casting
 * it to the type that mode expects. Modes 2, 3, 11 and 21 act on the source and return Unit. The
 * other modes return a component, DAO, store or adapter, and the constructor modes create a new
 * instance on every call. A source of the wrong type fails with ClassCastException at the cast.
 */
package app.browser.fragments

import androidx.constraintlayout.widget.Group
import androidx.navigation.NavController
import androidx.recyclerview.widget.ConcatAdapter
import com.talvono.browser.oversea.components.storage.BookmarkSource
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.CrashReporter
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.data.database.BrowserDatabase_Impl
import com.talvono.browser.oversea.data.database.DownloadDao_Impl
import com.talvono.browser.oversea.data.database.DownloadDatabase_Impl
import com.talvono.browser.oversea.settings.CustomizationFragment
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManageExceptionsPhoneFeatureFragment
import com.talvono.browser.oversea.tabstray.Page
import com.talvono.browser.oversea.tabstray.browser.NormalBrowserTrayList
import com.talvono.browser.oversea.tabstray.browser.SwipeToDeleteBinding
import com.talvono.browser.oversea.view.InputEnhanceView
import com.talvono.browser.oversea.view.OpenExternalAppTipsView
import mozilla.components.feature.customtabs.CustomTabIntentProcessor
import app.providers.AnrDaoImpl
import directions.TabsTrayDirections
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.ext.nav
import mozilla.components.browser.thumbnails.BrowserThumbnails
import mozilla.components.concept.engine.permission.SitePermissions
import app.browser.callbacks.ViewDependencies
import app.di.ComponentRegistry
import app.di.ContextHolder2
import app.di.SessionFeatureArgs
import mozilla.components.feature.search.SearchUseCases
import app.bookmarks.task.BrowserStorages
import app.ui.listener.OpenAppTipsTimer
import tray.TabsTrayStoreProvider

// Shared lazy value provider; mode selects which value is produced for source.
class LazyProviderDispatcher(
    val mode: Int,
    val source: Any
) : () -> Any? {

    override fun invoke(): Any? {
        // Modes not listed here, such as 0, 1 or 4, reach the else branch and throw
        // IllegalArgumentException naming the mode.
        return when (mode) {
            2 -> {
                source as CustomizationFragment
                source.showChooser(-1)
                Unit
            }

            3 -> {
                source as ViewDependencies
                val thumbnailHolder = source.thumbnailsFeature
                // The holder is read under its own lock. A screenshot is requested only when the
                // holder currently contains a BrowserThumbnails, and navigation goes ahead either
                // way.
                val thumbnails = synchronized(thumbnailHolder) {
                    thumbnailHolder.get()
                } as BrowserThumbnails?

                thumbnails?.requestScreenshot()

                val controller: NavController = source.navControllerProvider()
                // Opens the tabs tray on the normal-tabs page, with false as the other direction
                // argument.
                controller.nav(R.id.tabsTrayFragment, TabsTrayDirections(false, Page.NormalTabs), null)
                Unit
            }

            5 -> {
                source as ContextHolder2
                CrashReporter(source.context)
            }

            6 -> {
                source as SessionFeatureArgs
                CustomTabIntentProcessor(
                    source.customTabsUseCases.add,
                    source.context.resources,
                    false
                )
            }

            7 -> {
                source as ComponentRegistry
                SearchUseCases(
                    source.store,
                    source.getTabsUseCases(),
                    source.getSessionManager(),
                )
            }

            9 -> {
                source as BookmarkSource
                BrowserStorages.StorageHolder(source)
            }

            11 -> {
                source as SitePermissionsManageExceptionsPhoneFeatureFragment
                // Passes ALLOWED to the fragment's status update and yields Unit.
                source.updatePermissionStatus(SitePermissions.Status.ALLOWED)
                Unit
            }

            17 -> {
                source as BrowserDownloadManager
                // Only the context is taken from the download manager; the result is the core
                // store reached through the app components.
                SettingsProvider.components(source.context).core.store
            }

            19 -> {
                source as TabsTrayStoreProvider
                SwipeToDeleteBinding(source.tabsTrayStore)
            }

            20 -> {
                source as NormalBrowserTrayList
                // Returns the list's existing adapter rather than a new one, and any other adapter
                // type throws ClassCastException.
                source.adapter as ConcatAdapter
            }

            21 -> {
                // Setting visibility to 0, which is View.VISIBLE, shows every view in the
                // binding's group at once.
                source as InputEnhanceView
                (source.binding.group as Group).visibility = 0
                Unit
            }

            22 -> {
                source as OpenExternalAppTipsView
                OpenAppTipsTimer(
                    source,
                    source.timeoutMs * 1000L
                )
            }

            23 -> {
                source as BrowserDatabase_Impl
                AnrDaoImpl(source)
            }

            24 -> {
                source as DownloadDatabase_Impl
                DownloadDao_Impl(source)
            }

            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
