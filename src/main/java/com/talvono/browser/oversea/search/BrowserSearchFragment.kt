/*
 * Runs the search page that edits a tab's address. onCreateView looks up the tab named by the
 * sessionId argument, seeds a SearchFragmentStore with its url and search terms, and wraps the
 * store in a SearchFragmentInteractor. onViewCreated wires the views and the two suggestion
 * controllers to that interactor. It then subscribes to the browser store's search state and to
 * mStore, so state changes flow back into the views. mStore and mInteractor are lateinit and must
 * be set in onCreateView before onViewCreated or renderState run.
 */
package com.talvono.browser.oversea.search

import actions.BackPressedCallback
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import base.BaseFragment as BaseBrowserFragment
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.navController
import com.talvono.browser.oversea.ext.setupHomeWindow
import com.talvono.browser.oversea.search.browserawesomebar.AwesomeBarSuggestionController
import com.talvono.browser.oversea.search.suggestion.SuggestionBar
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.talvono.browser.oversea.databinding.SearchPageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.contextmenu.SearchSliderHandler
import app.callback.SearchQueryHandler
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.state.searchEngines
import mozilla.components.lib.state.ext.consumeFlow
import mozilla.components.lib.state.ext.consumeFrom
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import app.callback.BrowserSearchFragmentArgs
import app.callback.BrowserTouchListener
import app.callback.CallbackDispatcher
import app.callback.CallbackDispatcher2
import app.callback.DeferredAction
import app.callback.FragmentCallback
import app.callback.ActionDispatcher
import app.callback.SearchFragmentInteractor
import app.callback.SearchFragmentState
import app.callback.SearchTouchListener
import com.talvono.browser.oversea.view.InputEnhanceSliderView
import com.talvono.browser.oversea.view.text
import searchfragment.SearchViewCallback
import mozilla.components.support.ktx.android.view.hideKeyboard
import mozilla.components.support.ktx.kotlin.isUrl
import utils.parseSearchTerms
import app.settings.provider.preferences
import app.settings.provider.settings

