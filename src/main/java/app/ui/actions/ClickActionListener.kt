/*
 * Routes a view click to one of several actions chosen by an integer kind, with the target and the
 * argument cast to the types that kind expects. The cast happens at click time, so a target or
 * argument of the wrong type throws ClassCastException only when the user clicks. Each branch
 * either calls a nullable callback, a dismiss method or an interactor, or builds the filename
 * dialog for a download. The instance holds no state beyond its three constructor values, so one
 * listener always performs the same action.
 */
package app.ui.actions

import android.view.View

import com.talvono.browser.oversea.library.bookmarks.BookmarksViewHolder
import mozilla.components.concept.storage.BookmarkNode

import com.talvono.browser.oversea.base.data.model.FeedBackInfo
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment
import com.talvono.browser.oversea.library.history.History
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

import app.feedback.FeedbackAdapter

import com.talvono.browser.oversea.library.history.HistoryManager

import mozilla.components.browser.menu.BrowserMenu
import mozilla.components.browser.menu.item.SimpleBrowserMenuItem


import app.rename.DialogDismissListener
import app.rename.DialogStateHandler
import app.rename.FilenameDialog
import app.rename.FilenameSubmitHandler


/** Click listener that picks its action by [kind]. */
class ClickActionListener(
    private val target: Any,
    private val kind: Int,
    private val arg: Any?
) : View.OnClickListener {

    /**
     * Kinds 0, 1, 2, 3, 4 and 6 have their own branches; kind 5 and any other value fall to the
     * history branch, which then requires a HistoryManager target.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as InputHistoryAdapter
                // When clickable is false, or itemListener is null, the click is ignored.
                if (adapter.clickable) {
                    adapter.itemListener?.invoke(arg as InputHistoryEntity)
                }
            }

            1 -> {
                // A null helper makes the click a no-op.
                val h = (target as FeedbackAdapter).helper
                h?.invoke(arg as FeedBackInfo)
            }

            2 -> {
                val item = target as SimpleBrowserMenuItem
                val menu = arg as BrowserMenu
                // The item's callback runs before the menu's dismiss() call.
                item.listener?.invoke()
                menu.dismiss()
            }

            3 -> {
                val fragment = target as BrowserStartDownloadDialogFragment
                // The rename dialog opens only when isAdded() returns true; otherwise the click does
                // nothing.
                if (fragment.isAdded) {
                    AppAnalytics.logStartDownloadDialog(
                        AppAnalytics.StartDownloadDialogAction.CLICK_RENAME,
                        fragment.downloadSource
                    )
                    // binding!! throws if the binding has already been cleared, even though
                    // isAdded was true.
                    val currentName = fragment.binding!!.fileNameValueView.text.toString()
                    // Text after the last dot, empty when there is none.
                    val extension = (arg as String).substringAfterLast('.', "")
                    val stateHandler = DialogStateHandler(fragment, 0)
                    val dialog = FilenameDialog(fragment.requireContext(), currentName)
                    // The submit handler gets the fragment, the extension found above and the
                    // state handler, so whatever it does with a submitted name works from these
                    // three values.
                    dialog.filenameHandler = FilenameSubmitHandler(fragment, extension, stateHandler)
                    dialog.setOnDismissListener(DialogDismissListener(0, fragment))
                    dialog.show()
                }
            }

            4 -> {
                val dialog = target as FilenameDialog
                // trim() drops surrounding whitespace, so "  notes " becomes "notes" and an input
                // of only spaces counts as blank below.
                var name = dialog.binding.input.getText().trim()
                // Fall back to the original name when the input is blank.
                if (name.isBlank()) {
                    name = arg as String
                }
                // The handler runs while the dialog is still showing, and dismiss() follows even
                // when the handler is null.
                dialog.filenameHandler?.invoke(name)
                dialog.dismiss()
            }

            6 -> {
                val vh = target as BookmarksViewHolder
                vh.interactor.onItemClick(view, arg as BookmarkNode)
            }

            else -> {
                val mHistoryManager = target as HistoryManager
                // A single clicked entry is passed as a one-element set.
                mHistoryManager.interactor.onItemsClicked(setOf(arg as History))
            }
        }
    }

}
