/*
 * Bundles several deferred actions into one () -> Any function object that picks its branch by an
 * integer kind and casts target and arg to the types that branch needs. Branches confirm clearing
 * search suggestions, open or block an external intent by URI scheme, run a block with disk reads
 * allowed, build bookmark storage, update the download dialog for a retry, flip private browsing,
 * and hide the controls of a download row. Most branches work by side effect and return Unit. Kind
 * 3 returns whatever the thread-policy runner returns, and kind 4 returns a new storage object.
 * Any kind without its own branch, such as 2, 5 or 8, falls to the download-row branch and needs a
 * DownloadItemBinding target.
 */
package app.ui.actions

import android.content.Intent
import android.os.StrictMode
import android.view.View


import com.talvono.browser.oversea.components.storage.BookmarkSource
import mozilla.components.concept.storage.HistoryStorage

import app.callback.FragmentCallback

import app.browser.callbacks.MultiLambda
import app.browser.CallbackDispatcher2

import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.appsearch.AppSearchFragment
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.download.BrowserDownloadFailedRetryManager
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment
import com.talvono.browser.oversea.downloads.DownloadPauseOrRetryListener
import com.talvono.browser.oversea.library.browserdownloads.DownloadsAdapter
import com.talvono.browser.oversea.search.suggestion.SuggestionBar
import com.talvono.browser.oversea.search.suggestion.SuggestionClearCallback

import androidx.core.content.ContextCompat

import app.di.ObserverRegistry

import app.download.binding.DownloadItemBinding

import app.dialog.ConfirmDialog


import app.settings.provider.SettingsProvider


import app.actions.SecondaryActionLambda


import androidx.lifecycle.LifecycleOwner as BrowserSession

import app.bookmarks.task.BrowserStorages


import threading.ThreadPolicyRunner

import app.common.ViewUtils as ToastUtils



/** Deferred task that picks what it produces by [kind]. */
class ProducerTask(
    private val target: Any,
    private val kind: Int,
    private val arg: Any?
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val bar = target as SuggestionBar
                val activity = bar.activity
                val clearCallback = SuggestionClearCallback(arg as BrowserSession, bar)
                // The confirmation lambda passes the dialog's argument on to CallbackDispatcher2
                // with kind 9 and the suggestion-clear callback.
                ConfirmDialog(activity).showIfAvailable { CallbackDispatcher2(9, clearCallback).invoke(it) }
                Unit
            }

            1 -> {
                val fragment = target as BaseBrowserFragment
                // When isAdded() is false, the intent is neither opened nor blocked.
                if (!fragment.isAdded) {
                    Unit
                } else {
                    val intent = arg as Intent
                    val uri = intent.data
                    val settings = SettingsProvider.get(fragment.requireContext())
                    // Intents without data are treated as blocked.
                    var isNeedIntercept = true
                    if (uri != null) {
                        // Example: a setting of "intent,market," splits to "intent", "market" and
                        // "", and the blank entry is dropped. A "market" URI is then blocked and
                        // an "https" URI is opened. An empty setting leaves an empty list, so
                        // nothing with data is blocked. Matching is exact and case-sensitive, and
                        // a URI without a scheme never matches.
                        val schemeBlackList = settings.deeplinkSchemeBlackList.split(",")
                            .filterNot { it.isBlank() }
                        isNeedIntercept = if (schemeBlackList.isEmpty()) false else schemeBlackList.contains(uri.scheme)
                    }
                    if (isNeedIntercept) {
                        ToastUtils.showToast(R.string.app_request_blocked_by_browser, fragment)
                    } else {
                        fragment.startActivity(intent)
                    }
                    Unit
                }
            }

            3 -> {
                // allowThreadDiskReads() returns the policy that was in force before. That policy
                // goes to resetAfter with the block, and the result of resetAfter becomes this
                // task's result.
                val ignoreStrictMode = StrictMode.allowThreadDiskReads()
                val block = SecondaryActionLambda(12, arg as ObserverRegistry) as () -> Any
                (target as ThreadPolicyRunner).resetAfter(ignoreStrictMode, block)
            }

            // Wraps the bookmark source and the history storage in a new storage object and
            // returns it.
            4 -> BrowserStorages.BookmarkStorages(target as BookmarkSource, arg as HistoryStorage)
            7 -> {
                val entity = target as DownloadEntity
                // Whether a retry is allowed is looked up by the entity's id alone.
                val canRetry = BrowserDownloadFailedRetryManager.canRetry(entity.id)
                val fragment = arg as BrowserStartDownloadDialogFragment
                // On a retry the progress view replaces the button before retryDownload starts.
                if (canRetry) {
                    fragment.binding!!.fileSizeProgressView.visibility = View.VISIBLE
                    fragment.binding!!.downloadButton.visibility = View.GONE
                    fragment.retryDownload(entity)
                } else {
                    // Without a retry the button comes back with new text, colour and background.
                    // Its listener is replaced with a pause-or-retry listener built with kind 1.
                    fragment.binding!!.fileSizeProgressView.visibility = View.GONE
                    fragment.binding!!.downloadButton.visibility = View.VISIBLE
                    fragment.binding!!.downloadButton.setText(2131951799)
                    val button = fragment.binding!!.downloadButton
                    val color = ContextCompat.getColor(fragment.binding!!.root.context, 2131099947)
                    button.setTextColor(color)
                    fragment.binding!!.downloadButton.setBackgroundResource(2131230886)
                    fragment.binding!!.downloadButton.setOnClickListener(
                        DownloadPauseOrRetryListener(fragment, entity, 1)
                    )
                }
                Unit
            }

            10 -> {
                val fragment = target as AppSearchFragment
                // isPrivate holds the new mode, not the current one: a fragment in normal mode
                // gives true, so the mode becomes Private.
                val isPrivate = !fragment.browsingModeState.mode.isPrivate()
                val mode = BrowsingMode.fromBoolean(isPrivate)
                fragment.browsingModeState.mode = mode
                (arg as HomeActivity).handleTabsRemoved(
                    isPrivate = mode == BrowsingMode.Private,
                    createTab = true
                )
                Unit
            }

            else -> {
                val item = target as DownloadItemBinding
                // The more button and the action button are hidden unconditionally.
                item.more.visibility = View.GONE
                // Progress stays visible only while the adapter is in normal mode, and the other two
                // views are always hidden.
                item.progress.visibility = if (!(arg as DownloadsAdapter).isNormalMode()) View.GONE else View.VISIBLE
                item.button.visibility = View.GONE
                Unit
            }
        }
    }

}