class BrowserSearchFragment : BaseBrowserFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read while this is null,
     * so use it only between those two calls.
     */
    var _binding: SearchPageBinding? = null
    val binding get() = _binding!!

    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var mStore: SearchFragmentStore
    val searchArgs by navArgs<BrowserSearchFragmentArgs>()
    /**
     * Null until onViewCreated builds it, so callers reach it through ?.
     */
    var suggestionController: SuggestionBar? = null
    var awesomeBarController: AwesomeBarSuggestionController? = null
    lateinit var mInteractor: SearchFragmentInteractor
    /**
     * False by default, so isInputEnhanceVisible returns false and inputView stays hidden unless
     * something sets this.
     */
    var isInputEnhanceEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.search_page, container, false)
        _binding = SearchPageBinding.bind(view)
        val activity = requireActivity() as HomeActivity
        val navController = navController()
        val sessionId = searchArgs.sessionId

        // A null sessionId or an unknown tab gives a null tab, so url and searchTerms below fall
        // back to "".
        val tab = sessionId?.let { navController.store.browserStore.state.findTab(it) }

        val url = tab?.content?.url ?: ""
        val searchTerms = tab?.content?.searchTerms ?: ""

        // Seeds the store with the tab's url, its search terms, no chosen engine and the
        // clipboard-suggestion setting.
        mStore = SearchFragmentStore(
            SearchFragmentState(
                url,
                url,
                searchTerms,
                SearchEngineChoice.NoEngine.INSTANCE,
                navController.settings.shouldShowClipboardSuggestions(),
                null,
                false
            )
        )
        // The interactor shares mStore with this fragment, so actions it dispatches are seen by
        // the flows set up in onViewCreated.
        mInteractor = SearchFragmentInteractor(
            SearchFragmentDependencies(
                activity,
                mStore,
                requireContext().settings(),
                BrowserDirection.FromBrowserSearch,
                ActionDispatcher(0, this) as () -> Unit
            )
        )
        val engine = navController().store.engine
        getBrowsingModeState()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open after the page loses focus.
        view?.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        setupHomeWindow()
        // Posted so the clipboard check runs from the view's message queue after the current
        // frame, not during resume.
        view?.post(ClipboardCheckTask(this))
        // Registered again on each resume and replaces any earlier listener on the root.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackDispatcher(0, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppAnalytics.track("enter_search")
        val activity = requireActivity() as HomeActivity
        val isPrivate = getBrowsingModeState().mode.isPrivate()

        with(binding.browserView) {
            applyTheme(isPrivate)
            setInteractor(mInteractor)
            listener = SearchViewCallback(0, this@BrowserSearchFragment)
            onBackListener = BackPressedCallback(1, this@BrowserSearchFragment)
            // Posted so focus is requested once the view has been attached and laid out.
            post(SearchViewFocusTask(this))
        }

        binding.apply {
            inputView.bindClickListeners(
                DeferredAction(this@BrowserSearchFragment, 0, activity) as () -> Unit,
                { clicked -> browserView.appendText((clicked as android.widget.TextView).text.toString()) }
            )
            inputView.setSliderScrollListener(SearchSliderHandler(2, this@BrowserSearchFragment) as (InputEnhanceSliderView.SlideDirection, Boolean) -> Unit)
            suggestionView.setOnTouchListener(BrowserTouchListener(0, this@BrowserSearchFragment))
            historyView.getRecyclerView().setOnTouchListener(SearchTouchListener(this@BrowserSearchFragment))

            // In private mode the shortcuts are hidden and the private input icon is shown.
            val isPrivateSession = getBrowsingModeState().mode.isPrivate()
            shortcutGroup.isVisible = !isPrivateSession
            inputView.binding.imageView.setImageResource(if (isPrivateSession) R.drawable.ic_search_input_private else R.drawable.ic_search_input_default)
            suggestionController?.apply {
                clipboardView.isVisible = !isPrivateSession
                shortcutView.setEmptyState(isPrivateSession)
            }
        }

        // Both controllers take the activity, the shared interactor and their target views.
        with(requireActivity() as HomeActivity) {
            awesomeBarController = AwesomeBarSuggestionController(
                this,
                mInteractor,
                binding.suggestionView
            )
            suggestionController = SuggestionBar(
                this,
                navController().store.historyStorage,
                mInteractor,
                viewLifecycleOwner,
                binding.clipboardView,
                binding.searchView,
                binding.historyView,
                FragmentCallback(0, this@BrowserSearchFragment)
            )
        }

        // ifChanged drops repeated search states, so UpdateSearchState is dispatched only when the
        // browser's search state actually changes; collection stops with the view lifecycle.
        consumeFlow(navController().store.browserStore, viewLifecycleOwner) { flow ->
            flow.map { state -> state.search }
                .ifChanged()
                .collect { search ->
                    mStore.dispatch(SearchFragmentAction.UpdateSearchState(search))
                }
        }

        // Only states with clipboard suggestions enabled and a URL on the clipboard pass; a null
        // or blank pastedText is ignored, otherwise it is saved as lastClipboardContent and shown.
        consumeFlow(mStore, viewLifecycleOwner) { flow ->
            flow.filter { state -> state.showClipboardSuggestions && state.clipboardHasUrl }
                .collect { state ->
                    suggestionController?.let { controller ->
                        val clipboardText = state.pastedText
                        if (clipboardText != null && clipboardText.isNotBlank()) {
                            controller.activity.preferences().lastClipboardContent = clipboardText
                            controller.clipboardSuggestion.setClipboardText(clipboardText)
                        }
                    }
                }
        }

        consumeFrom(mStore, SearchQueryHandler(this, 0) as (SearchFragmentState) -> Unit)
        // Renders mStore's current state once directly.
        renderState(mStore.state)
    }

    /**
     * Throws if the fragment is not attached to a HomeActivity.
     */
    fun getBrowsingModeState() = (activity as HomeActivity).browsingModeManager

    fun renderState(state: SearchFragmentState) {
        val isInputEnhanceVisible = isInputEnhanceVisible()
        binding.inputView.isVisible = isInputEnhanceVisible
        val url: String = state.url
        val searchEngines = navController().store.browserStore.state.search.searchEngines
        // Fall back to the url itself, capped at 25000 characters.
        var displayText = parseSearchTerms(url, searchEngines, false)?.second ?: url.take(25000)
        // A non-URL text equal to AppInstance.internalUrl is shown as its label instead.
        if (!displayText.isUrl() && displayText == AppInstance.internalUrl) {
            displayText = AppInstance.internalUrlLabel
        }
        binding.browserView.updateText(displayText)
        val showSuggestion = state.query.isNotBlank() && state.query != state.url
        binding.contentView.isVisible = showSuggestion
        binding.tipsView.isVisible = !showSuggestion
        awesomeBarController?.onInputChanged(state, showSuggestion)
    }

    /**
     * Skipped in private mode. The block starts once the view lifecycle reaches CREATED, and the
     * database write runs on Dispatchers.IO.
     */
    fun recordInputHistory(rawQuery: String) {
        if (!getBrowsingModeState().mode.isPrivate()) {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.IO, InputHistoryRecorder(this@BrowserSearchFragment, rawQuery))
            }
        }
    }

    /**
     * Evaluated left to right, so binding is never read once isAdded is false. For example,
     * "hello" with the flag on is visible, while any character from U+4E00 to U+9FA5 hides the
     * input.
     */
    fun isInputEnhanceVisible(): Boolean {
        // Hidden while the input contains CJK characters.
        return isAdded && !Regex("[\\u4e00-\\u9fa5]").containsMatchIn(binding.browserView.text) && isInputEnhanceEnabled
    }

    /**
     * On any configuration change the slider is disabled and given zero width, then re-measured
     * through requestLayout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.inputView.binding.slider.let { sliderView ->
            sliderView.isSliderEnabled = false
            sliderView.layoutParams.let {
                it.width = 0
                sliderView.layoutParams = it
            }
            sliderView.requestLayout()

        }
    }

    /** The host's browsing-mode manager, under the name the dispatchers call. */
    fun getBrowsingModeManager() = getBrowsingModeState()
}
