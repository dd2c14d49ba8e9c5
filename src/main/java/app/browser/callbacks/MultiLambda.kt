package app.browser.callbacks

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewUtils
import app.dialog.ConfirmDialog
import app.feedback.FeedbackUiModel
import app.history.adapter.ShortcutItem
import mozilla.components.concept.storage.BookmarkNode
import app.library.search.SearchHistoryUiModel
import app.settings.provider.SettingsProvider
import app.ui.model.InstallAppByPackageInstallerUiModel
import app.ui.model.UserAgreementUpdateDialogFragment
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter.TabViewHolder as SwipeViewHolder
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView
import com.talvono.browser.oversea.base.data.model.AgreementResponse
import com.talvono.browser.oversea.home.torbetro.TorbeTroFragment
import com.talvono.browser.oversea.home.torbetro.ShortcutsUpdateAction
import com.talvono.browser.oversea.home.module.HomeObserverModule
import com.talvono.browser.oversea.home.module.PackageInstallerModule
import com.talvono.browser.oversea.library.SearchHistoryOrBookmarkDialogFragment
import com.talvono.browser.oversea.library.bookmarks.BookmarkAdapter
import com.talvono.browser.oversea.library.bookmarks.BookmarkFragment
import com.talvono.browser.oversea.library.bookmarks.BookmarkFragmentState
import com.talvono.browser.oversea.settings.StopServiceDialogCallback
import com.talvono.browser.oversea.settings.feedback.FeedbackFragment
import com.talvono.browser.oversea.tabstray.browser.NormalBrowserTrayList
import mozilla.components.feature.prompts.login.LoginSelectBar

/**
 * Acts as one function object whose behaviour is chosen by kind. The target holds the object that
 * each branch casts to, and value is the argument given at call time. If kind, target and value
 * type are mismatched, the error appears as a ClassCastException when invoke runs, not when the
 * object is built.
 */
