/*
 * Acts as a zero-argument function whose result is picked by mode. Each branch casts source to the
 * one type that mode expects, then either reads or builds one value from it, or performs one side
 * effect and returns Unit. A source of the wrong type throws ClassCastException at the cast.
 * Several modes read a prompt or dialog fragment's argument bundle by key, and each answers a
 * missing key in its own way: a default, a fallback object, null, or a thrown
 * NullPointerException.
 */
package app.browser.fragments

import action.BrowserAction
import com.talvono.browser.oversea.browser.BrowserFragment
import com.talvono.browser.oversea.components.bottombar.BrowserMenuBuilder
import com.talvono.browser.oversea.tabstray.TabsTrayDependencies
import directions.BrowserMenuDirections
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.nav
import android.net.ConnectivityManager
import androidx.paging.DataSource
import arrays.ArrayOps
import awesomebar.AwesomeBarViewModel
import mozilla.components.support.utils.ext.getParcelableCompat
import androidx.core.content.ContextCompat
import app.contextmenu.ContextMenuDialogFragment
import github.leavesczy.matisse.internal.logic.MatisseViewModel
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment
import mozilla.components.feature.prompts.dialog.MultiButtonDialogFragment
import mozilla.components.feature.prompts.dialog.SaveLoginDialogFragment
import network.NetworkStateProvider
import prompts.ConfirmPromptFragment
import prompts.PasswordPromptFragment
import prompts.SessionBundleHolder
import state.ObservableValue

/** Library internals split from LazyProviderDispatcher (awesomebar, context menu, Matisse, paging, feature-prompts and downloads dialogs); no caller constructs these modes (12: only the Matisse UI, app/media2).
 * Also modes 0, 13, 18: app cases whose classes are not in the tree (a browser action store with BrowserAction, BrowserMenuDirections,
 * the tabs-tray menu that SecondaryActionLambda 22 passes to mode 18); they go back into LazyProviderDispatcher once those exist. */
class LazyProviderDispatcherLibraryCases(
    val mode: Int,
    val source: Any
) : () -> Any? {
    /**
     * Nothing is cached between calls, so the modes that construct something (1 and 10) give a new
     * object on every call.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                source as BrowserFragment
                // Throws NullPointerException when the fragment has no action dispatcher yet.
                source.actionDispatcher!!.dispatch(BrowserAction.Toggle(false))
                Unit
            }

            13 -> {
                source as BrowserMenuBuilder
                source.navController.nav(R.id.tabsTrayFragment, BrowserMenuDirections(false, false), null)
                Unit
            }

            18 -> {
                source as TabsTrayDependencies
                source.delegate
            }

            1 -> {
                source as AwesomeBarViewModel
                source.Provider(source.context)
            }

            4 -> {
                source as ContextMenuDialogFragment
                // A missing "ids" list throws NullPointerException rather than returning null.
                source.requireBundle().getStringArrayList("ids")!!
            }

            8 -> {
                source as MatisseViewModel
                source.stringResolver(github.leavesczy.matisse.R.string.matisse_delete)
            }

            10 -> {
                source as DataSource.Factory<*, *>
                // asPagingSourceFactory gives a factory function, and invoking it here hands back
                // a new PagingSource on each call, as the paging library needs a fresh source
                // after every invalidation.
                source.asPagingSourceFactory().invoke()
            }

            12 -> {
                source as ObservableValue
                source.value = true
                Unit
            }

            14 -> {
                source as DownloadCancelDialogFragment
                // When the bundle has no "KEY_TEXT" entry, a PromptText built with 0 is returned,
                // so this mode never yields null.
                source.argumentBundle().getParcelableCompat(
                    "KEY_TEXT",
                    DownloadCancelDialogFragment.PromptText::class.java
                ) ?: DownloadCancelDialogFragment.PromptText(0)
            }

            15 -> {
                // source must be an object array; a primitive array fails this cast.
                ArrayOps.wrap(source as Array<Any?>)
            }

            16 -> {
                source as NetworkStateProvider
                // Null when the context provides no ConnectivityManager.
                ContextCompat.getSystemService(source.context, ConnectivityManager::class.java)
            }

            25 -> {
                source as PasswordPromptFragment
                // Bundle.getBoolean gives false for an absent key, while mode 28 asks for true
                // instead.
                source.promptArguments().getBoolean("KEY_ONLY_SHOW_PASSWORD")
            }

            26 -> {
                source as ConfirmPromptFragment
                // Mode 26 requires the positive button text and throws NullPointerException if it
                // is absent, whereas mode 27 passes null through.
                source.promptArguments().getString("KEY_POSITIVE_BUTTON")!!
            }

            27 -> {
                source as MultiButtonDialogFragment
                source.promptArguments().getString("KEY_POSITIVE_BUTTON_TITLE")
            }

            28 -> {
                source as SessionBundleHolder
                source.promptArguments().getBoolean("KEY_SHOULD_DISMISS_ON_LOAD", true)
            }

            else -> {
                // Every mode not listed above lands here, so an unexpected mode number shows up as
                // a ClassCastException on this cast rather than an IllegalArgumentException.
                source as SaveLoginDialogFragment
                source.promptArguments().getString("KEY_LOGIN_FORM_ACTION_ORIGIN")
            }
        }
    }
}
