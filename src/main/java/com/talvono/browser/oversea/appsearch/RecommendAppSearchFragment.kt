/*
 * Shows a dialog screen that searches for a recommended app by package name as soon as its view is
 * created, and logs analytics events for entry and search start. It observes the view model's
 * searchResult LiveData and hands each new event to HandleSearchResultRoutine in the lifecycle
 * scope. That routine either calls back into updateSessionAndDownload or navigates away. The
 * interactor built in onCreateView is what opens any found URL, so it must exist before a result
 * arrives.
 */
package com.talvono.browser.oversea.appsearch

import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.base.data.model.KV
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.ext.setupHomeWindow
import com.talvono.browser.oversea.search.SearchFragmentDependencies
import com.talvono.browser.oversea.search.SearchFragmentStore
import com.talvono.browser.oversea.search.createInitialRecommendAppSearchFragmentState
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.talvono.browser.oversea.utils.analytics.trackEvent
import databinding.DialogBinding
import extensions.browserPreferences
import app.settings.provider.settings
import kotlinx.coroutines.launch
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.base.log.logger.Logger
import app.appsearch.RecommendAppSearchFragmentArgs
import app.appsearch.RecommendAppSearchViewModel
import app.callback.SearchFragmentInteractor

class RecommendAppSearchFragment : BaseFragment(), UserInteractionHandler {

    private var _binding: DialogBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var mInteractor: SearchFragmentInteractor

    internal val logger = Logger("RecommendAppSearchFragment")

    private val viewModel: RecommendAppSearchViewModel by viewModels()

    private val navArgs: RecommendAppSearchFragmentArgs by navArgs()

    val searchArgs: RecommendAppSearchFragmentArgs get() = navArgs

    /**
     * Maps the "from" nav argument to the enum by ordinal, so a value outside the enum's range
     * throws when first read; lazy computes it once.
     */
    private val startFrom by lazy {
        AppAnalytics.StartAppSearchFrom.values()[searchArgs.from]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val dialogBinding = DialogBinding.inflate(inflater, container, false)
        _binding = dialogBinding
        val activity = requireActivity() as HomeActivity
        val context = requireContext()
        val searchEngine = createInitialRecommendAppSearchFragmentState(context, requireComponents)
        val store = SearchFragmentStore(searchEngine)
        val settings = requireContext().settings()
        val direction = BrowserDirection.FromRecommendAppSearch
        // Nothing to do before the page opens: the page found takes this screen's place (the nav graph's action
        // from it pops it) and the app stays.
        val fragmentDependencies = SearchFragmentDependencies(
            activity,
            store,
            settings,
            direction,
        ) {}
        mInteractor = SearchFragmentInteractor(fragmentDependencies)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        setupHomeWindow()
        // Pads the root by the system bar insets and returns the insets unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        trackEvent(
            "enter_recommend_search",
            mapOf("from" to startFrom.value.toString())
        )

        // Hides the search box and text and drops search clicks; only the back button stays
        // active, and it leaves through onBackPressed.
        val searchViewBinding = binding.searchView.binding
        searchViewBinding.searchContainer.visibility = View.GONE
        searchViewBinding.searchText.visibility = View.GONE
        binding.searchView.onSearchClick = null
        binding.searchView.onBackClick = { onBackPressed() }

        // Referer sent with the search, chosen by where the search was started from.
        val referer = when (startFrom.ordinal) {
            1 -> "zyt"
            2 -> "ag"
            else -> null
        }

        val searchPackageName = searchArgs.searchPackageName
        val searchQuery = searchArgs.searchQuery

        logger.debug("onViewCreated packageName:$searchPackageName, searchQuery:$searchQuery, from:$startFrom, referer:$referer")

        trackEvent(
            "recommend_app_search_start", mapOf(
                "searchTerms" to searchArgs.searchQuery,
                "packageName" to searchArgs.searchPackageName,
                "from" to startFrom.value.toString()
            )
        )

        // Taken just before the search starts, so the observer can log the elapsed milliseconds
        // until the result arrived.
        val searchStartTime = SystemClock.elapsedRealtime()

        viewModel.searchRecommendApp(searchArgs.searchPackageName, referer)

        // Observes the current state.
        viewModel.searchResult.observe(
            viewLifecycleOwner,
            Observer {
                // Returns early when there is no result or getContentIfNotHandled yields null;
                // otherwise splits the pair into result and configs, passing null configs on as an
                // empty list.
                val (result, searchAppConfigs) = it.searchRecommendAppResult?.getContentIfNotHandled() ?: return@Observer
                logger.debug("searchRecommendApp result:$result, cost:${SystemClock.elapsedRealtime() - searchStartTime}")
                handleSearchResult(searchAppConfigs.orEmpty(), result)
            }
        )
    }

    override fun onBackPressed(): Boolean {
        // Finishes the host activity and ends the process.
        activity?.finish()
        // Ends the whole process right after finishing the activity; returning true marks the back
        // press as handled.
        Process.killProcess(Process.myPid())
        return true
    }

    override fun onHomePressed(): Boolean = false

    private fun handleSearchResult(searchAppConfigs: List<KV>, result: SearchResult) {
        // Runs in the fragment's lifecycleScope, so the suspend routine is cancelled if the
        // fragment is destroyed.
        lifecycleScope.launch {
            HandleSearchResultRoutine(this@RecommendAppSearchFragment, searchAppConfigs, result)()
        }
    }

    internal fun updateSessionAndDownload(source: AppAnalytics.DownloadSource, appData: AppData, url: String) {
        val searchQuery = searchArgs.searchQuery
        // Records the download source and query for the selected tab, keyed by its tab id; with no
        // selected tab nothing is stored.
        val tabId = requireComponents.core.store.state.selectedTabId
        logger.debug("updateSessionSearchQuery tabId:$tabId, source:$source, searchQuery:$searchQuery")
        tabId?.let {
            AppInstance.tabSearchQueries()[it] = source to searchQuery
        }
        // Sets pending automation only when isDownloadAutomationSupported is exactly true, so null
        // counts as unsupported, and the preference is enabled. It is set before the URL is
        // opened.
        if (appData.isDownloadAutomationSupported == true && requireContext().browserPreferences().isDownloadAutomationEnabled) {
            AppInstance.pendingDownloadAutomationApp = PendingDownloadAutomationApp(appData, AppAnalytics.DownloadAutomationSource.RECOMMEND)
        }

        mInteractor.openSearchOrUrl(url, false)
    }

}