class MultiLambda(
    val kind: Int,
    val target: Any
) : (Any?) -> Any? {

    /**
     * Wraps a no-argument block as kind 14, so invoke ignores its argument and passes back
     * whatever the block returns.
     */
    constructor(block: () -> Any?) : this(14, block)

    /**
     * Most branches return Unit. Kinds 5 and 6 return a Boolean, and kind 14 returns the block's
     * own result, so a caller must know which kind it built before using the return value.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val permissions = value as Array<String>
                val controller = target as SitePermissionsController
                // The permissions array is handed on only when the controller reports it is
                // granted; otherwise the array is dropped and no handler runs.
                if (controller.isGranted()) {
                    controller.permissionHandler(permissions)
                }
                Unit
            }

            1 -> {
                // A null ui model ends the call at once with Unit, so none of the progress or
                // event handling below runs.
                val uiModel = value as FeedbackUiModel? ?: return Unit
                val fragment = target as FeedbackFragment
                // The loading dialog is shown only while the fragment is added and its activity is
                // a HomeActivity; any other host is left untouched.
                if (uiModel.showProgress) {
                    if (fragment.isAdded) {
                        fragment.activity.let { if (it is HomeActivity) it.showLoadingDialog() else null }
                    }
                }
                // Only an event not yet handled is acted on. The success and failure events are
                // checked one after the other, so a model carrying both unhandled events runs both
                // blocks.
                uiModel.feedbackCreateSuccess?.takeIf { !it.hasBeenHandled }?.handledContent?.let {
                    if (fragment.isAdded) {
                        fragment.activity.let { host -> if (host is HomeActivity) host.dismissLoadingDialog() else null }
                    }
                    ViewUtils.showToast(R.string.submit_success, fragment)
                    // The binding is force-unwrapped, so this step expects the fragment's view to
                    // still exist when the success event arrives.
                    fragment.binding!!.contentInput.text.clear()
                    fragment.binding!!.contactInput.text.clear()
                    fragment.selectOption(null)
                }
                uiModel.feedbackCreateFail?.takeIf { !it.hasBeenHandled }?.handledContent?.let {
                    if (fragment.isAdded) {
                        fragment.activity.let { host -> if (host is HomeActivity) host.dismissLoadingDialog() else null }
                    }
                    ViewUtils.showToastMessage(fragment, it)
                }
                Unit
            }

            3 -> {
                val dialog = value as ConfirmDialog
                val owner = target as StopServiceDialogCallback
                dialog.apply {
                    setTitleRes(R.string.title_dialog_close_foreground_service)
                    setMessageRes(R.string.message_dialog_close_foreground_service)
                    setButtonText(R.string.button_dialog_close_foreground_service)
                    tickTextRes = R.string.tick_dialog_close_foreground_service
                    countdownSeconds = 5
                    negativeAction = owner as () -> Unit
                }
                Unit
            }

            4 -> {
                val dialog = value as ConfirmDialog
                val owner = target as ShortcutsUpdateAction
                dialog.apply {
                    setTitleRes(R.string.title_dialog_navigation_shortcuts)
                    setMessageRes(R.string.description_dialog_navigation_shortcuts)
                    negativeAction = owner
                    applyAccentColor()
                }
                Unit
            }

            5 -> {
                val holder = value as RecyclerView.ViewHolder
                // Swipe is allowed only for holders of the tab holder type, and only while
                // swipeToDelete is enabled on the tray list. Any other holder returns false
                // without reading the target.
                return holder is SwipeViewHolder && (target as NormalBrowserTrayList).swipeToDelete.isEnabled
            }

            6 -> {
                val context = target as Context
                // Returns true whenever the last known browsing mode is not private.
                return !SettingsProvider.getSettings(context).lastKnownMode.isPrivate()
            }

            9 -> {
                val item = value as ShortcutItem
                val entity = item.entity
                // The shortcut's schema takes priority over the entity url. A shortcut with a
                // schema navigates there even if the entity also has a url. A null or blank link
                // does nothing.
                val link = item.shortcut?.schema ?: entity?.url
                if (!link.isNullOrBlank()) {
                    // A missing entity counts as not user-added.
                    val userAdded = entity?.isUserAdded ?: false
                    val fragment = target as TorbeTroFragment
                    fragment.activity.let {
                        if (it is HomeActivity) {
                            it.navigateDeeplinkOrWeb(
                                link,
                                BrowserDirection.FromTorbeTro,
                                userAdded,
                            )
                        }
                    }
                }
                Unit
            }

            10 -> {
                val version = (value as AgreementResponse).version
                val target = target as HomeObserverModule
                val settings = SettingsProvider.get(target.activity)
                val localVersion = settings.agreementVersion
                // A stored version of 0 is treated as nothing stored yet, so the server version is
                // saved quietly and no dialog appears. For example, local 0 and server 3 stores 3.
                // Local 2 and server 3 shows the dialog with version 3 in its arguments. Local 3
                // and server 3 does nothing.
                if (localVersion == 0) {
                    SettingsProvider.get(target.activity).agreementVersion = version
                } else {
                    if (localVersion < version) {
                        // The tag lookup keeps a second dialog from stacking if another response
                        // arrives while one is already showing.
                        if (target.activity.supportFragmentManager.findFragmentByTag("UserAgreementUpdateDialogFragment") == null) {
                            UserAgreementUpdateDialogFragment().apply {
                                arguments = bundleOf("version" to version)
                            }.show(
                                target.activity.supportFragmentManager,
                                "UserAgreementUpdateDialogFragment"
                            )
                        }
                        return Unit
                    }
                    return Unit
                }
                return Unit
            }

            11 -> {
                val event = value as InstallAppByPackageInstallerUiModel? ?: return Unit
                // Returns early when the model has no unhandled event. The triple's first, second
                // and third parts go to installApk in that order.
                val payload = event.event.takeIf { !it.hasBeenHandled }?.handledContent ?: return Unit
                val module = target as PackageInstallerModule
                module.installApk(payload.first, payload.second, payload.third)
                Unit
            }

            12 -> {
                (target as LoginSelectBar).listener
                Unit
            }

            13 -> {
                val uiModel = value as SearchHistoryUiModel? ?: return Unit
                // An empty result list hides the recycler view instead of showing it with no rows.
                uiModel.searchResult.takeIf { !it.hasBeenHandled }?.handledContent?.let { list ->
                    val fragment = target as SearchHistoryOrBookmarkDialogFragment
                    fragment.adapter.setItems(list)
                    fragment.binding!!.recyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                }
                Unit
            }

            14 -> {
                // The value argument is ignored here; only the wrapped block's result comes back.
                return (target as () -> Any?).invoke()
            }

            15 -> {
                val state = value as BookmarkFragmentState
                val bookmarkView = (target as BookmarkFragment).bookmarkView
                // The mode is written, and onModeChanged fires, only when the mode differs, so
                // repeated states in the same mode do not notify the interactor again.
                if (state.mode != bookmarkView.mode) {
                    bookmarkView.mode = state.mode
                    bookmarkView.interactor.onModeChanged(state.mode)
                }
                val mode = bookmarkView.mode
                val adapter = bookmarkView.adapter
                val tree = state.tree
                val children = tree?.children ?: emptyList()
                // Folders (without the root folder) come first, then the other nodes, then separators
                val folders = ArrayList<BookmarkNode>()
                val others = ArrayList<BookmarkNode>()
                val separators = ArrayList<BookmarkNode>()
                for (node in children) {
                    when (node.type.ordinal) {
                        // The folder whose guid equals the root literal is skipped entirely, not
                        // placed in another group.
                        1 -> if (node.guid != "root________") folders.add(node)
                        2 -> separators.add(node)
                        else -> others.add(node)
                    }
                }
                // For example, children [separator A, bookmark B, folder C] become [C, B, A].
                val newTree = folders + others + separators
                // The diff compares the adapter's old tree and mode with the new ones, so it must
                // run before they are overwritten. Assigning first would compare the new tree with
                // itself and dispatch no changes.
                val diff = DiffUtil.calculateDiff(
                    BookmarkAdapter.DiffCallback(adapter.tree, newTree, adapter.mode, mode)
                )
                adapter.tree = newTree
                adapter.mode = mode
                diff.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))

                val currentMode = bookmarkView.mode
                val containerView = bookmarkView.containerView
                if (currentMode is BookmarkFragmentState.Mode.Normal) {
                    // A tree whose guid equals the mobile literal takes its title from a string
                    // resource. Other trees use their own title, and a null tree gives a null
                    // title.
                    val title = if ("mobile______" == tree?.guid) {
                        containerView.context.getString(2131952058)
                    } else {
                        tree?.title
                    }
                    bookmarkView.setUiForNormalMode(title)
                } else {
                    if (currentMode !is BookmarkFragmentState.Mode.Selecting) {
                        // Any mode other than Normal or Selecting throws here.
                        throw NoWhenBranchMatchedException()
                    }
                    bookmarkView.setUiForSelectingMode(
                        containerView.context.getString(2131951707, bookmarkView.mode.selectedItems.size)
                    )
                }
                val binding = bookmarkView.binding
                binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                // Both visibilities come from the adapter's new tree, so the list and the empty
                // hint are never visible together.
                binding.bookmarkList.visibility = if (adapter.tree.isNotEmpty()) View.VISIBLE else View.GONE
                binding.emptyHint.visibility = if (adapter.tree.isEmpty()) View.VISIBLE else View.GONE
                Unit
            }

            else -> {
                // Every kind without its own branch lands here, including 2, 7, 8 and negative
                // values. It expects a Boolean value and an AppSearchSuggestionView target; with
                // no listener set, nothing is called.
                val hasHistory = value as Boolean
                val view = target as AppSearchSuggestionView
                view.suggestionListener?.onChanged(hasHistory)
                Unit
            }
        }
    }
}
