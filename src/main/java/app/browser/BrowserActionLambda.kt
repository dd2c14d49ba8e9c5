/*
 * Bundles unrelated browser UI actions into one zero-argument function object, and kind picks the
 * branch that runs. Each branch casts owner and payload to the types it needs, so a kind paired
 * with the wrong objects fails with a ClassCastException when invoked. Most branches act for their
 * side effects and return Unit. Kind 9 returns a matched search query or null, and kind 7 returns
 * a new TabsTrayStore. Kind 0 uses the same BooleanRef guard as the file chooser handlers, so a
 * chooser callback built around one shared ref is answered only once.
 */
package app.browser

import app.actions2.ActionTask
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.binding.DownloadItemBinding
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.components.bottombar.BrowserMenuBuilder
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment
import com.talvono.browser.oversea.library.browserdownloads.DownloadsAdapter
import com.talvono.browser.oversea.settings.deletebrowsingdata.DeleteBrowsingDataFragment
import com.talvono.browser.oversea.tabstray.Page
import com.talvono.browser.oversea.tabstray.TabsTrayState
import com.talvono.browser.oversea.tabstray.TabsTrayStore
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.talvono.browser.oversea.view.preference.PreferenceCheckBox
import app.history.util.BrowserUtils
import app.browser.fragments.ContextMenuSnackBarHandler
import github.leavesczy.matisse.MediaResource
import kotlin.jvm.internal.Ref
import engine.SearchUrlMatcher
import middleware.TabsTrayMiddleware
import app.nav.BookmarkEditFragmentAction
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.state.SearchState as SessionHolder
import mozilla.components.browser.state.state.TabSessionState
import tabs.TabsController
import app.common.ViewUtils
import com.talvono.browser.oversea.ext.nav

