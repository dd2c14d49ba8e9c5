// Stand-in for Mozilla Android Components feature-contextmenu: mozilla.components.feature.contextmenu.ContextMenuFeature
// (and its menu dialog, ContextMenuFragment).
package mozilla.components.feature.contextmenu

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.concept.engine.HitResult
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Shows the long-press menu: when the tab gets a hit result, the candidates that apply are listed in a
 * [ContextMenuFragment]; the picked one runs. The hit result is consumed either way.
 */
class ContextMenuFeature(
    private val fragmentManager: FragmentManager,
    val store: BrowserStore,
    val candidates: List<ContextMenuCandidate>,
    private val engineView: EngineView,
    val useCases: ContextMenuUseCases,
    private val tabId: String? = null,
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it.content.hitResult }
                .collect { tab ->
                    val hitResult = tab.content.hitResult
                    if (hitResult == null) hideMenu() else showMenu(tab, hitResult)
                }
        }
        (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ContextMenuFragment)?.feature = this
    }

    override fun stop() {
        scope?.cancel()
    }

    private fun showMenu(tab: SessionState, hitResult: HitResult) {
        val shown = candidates.filter { it.showFor(tab, hitResult) }
        if (shown.isEmpty()) {
            useCases.consumeHitResult(tab.id)
            return
        }
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) != null) return
        val fragment = ContextMenuFragment.create(tab, hitResult.src, shown.map { it.id }, shown.map { it.label })
        fragment.feature = this
        fragment.show(fragmentManager, FRAGMENT_TAG)
        engineView.asView().performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
    }

    private fun hideMenu() {
        (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? DialogFragment)?.dismiss()
    }

    /** The user picked [itemId] in the menu of tab [tabId]. */
    fun onMenuItemSelected(tabId: String, itemId: String) {
        val tab = store.state.findTabOrCustomTabOrSelectedTab(tabId) ?: return
        val candidate = candidates.find { it.id == itemId } ?: return
        useCases.consumeHitResult(tab.id)
        tab.content.hitResult?.let { candidate.action(tab, it) }
    }

    /** The menu was closed without a pick. */
    fun onMenuCancelled(tabId: String) {
        useCases.consumeHitResult(tabId)
    }

    companion object {
        const val FRAGMENT_TAG = "mozac_feature_contextmenu_dialog"
    }
}

/** The long-press menu: a title (the link or image) and the candidates' labels. */
class ContextMenuFragment : DialogFragment() {
    internal var feature: ContextMenuFeature? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val tabId = args.getString(KEY_SESSION_ID)!!
        val ids = args.getStringArrayList(KEY_IDS)!!
        val labels = args.getStringArrayList(KEY_LABELS)!!
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setItems(labels.toTypedArray()) { _, which -> feature?.onMenuItemSelected(tabId, ids[which]) }
            .create()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        requireArguments().getString(KEY_SESSION_ID)?.let { feature?.onMenuCancelled(it) }
    }

    companion object {
        private const val KEY_SESSION_ID = "session_id"
        private const val KEY_TITLE = "title"
        private const val KEY_IDS = "ids"
        private const val KEY_LABELS = "labels"

        fun create(tab: SessionState, title: String, ids: List<String>, labels: List<String>) = ContextMenuFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_SESSION_ID, tab.id)
                putString(KEY_TITLE, title)
                putStringArrayList(KEY_IDS, ArrayList(ids))
                putStringArrayList(KEY_LABELS, ArrayList(labels))
            }
        }
    }
}
