package app.browser.fragments

import action.BrowserAction
import android.net.ConnectivityManager
import androidx.constraintlayout.widget.Group
import androidx.navigation.NavController
import androidx.paging.DataSource
import androidx.recyclerview.widget.ConcatAdapter
import arrays.ArrayOps
import awesomebar.AwesomeBarViewModel
import com.talvono.browser.oversea.components.storage.BookmarkSource
import mozilla.components.support.utils.ext.getParcelableCompat
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.BrowserFragment
import com.talvono.browser.oversea.components.CrashReporter
import com.talvono.browser.oversea.components.bottombar.BrowserMenuBuilder
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.data.database.BrowserDatabase_Impl
import com.talvono.browser.oversea.data.database.DownloadDao_Impl
import com.talvono.browser.oversea.data.database.DownloadDatabase_Impl
import com.talvono.browser.oversea.settings.CustomizationFragment
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManageExceptionsPhoneFeatureFragment
import com.talvono.browser.oversea.tabstray.Page
import com.talvono.browser.oversea.tabstray.TabsTrayDependencies
import com.talvono.browser.oversea.tabstray.browser.NormalBrowserTrayList
import com.talvono.browser.oversea.tabstray.browser.SwipeToDeleteBinding
import com.talvono.browser.oversea.view.InputEnhanceView
import com.talvono.browser.oversea.view.OpenExternalAppTipsView
import androidx.core.content.ContextCompat
import app.contextmenu.ContextMenuDialogFragment
import contextmenu.MenuCallback
import mozilla.components.feature.customtabs.CustomTabIntentProcessor
import app.providers.AnrDaoImpl
import directions.BrowserMenuDirections
import directions.TabsTrayDirections
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.ext.nav
import github.leavesczy.matisse.internal.logic.MatisseViewModel
import mozilla.components.browser.thumbnails.BrowserThumbnails
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment
import mozilla.components.feature.prompts.dialog.MultiButtonDialogFragment
import mozilla.components.feature.prompts.dialog.SaveLoginDialogFragment
import app.browser.callbacks.ViewDependencies
import network.NetworkStateProvider
import prompts.ConfirmPromptFragment
import prompts.PasswordPromptFragment
import prompts.SessionBundleHolder
import app.di.ComponentRegistry
import app.di.ContextHolder2
import app.di.SessionFeatureArgs
import sessions.BrowserStoreHolder
import state.ObservableValue
import app.bookmarks.task.BrowserStorages
import app.ui.listener.OpenAppTipsTimer
import tray.TabsTrayStoreProvider

// Shared lazy value provider; mode selects which value is produced for source.
class LazyProviderDispatcher(
    val mode: Int,
    val source: Any
) : () -> Any? {

    /**
     * Each mode casts source to its own type, so a mismatched source throws ClassCastException.
     * Branches returning Unit exist only for their side effects.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                source as BrowserFragment
                // Throws if actionDispatcher is null.
                source.actionDispatcher!!.dispatch(BrowserAction.Toggle(false))
                Unit
            }

            1 -> {
                source as AwesomeBarViewModel
                source.Provider(source.context)
            }

            2 -> {
                source as CustomizationFragment
                source.showChooser(-1)
                Unit
            }

            3 -> {
                source as ViewDependencies
                val thumbnailHolder = source.thumbnailsFeature
                // The holder is read under its own lock.
                val thumbnails = synchronized(thumbnailHolder) {
                    thumbnailHolder.value
                } as BrowserThumbnails?

                thumbnails?.capture()

                // A missing thumbnails feature only skips the capture; the tray still opens. The
                // capture is requested before navigating.
                val controller: NavController = source.navControllerProvider()
                controller.nav(R.id.tabsTrayFragment, TabsTrayDirections(false, Page.NormalTabs), null)
                Unit
            }

            4 -> {
                source as ContextMenuDialogFragment
                // Throws if the bundle has no "ids" list.
                source.requireBundle().getStringArrayList("ids")!!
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
                BrowserStoreHolder(
                    source.store,
                    source.getTabsUseCases(),
                    source.getSessionManager(),
                    MenuCallback(2)
                )
            }

            8 -> {
                source as MatisseViewModel
                source.stringResolver(github.leavesczy.matisse.R.string.matisse_delete)
            }

            9 -> {
                source as BookmarkSource
                BrowserStorages.StorageHolder(source)
            }

            10 -> {
                source as DataSource.Factory<*, *>
                // Builds a new paging source on every call.
                source.asPagingSourceFactory().invoke()
            }

            11 -> {
                source as SitePermissionsManageExceptionsPhoneFeatureFragment
                source.updatePermissionStatus(SitePermissions.Status.ALLOWED)
                Unit
            }

            12 -> {
                source as ObservableValue
                source.value = true
                Unit
            }

            13 -> {
                source as BrowserMenuBuilder
                source.navController.nav(R.id.tabsTrayFragment, BrowserMenuDirections(false, false), null)
                Unit
            }

            14 -> {
                source as DownloadCancelDialogFragment
                // Falls back to PromptText(0) when the bundle holds no text.
                source.argumentBundle().getParcelableCompat(
                    "KEY_TEXT",
                    DownloadCancelDialogFragment.PromptText::class.java
                ) ?: DownloadCancelDialogFragment.PromptText(0)
            }

            15 -> {
                // source must be an object array.
                ArrayOps.wrap(source as Array<Any?>)
            }

            16 -> {
                source as NetworkStateProvider
                ContextCompat.getSystemService(source.context, ConnectivityManager::class.java)
            }

            17 -> {
                source as BrowserDownloadManager
                SettingsProvider.components(source.context).core.store
            }

            18 -> {
                source as TabsTrayDependencies
                source.delegate
            }

            19 -> {
                source as TabsTrayStoreProvider
                SwipeToDeleteBinding(source.tabsTrayStore)
            }

            20 -> {
                source as NormalBrowserTrayList
                source.adapter as ConcatAdapter
            }

            21 -> {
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

            25 -> {
                source as PasswordPromptFragment
                // Defaults to false when the key is absent.
                source.promptArguments().getBoolean("KEY_ONLY_SHOW_PASSWORD")
            }

            26 -> {
                source as ConfirmPromptFragment
                // Throws if the positive button label is missing.
                source.promptArguments().getString("KEY_POSITIVE_BUTTON")!!
            }

            27 -> {
                source as MultiButtonDialogFragment
                // May return null when the title is absent.
                source.promptArguments().getString("KEY_POSITIVE_BUTTON_TITLE")
            }

            28 -> {
                source as SessionBundleHolder
                // Defaults to true, so a missing key dismisses on load.
                source.promptArguments().getBoolean("KEY_SHOULD_DISMISS_ON_LOAD", true)
            }

            else -> {
                // Every mode not listed above lands here, so it must receive a
                // SaveLoginDialogFragment.
                source as SaveLoginDialogFragment
                source.promptArguments().getString("KEY_LOGIN_FORM_ACTION_ORIGIN")
            }
        }
    }
}
