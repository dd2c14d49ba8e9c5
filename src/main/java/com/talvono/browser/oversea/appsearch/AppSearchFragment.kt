/*
 * Runs an app search screen: it builds a search store and interactor from the navigation query and
 * passes each query change to a recommendation adapter that lists apps. A click on a listed app
 * goes through onRecommendAppClick, which opens an installed app, shows a download dialog, fires a
 * deeplink, or opens the app's detail page. The web-search action goes through toWebSearch, which
 * may append a configured suffix before opening the search. The view model keeps the pending query
 * across view recreation, so the loading state, which hides the input until the adapter calls
 * showResult, appears only on the first creation. State shared with the rest of the app lives on
 * AppInstance: the exit flag, the pending query and suffix, per-tab search sources and the pending
 * automation app.
 */
package com.talvono.browser.oversea.appsearch

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.appsearch.AppSearchFragmentArgs
import app.appsearch.AppSearchViewModel
import base.BaseFragment
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp
import com.talvono.browser.oversea.components.bottombar.AppSearchBottomBarView
import com.talvono.browser.oversea.components.download.isAppInstalled
import com.talvono.browser.oversea.components.download.DownloadUrlValidator
import com.talvono.browser.oversea.components.download.openAppByPackageName
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.ext.safeSuspend
import com.talvono.browser.oversea.ext.setupHomeWindow
import com.talvono.browser.oversea.search.SearchFragmentAction
import com.talvono.browser.oversea.search.SearchFragmentDependencies
import com.talvono.browser.oversea.search.SearchFragmentStore
import com.talvono.browser.oversea.search.createInitialAppSearchFragmentState
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.talvono.browser.oversea.utils.analytics.trackEvent
import com.talvono.browser.oversea.databinding.AppSearchFragmentBinding
import com.talvono.browser.oversea.view.inputLayout
import com.talvono.browser.oversea.view.searchText
import com.talvono.browser.oversea.view.text
import app.dialog.ConfirmDialog
import app.settings.provider.components
import extensions.preferences
import app.settings.provider.settings
import extensions.startsWithAlphanumeric
import interaction.Dismissible
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.DownloadLogger
import mozilla.components.lib.state.ext.consumeFlow
import mozilla.components.lib.state.ext.consumeFrom
import mozilla.components.support.ktx.android.view.hideKeyboard
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import prefs.schemeBlackList
import app.callback.SearchFragmentInteractor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppSearchFragment : BaseFragment(), Dismissible {
    @JvmField
    val logger = DownloadLogger("AppSearchFragment")
    /**
     * Scoped by viewModels(), so it outlives this view; once onCreateView has set pendingQuery,
     * later recreations see it as non-null.
     */
    val viewModel: AppSearchViewModel by viewModels()
    private val navArgs: AppSearchFragmentArgs by navArgs()
    /**
     * Lazy, so the navigation arguments are read on first use rather than at construction.
     */
    private val startFrom: AppAnalytics.StartAppSearchFrom by lazy {
        navArgs.startFrom
    }
    @JvmField
    var recommendAdapter: RecommendAppAdapter? = null
    /**
     * Set true by any text change in closeView and reset to false by the callback given to the
     * interactor in onCreateView; canWebSearch requires it to be true.
     */
    var isPlainQueryAllowed: Boolean = false
    @JvmField
    var viewBinding: AppSearchFragmentBinding? = null
    private lateinit var mInteractor: SearchFragmentInteractor
    private lateinit var mStore: SearchFragmentStore
    /**
     * Becomes true when an "app_search" fragment result arrives. It is saved under "from_web" and
     * restored in onViewCreated. In toWebSearch it stops the suffix from being added unless
     * startFrom is WEB_DIRECT.
     */
    var fromWeb = false
    override fun getStatusBarColor(): Int =
        ContextCompat.getColor(requireContext(), R.color.searchview_background)
    val browsingModeState
        get() = (activity as HomeActivity).browsingModeManager

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    /**
     * When killOnExit was set in onViewCreated, or the search started as WEB_DIRECT, the activity
     * finishes and the process is killed; otherwise the navigation back stack is popped. It
     * returns true on every path, so the back event is always consumed here.
     */
    override fun onBackPressed(): Boolean {
        if (AppInstance.killOnExit) {
            activity?.finish()
            Process.killProcess(Process.myPid())
        } else if (startFrom == AppAnalytics.StartAppSearchFrom.WEB_DIRECT) {
            activity?.finish()
            Process.killProcess(Process.myPid())
        } else {
            findNavController().popBackStack()
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AppSearchFragmentBinding.inflate(inflater, container, false).also {
            viewBinding = it
        }
        val activity = requireActivity() as HomeActivity
        logger.log("onCreateView args.searchQuery:${navArgs.searchQuery}, viewModel.searchQuery:${viewModel.pendingQuery}, savedInstanceState.isNull:${savedInstanceState == null}", null)

        // True only when the view model has no stored query yet, which is the first view creation
        // for this view model; after that the stored query is reused and onViewCreated skips the
        // loading state.
        viewModel.shouldSearch = viewModel.pendingQuery == null
        // Example: on the first creation with a navigation query "chess", pendingQuery becomes
        // "chess". After a recreation, pendingQuery is already "chess", so the navigation argument
        // is ignored.
        val searchQuery = viewModel.pendingQuery ?: navArgs.searchQuery.also {
            viewModel.pendingQuery = it
        }

        // Seeded with the resolved query; consumeFrom in onViewCreated forwards the store's query
        // to the adapter.
        mStore = SearchFragmentStore(
            createInitialAppSearchFragmentState(
                requireContext(),
                requireComponents,
                searchQuery
            )
        )

        // The trailing lambda passed with the dependencies clears isPlainQueryAllowed, which turns
        // web search off until the text changes again.
        mInteractor = SearchFragmentInteractor(
            SearchFragmentDependencies(
                activity,
                mStore,
                requireContext().settings(),
                BrowserDirection.FromAppSearch,
            ) {
                isPlainQueryAllowed = false
            }
        )

        // Prepares an engine session whose private flag matches the current browsing mode, before
        // any page is opened from this screen.
        requireComponents.core.engine.speculativeCreateSession(browsingModeState.value.isPrivate())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding and adapter are released with the view. The !! accesses elsewhere rely on
        // running only while the view exists.
        viewBinding = null
        recommendAdapter = null
    }

    override fun onPause() {
        super.onPause()
        view?.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        setupHomeWindow()
        // The listener returns the insets unchanged, so the root passes them through with no
        // handling of its own.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding!!.root) { _, insets ->
            insets
        }
        (activity as? HomeActivity)?.apply {
            // Runs in the view lifecycle scope. After a 150 ms delay, it recolors the navigation
            // bar only if the fragment is still added and the browser store has finished
            // restoring.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(150)
                if (isAdded && components.core.store.state.restoreComplete) {
                    setNavViewColor(browsingModeState.value.isPrivate(), false)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        logger.log("onSaveInstanceState fromWeb:$fromWeb", null)
        // The key must match the one read back in onViewCreated.
        outState.putBoolean("from_web", fromWeb)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only restored when saved state exists; otherwise the field keeps its current value.
        savedInstanceState?.run {
            fromWeb = getBoolean("from_web")
        }
        logger.log("onViewCreated viewModel.searchQuery:${viewModel.pendingQuery}, viewModel.isInitialVisit:${viewModel.shouldSearch}, from:$startFrom, fromWeb:$fromWeb, savedInstanceState.isNull:${savedInstanceState == null}", null)
        // Bound to viewLifecycleOwner, so it is removed with the view. Any "app_search" result
        // sets fromWeb, whatever its bundle holds.
        parentFragmentManager.setFragmentResultListener(
            "app_search",
            viewLifecycleOwner,
        ) { _, _ ->
            fromWeb = true
        }

        // Sends the start source's value as a string under "from".
        trackEvent("enter_app_search", mapOf("from" to startFrom.value.toString()))
        AppInstance.isInAppSearch = true
        // Launches from these sources leave the app entirely on back.
        AppInstance.killOnExit = listOf(
            AppAnalytics.StartAppSearchFrom.DROI_TONG,
            AppAnalytics.StartAppSearchFrom.AG,
        ).contains(startFrom)

        val activity = requireActivity() as HomeActivity
        val binding = viewBinding!!
        binding.closeView.setPrivateMode(browsingModeState.value.isPrivate())
        binding.closeView.setInteractor(mInteractor)
        // Any edit re-enables web search (see canWebSearch).
        binding.closeView.onTextChanged = {
            isPlainQueryAllowed = true
        }
        binding.closeView.onSearch = {
            view.hideKeyboard()
        }

        // The first listener goes through the back dispatcher so onBackPressed's exit rules apply.
        // The second runs a web search on the current text as a button click, so the suffix may be
        // added.
        binding.footerView.bindClickListeners(
            {
                activity.onBackPressedDispatcher.onBackPressed()
            },
            {
                toWebSearch(viewBinding!!.closeView.text, true)
            }
        )

        binding.footerView.setSliderScrollListener { _, _ ->
            this.view?.hideKeyboard()
        }
        binding.appSearchSuggestion.setOnTouchListener { _, _ ->
            this.view?.hideKeyboard()
            false
        }

        // Created only for its effects and not stored; its lambda hides the keyboard.
        AppSearchBottomBarView(
            requireContext(),
            viewLifecycleOwner,
            this,
            activity,
            findNavController(),
            binding.bodyView,
        ) {
            this.view?.hideKeyboard()
        }

        binding.footerView.binding.iconView.setImageResource(
            if (browsingModeState.value.isPrivate()) {
                R.drawable.mozac_ic_private_browsing
            } else {
                R.drawable.mozac_ic_search
            }
        )

        // The adapter gets canWebSearch as a predicate, plus callbacks for app clicks, web
        // searches, and showResult, which ends the loading state.
        recommendAdapter = RecommendAppAdapter(
            requireContext(),
            binding.appSearchSuggestion,
            startFrom,
            { canWebSearch() },
            ::onRecommendAppClick,
            ::toWebSearch,
            ::showResult,
        )

        // Only the search part of the browser store is watched. ifChanged drops repeated values,
        // so mStore receives an update only when that part actually changes.
        consumeFlow(requireComponents.core.store, viewLifecycleOwner) { flow ->
            flow.map { state -> state.search }
                .ifChanged()
                .collect { search ->
                    logger.log("onViewCreated UpdateSearchState", null)
                    mStore.dispatch(SearchFragmentAction.UpdateSearchState(search))
                }
        }
        consumeFrom(mStore) {
            recommendAdapter?.onQueryChanged(it.query)
        }

        // Runs on every view creation, so a dialog still attached under this tag is passed to dismiss
        // before this view sets up new ones.
        childFragmentManager.findFragmentByTag("BrowserStartDownloadDialog")?.let {
            if (it is BrowserStartDownloadDialogFragment) {
                it.dismiss()
            }
        }

        // On the first creation, the progress bar is shown and the input is hidden while the field
        // is filled with the pending query (an empty string if null). showResult later makes the
        // input visible again.
        if (viewModel.shouldSearch) {
            showLoading()
            viewBinding!!.closeView.binding.apply {
                inputLayout.visibility = View.GONE
                searchText.visibility = View.GONE
            }
            viewBinding!!.closeView.setText(viewModel.pendingQuery ?: "")
        }
    }

    /**
     * Order matters: the installed-app path is tried first and returns early. Otherwise an INSTALL
     * click is tracked and appData.type picks the handling. All work runs inside safeSuspend.
     */
    private fun onRecommendAppClick(position: Int, appData: AppData, autoDownload: Boolean, searchTerms: String) {
        // Adapter callbacks can arrive after the fragment is detached, when requireContext would
        // throw.
        if (!isAdded) {
            return
        }
        logger.log("onRecommendAppClick appData:$appData, isClickButton:$autoDownload, searchTerms2:$searchTerms", null)
        safeSuspend {
            // The data's installed flag is checked again against the device. The app is opened
            // only when autoDownload, the flag and the device check are all true; otherwise the
            // click falls through to the install path.
            if (autoDownload && appData.isInstalled) {
                val isAppInstalled = isAppInstalled(
                    requireContext(),
                    appData.pkgName
                )
                if (isAppInstalled) {
                    AppAnalytics.trackClick(
                        appData,
                        searchTerms,
                        startFrom,
                        position,
                        AppAnalytics.AppClickType.OPEN,
                        autoDownload,
                    )
                    // With the confirm preference on, an EXPOSURE event is tracked and the app
                    // opens only from the dialog's positive action. The return keeps the install
                    // path from also running.
                    if (requireContext().preferences().showOpenThirdAppConfirmDialog) {
                        AppAnalytics.trackConfirm(
                            AppAnalytics.OpenThirdAppConfirmDialogAction.EXPOSURE,
                            appData.pkgName,
                            appData.deeplink,
                        )
                        ConfirmDialog.show(
                            requireContext(),
                            R.string.dialog_message_open_app,
                            {},
                            { openAppByPackageNameInternal(appData) }
                        )
                        return@safeSuspend
                    }
                    openAppByPackageNameInternal(appData)
                    return@safeSuspend
                }
            }
            AppAnalytics.trackClick(
                appData,
                searchTerms,
                startFrom,
                position,
                AppAnalytics.AppClickType.INSTALL,
                autoDownload,
            )
            // "download" shows a download dialog, "deeplink" starts an intent for the deeplink,
            // and any other type opens the detail page in the browser.
            when (appData.type) {
                "download" -> {
                    // Only one dialog is kept under this tag. An existing one is passed to dismiss
                    // before a new one is shown with the same tag.
                    childFragmentManager.findFragmentByTag("BrowserStartDownloadDialog")
                        ?.let {
                            if (it is BrowserStartDownloadDialogFragment) {
                                it.dismiss()
                            }
                        }

                    // The validator carries the SEARCH_AUTO_DOWNLOAD source and the start source,
                    // and the dialog also receives autoDownload.
                    BrowserStartDownloadDialogFragment.Factory.newInstance(
                        DownloadUrlValidator(
                            appData.appName,
                            appData.pkgName,
                            appData.downloadUrl,
                            appData.iconUrl,
                            searchTerms,
                            AppAnalytics.DownloadSource.SEARCH_AUTO_DOWNLOAD,
                            startFrom,
                            appData.detailUrl,
                        ),
                        autoDownload,
                        false,
                    ).show(
                        childFragmentManager,
                        "BrowserStartDownloadDialog"
                    )
                }

                "deeplink" -> {
                    // Same confirm rule as the installed-app path: an EXPOSURE event is tracked
                    // and the URI opens only after confirmation.
                    val isShowOpenThirdAppConfirmDialog =
                        requireContext().preferences().showOpenThirdAppConfirmDialog
                    if (isShowOpenThirdAppConfirmDialog) {
                        AppAnalytics.trackConfirm(
                            AppAnalytics.OpenThirdAppConfirmDialogAction.EXPOSURE,
                            appData.pkgName,
                            appData.deeplink,
                        )
                        ConfirmDialog.show(
                            requireContext(),
                            if (appData.isDroiTongSource()) {
                                R.string.dialog_message_open_droitong_app
                            } else {
                                R.string.dialog_message_open_app
                            },
                            {},
                            {
                                openAppByUri(
                                    position = position,
                                    appData = appData,
                                    autoDownload = autoDownload,
                                    searchTerms = searchTerms,
                                )
                            }
                        )
                    } else {
                        openAppByUri(
                            position = position,
                            appData = appData,
                            autoDownload = autoDownload,
                            searchTerms = searchTerms,
                        )
                    }
                }

                else -> {
                    // Records the search terms for the selected tab with the SEARCH_DETAIL source
                    // before the detail page opens.
                    updateSessionSearchQuery(
                        source = AppAnalytics.DownloadSource.SEARCH_DETAIL,
                        searchQuery = searchTerms,
                    )
                    // Automation needs all of these: the app supports it (null counts as no), the
                    // click asked for auto-download, and the preference is enabled. The detail
                    // page then opens with a pending automation app, after a confirm dialog if
                    // that preference is on, and the return skips the regular path. If the
                    // preference is off, the regular path runs.
                    if (appData.isDownloadAutomationSupported == true && autoDownload) {
                        if (requireContext().preferences().isDownloadAutomationEnabled) {
                            if (requireContext().preferences().showDownloadAutomationConfirmDialog) {
                                ConfirmDialog.showDownloadAutomationConfirm(
                                    requireContext(),
                                    appData.appName,
                                    {},
                                    { openDetailPage(appData) }
                                )
                            } else {
                                openDetailPage(appData)
                            }
                            return@safeSuspend
                        }
                    }
                    // Only when shouldOpenDownloadDialog is set is the validator stored on the
                    // shared app view model; the detail URL is opened either way.
                    if (requireContext().preferences().shouldOpenDownloadDialog) {
                        AppInstance.appViewModel.updateDownloadUrlValidator(
                            DownloadUrlValidator(
                                appData.appName,
                                appData.pkgName,
                                appData.downloadUrl,
                                appData.iconUrl,
                                searchTerms,
                                AppAnalytics.DownloadSource.SEARCH_AUTO_DOWNLOAD,
                                startFrom,
                                appData.detailUrl,
                            ),
                            autoDownload,
                        )
                    }
                    mInteractor.openSearchOrUrl(
                        appData.detailUrl,
                        false,
                    )
                }
            }
        }
    }

    private fun openAppByPackageNameInternal(appData: AppData) {
        // launchWhenStarted holds the launch until the view lifecycle is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            requireContext().openAppByPackageName(appData.pkgName)
        }
    }

    /**
     * Returns false when detached; otherwise both conditions must hold. Example: "maps" right
     * after an edit gives true; the same text after the interactor's callback has cleared the flag
     * gives false.
     */
    fun canWebSearch(): Boolean {
        if (!isAdded) {
            return false
        }
        // Web search is only offered for queries without Chinese characters.
        return !"[\\u4e00-\\u9fa5]".toRegex().containsMatchIn(viewBinding!!.closeView.text) && isPlainQueryAllowed
    }

    private fun showLoading() {
        viewBinding!!.apply {
            progressBar.visibility = View.VISIBLE
            appSearchSuggestion.visibility = View.GONE
        }
    }

    /**
     * Undoes showLoading and also shows the input and search text that onViewCreated hid.
     */
    private fun showResult() {
        viewBinding!!.apply {
            progressBar.visibility = View.GONE
            closeView.binding.apply {
                inputLayout.visibility = View.VISIBLE
                searchText.visibility = View.VISIBLE
            }
            appSearchSuggestion.visibility = View.VISIBLE
        }
    }

    /**
     * Turns the text into search terms, records it for the selected tab, and opens it through the
     * interactor as a search.
     */
    private fun toWebSearch(text: String, isButtonClick: Boolean = true) {
        if (!isAdded) {
            return
        }
        // Analytics state is reset before each web search.
        AppAnalytics.reset()
        logger.log("toWebSearch text:$text, append:$isButtonClick", null)

        // The configured download suffix is appended unless an excluded keyword matches or the search came from the web.
        val searchTerms = if (text.startsWithAlphanumeric() || !isButtonClick) {
            AppInstance.run {
                pendingSearchQuery = ""
                pendingSearchSuffix = ""
                text
            }
        } else {
            val excludedKeywords = requireContext().preferences().searchDownloadSuffixExcludedKeywords
            // Keywords are split on commas and blank entries are dropped, so an empty preference
            // excludes nothing. Entries are not trimmed: "apk, mod" gives "apk" and " mod", and
            // the second matches only with its leading space.
            val keywordList = excludedKeywords.split(",").filter { it.isNotBlank() }
            if (keywordList.isNotEmpty() && keywordList.any { 
                    text.contains(it, ignoreCase = true) 
                }) {
                AppInstance.run {
                    pendingSearchQuery = ""
                    pendingSearchSuffix = ""
                    text
                }
            } else {
                // WEB_VIA_SEARCH or fromWeb keeps the text unchanged, unless startFrom is
                // WEB_DIRECT, which always reaches the suffix branch.
                if ((startFrom == AppAnalytics.StartAppSearchFrom.WEB_VIA_SEARCH || fromWeb) && startFrom != AppAnalytics.StartAppSearchFrom.WEB_DIRECT) AppInstance.run {
                    pendingSearchQuery = ""
                    pendingSearchSuffix = ""
                    text
                } else AppInstance.run {
                    // The bare text is kept as the pending query, and text plus the suffix
                    // preference is both stored and returned as the search terms.
                    pendingSearchQuery = text
                    pendingSearchSuffix = text + requireContext().preferences().searchDownloadSuffix
                    pendingSearchSuffix
                }
            }
        }
        logger.log("toWebSearch searchQuery:$searchTerms", null)

        // The tab record keeps the original text, not the suffixed terms.
        updateSessionSearchQuery(
            source = AppAnalytics.DownloadSource.SEARCH_MORE,
            searchQuery = text,
        )
        mInteractor.openSearchOrUrl(
            searchTerms,
            true,
        )
    }

    private fun updateSessionSearchQuery(
        source: AppAnalytics.DownloadSource,
        searchQuery: String,
    ) {
        // Uses the tab selected at call time. With no selected tab nothing is recorded; a later
        // call for the same tab overwrites the pair.
        val tabId = requireComponents.core.store.state.selectedTabId
        logger.log("updateSessionSearchQuery tabId:$tabId, source:$source, searchQuery:$searchQuery", null)
        if (tabId != null) {
            AppInstance.tabSearchSources[tabId] = Pair(source, searchQuery)
        }
    }

    /**
     * The pending automation app is set before the detail URL opens, so it is already in place
     * when the page loads.
     */
    fun openDetailPage(appData: AppData) {
        AppInstance.pendingDownloadAutomationApp = PendingDownloadAutomationApp(
            appData,
            AppAnalytics.DownloadAutomationSource.SEARCH,
        )
        mInteractor.openSearchOrUrl(
            appData.detailUrl,
            false,
        )
    }

    fun openAppByUri(
        position: Int,
        appData: AppData,
        autoDownload: Boolean,
        searchTerms: String,
    ) {
        // Parse or start failures, such as no activity handling the intent, are caught. They are
        // logged and tracked instead of being thrown to the caller.
        runCatching {
            val deeplinkUri = Uri.parse(appData.deeplink)
            val intent = Intent(Intent.ACTION_VIEW, deeplinkUri).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                // Assigning flags replaces any set earlier, leaving only NEW_TASK, which is needed
                // to start an activity from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Intents whose scheme is in schemeBlackList are restricted to one fixed package.
                if (deeplinkUri.scheme in schemeBlackList) {
                    setPackage("com.obtezo.appstore.lite")
                }
            }
            logger.log("openAppByUriInternal startActivity intent:$intent", null)
            // With a null context, nothing starts and no failure event is sent.
            context?.startActivity(intent)
            logger.log("openAppByUriInternal startActivity completed.", null)
        }.onFailure {
            logger.log("openAppByUriInternal err:$it", null)
            // The release time is formatted only when positive and otherwise sent as an empty
            // string; reason is empty when the error has no message.
            trackEvent(
                "app_search_click_item_navigate_failed",
                mapOf(
                    "appName" to appData.appName,
                    "pkgName" to appData.pkgName,
                    "type" to appData.type,
                    "url" to appData.urlByType,
                    "releaseTimestamp" to (if (appData.releaseTime > 0) SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.CHINA
                    ).format(Date(appData.releaseTime)) else ""),
                    "searchTerms2" to searchTerms,
                    "from" to startFrom.value.toString(),
                    "position" to position.toString(),
                    "autoDownload" to autoDownload,
                    "reason" to (it.message ?: ""),
                )
            )
        }
    }

    /** Where the app search was started from, for the search-click callback. */
    fun appSearchStartFrom(): AppAnalytics.StartAppSearchFrom = startFrom

    /** Shows the result list (see [showResult]). */
    fun showSearchResults() = showResult()

    /** Searches [text] on the web (see [toWebSearch]). */
    fun searchOnWeb(text: String, isButtonClick: Boolean) = toWebSearch(text, isButtonClick)
}