// No-argument action; [kind] selects which of the bundled actions runs.
class BrowserActionLambda(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 answers the chooser with null, as a dismissal, unless a handler holding
                // the same ref has already answered. The flag is set before answering so that no
                // later handler answers again.
                val handled = owner as Ref.BooleanRef
                if (!handled.element) {
                    handled.element = true
                    (payload as ValueCallback<Array<Uri>>?)?.onReceiveValue(null)
                }
                return Unit
            }
            10 -> {
                // Kind 10 takes the row binding as owner and the adapter as payload. The adapter's
                // mode is read when the action runs, not when it is built.
                val view = (owner as DownloadItemBinding).more
                val isNormalMode = (payload as DownloadsAdapter).isNormalMode
                // The more button shows only in normal mode, while progress and button are always
                // hidden here.
                view.visibility = if (isNormalMode)
                    View.VISIBLE
                else
                    View.GONE
                (owner as DownloadItemBinding).progress.visibility = View.GONE
                (owner as DownloadItemBinding).button.visibility = View.GONE
                return Unit
            }

            9 -> {
                // Kind 9 tries the engines in the order ViewUtils.getSearchEngines lists them and
                // returns the first non-null SearchUrlMatcher result. Null means no engine matched
                // or the list was empty.
                val uri = payload as Uri?
                val engines2 = ViewUtils.getSearchEngines(owner as SessionHolder)
                for (engine in engines2) {
                    val query = SearchUrlMatcher.matches(engine, uri!!)
                    if (query != null) {
                        return query
                    }
                }
                return null
            }
            8 -> {
                // Kind 8 scrolls the tab grid to the selected tab, looking it up in the list from
                // getNormalOrPrivateTabs(true). For tabs [a, b, c] with b selected, it scrolls to
                // position 1.
                val tabsController = owner as TabsController
                val layoutManager: LinearLayoutManager = payload as GridLayoutManager
                val current = tabsController.store.state.selectedTabId
                var session: TabSessionState? = null
                // Without a selected id, or when that id is not in the list, session stays null
                // and no scroll happens.
                if (current != null) {
                    loop@ for (s in tabsController.store.state.getNormalOrPrivateTabs(true)) {
                        val prev = s.id
                        if (prev == current) {
                            session = s
                            break@loop
                        }
                    }
                }
                if (session != null) {
                    // The scroll position is the session's index in the list searched above.
                    layoutManager.scrollToPosition(
                        tabsController.store.state.getNormalOrPrivateTabs(true).indexOf(session),
                    )
                }
                return Unit
            }

            7 -> {
                // Kind 7 builds a new store on every call. The store starts on the given page and
                // mode with one enabled TabsTrayMiddleware.
                return TabsTrayStore(
                    TabsTrayState(owner as Page, payload as TabsTrayState.Mode),
                    listOf(TabsTrayMiddleware().apply { enabled = true }),
                )
            }

            // Kind 6 opens the bookmark edit screen for the string in the ObjectRef. The ref is
            // read when the action runs, so later updates to it are used.
            6 -> {
                (owner as BrowserMenuBuilder).navController.nav(
                    R.id.bookmarkEditFragment,
                    BookmarkEditFragmentAction(
                        (payload as Ref.ObjectRef<String>).element,
                    ),
                    null,
                )
                return Unit
            }

            // Kind 5 forwards the MediaResource payload to the owner callback.
            5 -> {
                (owner as (MediaResource) -> Unit).invoke(payload as MediaResource)
                return Unit
            }

            4 -> {
                val fragment = owner as DeleteBrowsingDataFragment
                // Kind 4 first marks the fragment inactive, then stores the checkbox state in the
                // setting chosen by the checkbox id. An id with no branch below changes no
                // setting.
                fragment.setActive(active = false)
                val checkbox = payload as PreferenceCheckBox
                when (checkbox.id) {
                    R.id.deleteBrowsingHistory ->
                        fragment.settings.deleteBrowsingHistory = checkbox.isChecked()

                    R.id.deleteBrowsingBookmarks ->
                        fragment.settings.deleteBrowsingBookmarks = checkbox.isChecked()

                    R.id.deletePermissionException ->
                        fragment.settings.deletePermissionException = checkbox.isChecked()

                    R.id.deleteBrowsingDataOnQuit ->
                        fragment.settings.deleteBrowsingDataOnQuit = checkbox.isChecked()

                    R.id.deleteVoiceInput ->
                        fragment.settings.deleteVoiceInput = checkbox.isChecked()

                    R.id.fullScreenSiteData ->
                        fragment.settings.fullScreenSiteData = checkbox.isChecked()
                }
                return Unit
            }

            // Kind 3 hands the snackbar handler's view to the owner callback.
            3 -> {
                (owner as (View) -> Unit).invoke((payload as ContextMenuSnackBarHandler).view)
                return Unit
            }

            2 -> {
                // The task runs only when isAdded is true; otherwise nothing happens.
                if ((owner as BaseBrowserFragment).isAdded)
                    (payload as ActionTask).invoke()
                return Unit
            }

            1 -> {
                val url = payload as String
                val fragment: Fragment = owner as BaseBrowserFragment
                // Kind 1 opens the URL with an ACTION_VIEW intent only while the fragment is
                // added. runCatching keeps a failure, such as no activity able to handle the
                // intent, from propagating, and a message is shown instead.
                if (fragment.isAdded) {
                    val result = runCatching {
                        fragment.requireContext().startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    url,
                                ),
                            ),
                        )
                    }
                    if (result.exceptionOrNull() != null) {
                        ViewUtils.showMessage(2131951773, fragment)
                    }
                }
                return Unit
            }

            else ->
            {
                // The resume click is recorded before startDownload runs, so it is tracked even if
                // starting the download throws.
                AppAnalytics.trackDownloadFragmentAction(AppAnalytics.DownloadFragmentAction.CLICK_RESUME)
                (owner as BrowserDownloadFragment).startDownload(payload as DownloadEntity)
                return Unit
            }
        }
    }
}
