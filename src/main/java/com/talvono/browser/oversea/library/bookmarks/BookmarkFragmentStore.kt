package com.talvono.browser.oversea.library.bookmarks

import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/**
 * The bookmark screen's store: the folder shown, the selection and whether it is loading.
 */
class BookmarkFragmentStore(initialState: BookmarkFragmentState) :
    Store<BookmarkFragmentState, BookmarkFragmentAction>(initialState, ::bookmarkFragmentStateReducer)

/**
 * The folder shown ([tree], null until loaded), the mode, and whether a load runs.
 */
data class BookmarkFragmentState(
    val tree: BookmarkNode?,
    val mode: Mode = Mode.Normal(),
    val isLoading: Boolean = true,
) : State {
    sealed class Mode {
        open val selectedItems: Set<BookmarkNode> = emptySet()

        data class Normal(val showMenu: Boolean = true) : Mode()

        data class Selecting(override val selectedItems: Set<BookmarkNode>) : Mode()
    }
}

/**
 * What the bookmark screen can be told.
 */
sealed class BookmarkFragmentAction : Action {
    /** A folder was loaded (or reloaded): it replaces the shown one. */
    data class Change(val tree: BookmarkNode) : BookmarkFragmentAction()
    data class Select(val item: BookmarkNode) : BookmarkFragmentAction()
    data class Deselect(val item: BookmarkNode) : BookmarkFragmentAction()
    object DeselectAll : BookmarkFragmentAction()
    object StartLoading : BookmarkFragmentAction()
}

/**
 * Reduces the bookmark screen's actions. Deselecting the last item returns to normal mode; a
 * reloaded folder keeps only the selected items it still holds.
 */
fun bookmarkFragmentStateReducer(
    state: BookmarkFragmentState,
    action: BookmarkFragmentAction
): BookmarkFragmentState {
    return when (action) {
        is BookmarkFragmentAction.Change -> {
            val guids = state.mode.selectedItems.map { it.guid }.toSet()
            val kept = action.tree.children.orEmpty().filter { it.guid in guids }.toSet()
            val mode = if (kept.isEmpty()) BookmarkFragmentState.Mode.Normal() else BookmarkFragmentState.Mode.Selecting(kept)
            state.copy(tree = action.tree, mode = mode, isLoading = false)
        }
        is BookmarkFragmentAction.Select ->
            state.copy(mode = BookmarkFragmentState.Mode.Selecting(state.mode.selectedItems + action.item))
        is BookmarkFragmentAction.Deselect -> {
            val items = state.mode.selectedItems - action.item
            state.copy(mode = if (items.isEmpty()) BookmarkFragmentState.Mode.Normal() else BookmarkFragmentState.Mode.Selecting(items))
        }
        BookmarkFragmentAction.DeselectAll -> state.copy(mode = BookmarkFragmentState.Mode.Normal())
        BookmarkFragmentAction.StartLoading -> state.copy(isLoading = true)
    }
}
