package com.talvono.browser.oversea.browser

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.browser.CallbackDispatcher2
import app.browser.callbacks.BrowserStoreDependencies
import app.browser.callbacks.BrowserViewDependencies
import app.browser.callbacks.SitePermissionsController
import app.browser.callbacks.SwipeRefreshController
import app.browser.fragments.BrowserFragmentActionSupplier
import app.browser.fragments.BrowserFragmentArgs
import app.browser.fragments.BrowserFragmentSessionSupplier
import app.browser.fragments.BrowserFragmentStateSupplier
import app.browser.fragments.BrowserFragmentSupplier
import app.browser.fragments.DownloadCallbackHandler
import app.browser.fragments.DownloadStartCallback
import app.browser.fragments.BrowserEventHandler
import app.browser.fragments.BrowserPermissionHandler
import app.settings.provider.SettingsProvider
import mozilla.components.browser.engine.system.DownloadAutomationScriptProvider
import app.browser.fragments.ExternalAppIntentHandler
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.lib.state.ext.consumeFlow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import mozilla.components.feature.downloads.DownloadsFeature
import mozilla.components.feature.downloads.DownloadsUseCases
import app.browser.fragments.FragmentValueSupplier
import app.browser.items.ItemListener
import app.browser.items.SearchConfig
import app.browser.launch.BrowserItemHandler
import app.download.binding.BrowserBinding
import app.toolbar.FindInPageController
import app.toolbar.ToolbarAction
import app.browser.ActionHandler
import http.HttpFetcher
import mozilla.components.feature.downloads.share.ShareDownloadFeature
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import mozilla.components.feature.toolbar.ToolbarPresenter
import autoplay.WifiAutoplayController
import base.BaseFragment
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.bottombar.BrowserBottomBarView
import com.talvono.browser.oversea.components.searchEngine.SearchEngineTabLayoutPresenter
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserFragment
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.talvono.browser.oversea.view.OpenExternalAppTipsView
import integration.FindInPageIntegration
import java.lang.ref.WeakReference
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.thumbnails.BrowserThumbnails
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView
import mozilla.components.feature.contextmenu.ContextMenuCandidate
import mozilla.components.feature.contextmenu.ContextMenuFeature
import mozilla.components.feature.media.fullscreen.MediaSessionFullscreenFeature
import mozilla.components.feature.prompts.PromptFeature
import mozilla.components.feature.session.FullScreenFeature
import mozilla.components.feature.session.PictureInPictureFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import com.talvono.browser.oversea.browser.controller.BrowserStateObserver
import mozilla.components.feature.session.SessionFeature
import mozilla.components.feature.session.SwipeRefreshFeature
import mozilla.components.feature.sitepermissions.SitePermissionsFeature
import mozilla.components.concept.engine.permission.Permission
import mozilla.components.concept.engine.permission.PermissionRequest
import app.browser.dispatch.SitePermissionDialog
import androidx.core.os.bundleOf
import com.talvono.browser.oversea.settings.PhoneFeature
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper
import mozilla.components.support.base.log.logger.Logger
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

abstract class BaseBrowserFragment : BaseFragment(), UserInteractionHandler {

    @JvmField
    val logger = Logger("BaseBrowserFragment")

    /** The views of the browser layout, from onCreateView to onDestroyView. */
    @JvmField
    var binding: BrowserBinding? = null

    /** The top toolbar and its menu, set up with the features. */
    @JvmField
    var toolbarView: FindInPageController? = null

    /** Takes the toolbar and bottom bar items (back, forward, reload, stop). */
    @JvmField
    var toolbarStateController: BrowserItemHandler? = null

    @JvmField
    val navArgsLazy: Lazy<BrowserFragmentArgs> = lazy { BrowserFragmentArgs.fromBundle(arguments ?: Bundle()) }

    /** The tab this screen shows: the custom tab of the arguments, else the selected tab. */
    @JvmField
    var activeSessionId: String? = null

    @JvmField
    var initialState: Bundle? = null

    @JvmField
    var isSessionInitialized = false

    @JvmField
    var isFullScreen = false

    @JvmField
    var isInPipMode = false

    /** Uptime of the last page event, to time how long the user took to open an app link. */
    @JvmField
    var timestamp = 0L

    @JvmField
    val sessionFeature = ViewBoundFeatureWrapper<SessionFeature>()

    @JvmField
    val contextMenuFeature = ViewBoundFeatureWrapper<ContextMenuFeature>()

    @JvmField
    val fullScreenFeature = ViewBoundFeatureWrapper<FullScreenFeature>()

    @JvmField
    val mediaSessionFullscreenFeature = ViewBoundFeatureWrapper<MediaSessionFullscreenFeature>()

    @JvmField
    val swipeRefreshFeature = ViewBoundFeatureWrapper<SwipeRefreshFeature>()

    @JvmField
    val sitePermissionsFeature = ViewBoundFeatureWrapper<SitePermissionsFeature>()

    /** Limits autoplay to Wi-Fi while the page is shown. */
    @JvmField
    val webAppFeature = ViewBoundFeatureWrapper<WifiAutoplayController>()

    @JvmField
    val thumbnailsFeature = ViewBoundFeatureWrapper<BrowserThumbnails>()

    @JvmField
    val searchEngineFeature = ViewBoundFeatureWrapper<SearchEngineTabLayoutPresenter>()

    /** Find in page; cleared when the page goes full screen. */
    @JvmField
    val bottomBarFeature = ViewBoundFeatureWrapper<FindInPageIntegration>()

    /** Fetches the images the context menu sends for QR scanning and opens what they decode to. */
    val shareDownloadFeature = ViewBoundFeatureWrapper<ShareDownloadFeature>()

    @JvmField
    val promptsFeature = ViewBoundFeatureWrapper<PromptFeature>()

    /** Opens Matisse for the page's file requests (the prompts feature hands them over). */
    private val filePromptPicker = FilePromptPicker(this)

    /** Puts the page's full-screen video into picture-in-picture when the user leaves by home. */
    private var pipFeature: PictureInPictureFeature? = null

    /** The page's downloads: the start dialog, then the app's download manager. */
    @JvmField
    val downloadsFeature = ViewBoundFeatureWrapper<DownloadsFeature>()

    @JvmField
    val coreFeatureController: Lazy<Any?> = lazy(CoreFeatureFactory(this))

    /** What switching the engine of the current search needs (SearchEngineHandler mode 0). */
    @JvmField
    val searchEngineSwitchDependencies: Lazy<Any?> = lazy(BrowserFragmentSupplier(this, 7))

    @JvmField
    val swipeRefreshController: Lazy<Any?> = lazy(BrowserFragmentStateSupplier(this, 0))

    @JvmField
    val downloadSourceController: Lazy<Any?> = lazy(FragmentValueSupplier(this, 11))

    /** The same processor as [downloadSourceController]: it handles app links of the page. */
    @JvmField
    val appIntentProcessor: Lazy<Any?> = downloadSourceController

    @JvmField
    val sessionLazy: Lazy<Any?> = lazy(BrowserFragmentSessionSupplier(this, 7))

    val sitePermissionsController by lazy { BrowserFragmentSupplier(this, 0).invoke() as SitePermissionsController }

    val fullScreenController by lazy { FullScreenControllerFactory(this).invoke() as BrowserViewDependencies }

    val menuController by lazy { MenuController(TabControllerFactory(this).invoke() as BrowserStoreDependencies) }

    private var browserAnimator: BrowserAnimator? = null

    /** The long-press menu entries for this screen. */
    abstract fun createMenuItems(context: Context, view: View): List<ContextMenuCandidate>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initialState = savedInstanceState
        val view = inflater.inflate(R.layout.fragment_browser, container, false)
        binding = BrowserBinding.bind(view)
        activeSessionId = navArgsLazy.value.activeSessionId
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val session = getCurrentSession() ?: return
        initializeFeatures(view, session)
        isSessionInitialized = true
    }

    /** Ties the engine view to [session] and starts the page features. */
    open fun initializeFeatures(view: View, session: SessionState) {
        val context = requireContext()
        val components = requireComponents
        val store = components.core.store
        val sessionUseCases = components.useCases.sessionUseCases
        val binding = binding!!
        val engineView = binding.browserLayout
        val animator = BrowserAnimator(
            WeakReference(this),
            WeakReference(engineView),
            WeakReference(binding.swipeRefresh),
            WeakReference(viewLifecycleOwner.lifecycleScope),
        )
        browserAnimator = animator
        toolbarView = FindInPageController(binding.toolbar, binding.toolbarContainer, session as? CustomTabSessionState)
        // The toolbar shows the tab's address, title and load progress while the view lives.
        val toolbarPresenter = ToolbarPresenter(binding.toolbar, store, activeSessionId)
        toolbarPresenter.start()
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = toolbarPresenter.stop()
        })
        toolbarStateController = BrowserItemHandler(
            store,
            SearchConfig(store, activeSessionId, findNavController(), components.useCases.tabsUseCases, requireActivity(), false, animator),
            ItemListener { item -> onToolbarItem(item) },
            false,
        )
        sessionFeature.set(SessionFeature(store, sessionUseCases.goBack, engineView, activeSessionId), viewLifecycleOwner, view)
        contextMenuFeature.set(
            ContextMenuFeature(parentFragmentManager, store, getContextMenuCandidates(context, view), engineView, components.useCases.contextMenuUseCases, activeSessionId),
            viewLifecycleOwner,
            view,
        )
        fullScreenFeature.set(FullScreenFeature(store, sessionUseCases, activeSessionId, ::viewportFitChange, ::fullScreenChanged), viewLifecycleOwner, view)
        mediaSessionFullscreenFeature.set(MediaSessionFullscreenFeature(requireActivity(), store, activeSessionId), viewLifecycleOwner, view)
        swipeRefreshFeature.set(SwipeRefreshFeature(store, sessionUseCases.reload, binding.swipeRefresh, null, activeSessionId), viewLifecycleOwner, view)
        sitePermissionsFeature.set(
            SitePermissionsFeature(
                context,
                activeSessionId,
                storage = components.core.sitePermissionsStorage,
                store = store,
                onShowPrompt = { request, _, _ -> showSitePermissionPrompt(request) },
                onNeedToRequestPermissions = { sitePermissionsController.onPermissionsRequested(it) },
            ),
            viewLifecycleOwner,
            view,
        )
        promptsFeature.set(PromptFeature(context, store, activeSessionId, childFragmentManager, filePromptPicker::pick), viewLifecycleOwner, view)
        pipFeature = PictureInPictureFeature(store, requireActivity(), activeSessionId)
        // Leaving picture-in-picture while the video is still full screen leaves full screen too.
        BrowserStateObserver(this, viewLifecycleOwner, store, activeSessionId) { activity as? HomeActivity }
            .apply { observeTitleChange() }
            .observePictureInPictureMode(OnPictureInPictureModeFunction(this))
        bottomBarFeature.set(FindInPageIntegration(store, activeSessionId, binding.findInPageBar, engineView), viewLifecycleOwner, view)
        // The engine strip follows the store's engines; a tab picked searches the page's terms with that engine.
        view.findViewById<com.talvono.browser.oversea.view.SearchEngineTabLayout>(R.id.searchEngineTabLayout)?.let { strip ->
            strip.setOnSearchEngineSelectedListener { engine -> app.browser.fragments.SearchEngineHandler(this, 0).invoke(engine) }
            searchEngineFeature.set(strip.searchEngineIntegration, viewLifecycleOwner, view)
        }
        val fetcher = components.core.client.value as HttpFetcher
        val shareFeature = ShareDownloadFeature(context, requireActivity(), fetcher, store, activeSessionId, ActionHandler(this, 1, requireActivity()))
        shareDownloadFeature.set(shareFeature, viewLifecycleOwner, view)
        downloadsFeature.set(
            DownloadsFeature(context.applicationContext, context, store, DownloadsUseCases(store), BrowserDownloadManager.instance, activeSessionId, DownloadStartCallback(this)),
            viewLifecycleOwner,
            view,
        )
        // A page's link into an app (the request interceptor's app intent) goes to the "open in app" tip or the
        // app's own route.
        consumeFlow(store, viewLifecycleOwner) { flow ->
            flow.mapNotNull { it.findCustomTabOrSelectedTab(activeSessionId) }.ifChanged { it.content.appIntent }.collect { tab ->
                val request = tab.content.appIntent ?: return@collect
                store.dispatch(ContentAction.ConsumeAppIntentAction(tab.id))
                val intent = request.appIntent ?: return@collect
                ExternalAppIntentHandler(this, tab).invoke(request.url, intent, context.packageManager.resolveActivity(intent, 0))
            }
        }
        // The page's download-automation reports and the source-host check go to their handlers.
        engineView.setDownloadUrlCompareResultListener { CallbackDispatcher2(2, this).invoke(it) }
        engineView.setDownloadAutomationScriptInjectResultListener { DownloadCallbackHandler(this, 2).invoke(it) }
        engineView.setIsFSourceHost { DownloadCallbackHandler(this, 1).invoke(it) as Boolean }
        // Download automation on app detail pages: whether a finished page gets the server's script, the script,
        // the download URL the script looks for, the redirect links it asks to resolve (its option JSON goes
        // second, the page as referer third, as resolveRedirectDownloadUrl takes them) and the app it reports.
        engineView.setDownloadAutomationInjectionPredicate { BrowserPermissionHandler(this, 1).invoke(it) as Boolean }
        engineView.setDownloadAutomationScriptProvider {
            DownloadAutomationScriptProvider.getScriptSource(context, SettingsProvider.preferences(context).downloadAutomationScript)
        }
        engineView.setExpectedDownloadUrlProvider { BrowserFragmentActionSupplier(this, 6).invoke() as String? ?: "" }
        engineView.setRedirectDownloadUrlResolver { url, referer, args -> EngineViewInitCallback(this, engineView).invoke(url, args, referer) }
        engineView.setReportAppInfoListener { BrowserEventHandler(this, 2).invoke(it) }
        binding.swipeRefresh.isEnabled = (swipeRefreshController.value as SwipeRefreshController).isSwipeRefreshEnabled(false)
        initializeBottomBar(view)
    }

    /** Runs a toolbar or bottom-bar item on this screen's tab. */
    private fun onToolbarItem(item: ToolbarAction) {
        val sessionUseCases = requireComponents.useCases.sessionUseCases
        val tabId = getCurrentSession()?.id
        when (item) {
            is ToolbarAction.Back, is ToolbarAction.ReadyStateEvent, is ToolbarAction.PrimaryClick -> sessionUseCases.goBack(tabId)
            is ToolbarAction.Forward, is ToolbarAction.SecondaryClick -> sessionUseCases.goForward(tabId)
            is ToolbarAction.Reload -> sessionUseCases.reload(
                tabId,
                if (item.bypassCache) EngineSession.LoadUrlFlags.select(EngineSession.LoadUrlFlags.BYPASS_CACHE) else EngineSession.LoadUrlFlags.none(),
            )
            ToolbarAction.Stop -> sessionUseCases.stopLoading(tabId)
        }
    }

    /** Builds the bottom bar of the browser on [view]'s navigation view. */
    fun initializeBottomBar(view: View) {
        val binding = binding ?: return
        val controller = toolbarStateController ?: return
        val activity = requireActivity() as HomeActivity
        BrowserBottomBarView(
            view.context,
            viewLifecycleOwner,
            this,
            activity,
            findNavController(),
            requireComponents.core.store,
            controller,
            activeSessionId,
            binding.navigationView,
            BrowserFragmentActionSupplier(this, 10),
        )
        updateBottomBarVisibility()
    }

    /** The tab this screen shows. */
    fun getCurrentSession(): SessionState? =
        requireComponents.core.store.state.findCustomTabOrSelectedTab(activeSessionId)

    /** Where the current tab was opened from, with the name of that source, for download analytics. */
    fun getDownloadSourceInfo(): Pair<AppAnalytics.DownloadSource, String>? {
        val tabId = getCurrentSession()?.id ?: return null
        return AppInstance.tabOpenSources()[tabId]
    }

    /** The start-download dialog while it is attached to this screen. */
    fun getStartDownloadDialog(): DialogFragment? =
        childFragmentManager.findFragmentByTag("BrowserStartDownloadDialog") as? DialogFragment

    /** Loads [url] in tab [tabId] when the browser can show it; other schemes are left to apps. */
    fun loadUrlIfSupported(url: String, tabId: String?) {
        if (!isSupportedUri(url)) return
        requireComponents.useCases.sessionUseCases.loadUrl(url, tabId)
    }

    fun getContextMenuCandidates(context: Context, view: View): List<ContextMenuCandidate> = createMenuItems(context, view)

    fun viewportFitChange(layoutInDisplayCutoutMode: Int) {
        SetLayoutInDisplayCutoutModeFunction(this).invoke(layoutInDisplayCutoutMode)
    }

    fun fullScreenChanged(inFullScreen: Boolean) {
        setFullScreen(inFullScreen)
    }

    /** Enters or leaves full screen: hides both bars and the system bars, or shows them again. */
    fun setFullScreen(inFullScreen: Boolean) {
        isFullScreen = inFullScreen
        val activity = activity ?: return
        if (inFullScreen) {
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)?.hide(WindowInsetsCompat.Type.systemBars())
            menuController.hideTopBar()
            menuController.hideBottomBar()
            // An open find-in-page bar closes; the feature stays for the page after full screen.
            bottomBarFeature.onBackPressed()
        } else {
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)?.show(WindowInsetsCompat.Type.systemBars())
            menuController.showBars()
        }
        binding?.swipeRefresh?.isEnabled = (swipeRefreshController.value as SwipeRefreshController).isSwipeRefreshEnabled(inFullScreen)
    }

    /**
     * Closes what the page shows over itself, full screen or the find-in-page bar, as back closes it (leaving
     * picture-in-picture does this); true when there was any.
     */
    fun hasActiveTransientUi(): Boolean = fullScreenFeature.onBackPressed() || bottomBarFeature.onBackPressed()

    fun updateBottomBarVisible() {
        updateBottomBarVisibility()
    }

    /** The bottom bar shows unless the page is full screen or in picture-in-picture. */
    open fun updateBottomBarVisibility() {
        binding?.navigationView?.isVisible = !isInPipMode && !isFullScreen
    }

    /** Clips the page by the height of the toolbars that scroll away. */
    fun updateDynamicToolbarHeight(dynamicToolbarHeight: Int) {
        binding?.browserLayout?.setDynamicToolbarMaxHeight(dynamicToolbarHeight)
    }

    /** Sets the engine view's bottom clipping to the bottom bar's height. */
    fun initializeEngineView(toolbarHeight: Int) {
        binding?.browserLayout?.setVerticalClipping(toolbarHeight)
    }

    /** A private tab switches the app to private mode, a normal one to normal mode. */
    fun updateThemeForSession(session: SessionState) {
        if (activity is HomeActivity) OnBrowsingModeFunction(this).invoke(session)
    }

    /** Back: the features first (full screen, find in page, page history), then the screen. */
    open fun handleBackPressed(): Boolean = hasActiveTransientUi() || sessionFeature.onBackPressed()

    /** The system back press, which the host activity hands to its screens. */
    override fun onBackPressed(): Boolean = handleBackPressed()

    override fun onResume() {
        super.onResume()
        sitePermissionsController.applySitePermissions()
    }

    /** Home (the activity's user-leave hint): a full-screen video goes into picture-in-picture. */
    override fun onHomePressed(): Boolean = pipFeature?.onHomePressed() ?: false

    override fun onPictureInPictureModeChanged(enabled: Boolean) {
        pipFeature?.onPictureInPictureModeChanged(enabled)
        isInPipMode = enabled
        updateBottomBarVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pipFeature = null
        toolbarStateController = null
        toolbarView = null
        browserAnimator = null
        binding = null
    }

    /**
     * The tab controller seen from the page's state changes: its suppliers give the context, the
     * engine view and whether the screen is attached; the bars are this screen's.
     */
    inner class MenuController(private val dependencies: BrowserStoreDependencies) {
        val store: BrowserStore get() = dependencies.store

        fun isEnabled() = dependencies.valueSupplier.invoke() as Boolean

        fun tabStateProvider() = dependencies.tabStateProvider.invoke() as Context?

        fun settingsProvider() = dependencies.settingsProvider.invoke() as EngineView?

        fun openExternalAppTipsProvider(): OpenExternalAppTipsView? = binding?.viewAppIntent

        /** Custom tabs keep their own look, so the tab controller leaves them alone. */
        fun isTabControllerDisabled() = this@BaseBrowserFragment is ExternalAppBrowserFragment

        fun onTabStateChanged(session: SessionState) {
            dependencies.sessionStateListener.invoke(session)
        }

        /** While full screen the bars stay hidden. */
        fun isToolbarAutoHidden() = isFullScreen

        fun hideTopBar() {
            binding?.toolbarContainer?.isVisible = false
        }

        fun hideBottomBar() {
            binding?.navigationView?.isVisible = false
        }

        fun showBars() {
            binding?.toolbarContainer?.isVisible = true
            updateBottomBarVisibility()
        }
    }

    companion object {
        /** The schemes the browser opens itself; a link with any other scheme belongs to an app. */
        @JvmField
        val internalSchemes: List<String> = listOf("http", "https", "about", "data", "javascript", "blob", "file", "content")

        @JvmField
        val stringList: List<String> = internalSchemes

        @JvmField
        val urlSchemas: List<String> = internalSchemes

        /** A URL with a scheme that the browser does not open itself. */
        @JvmStatic
        fun isExternalAppUrl(url: String): Boolean {
            val scheme = Uri.parse(url).scheme ?: return false
            return scheme.lowercase() !in internalSchemes
        }

        /** A web address the browser can load. */
        @JvmStatic
        fun isSupportedUri(uri: String): Boolean {
            val scheme = Uri.parse(uri).scheme?.lowercase()
            return scheme == "http" || scheme == "https"
        }
    }

    /**
     * Wrapper around observer functions that also implements FunctionAdapter,
     * so that two wrappers of the same function are equal.
     */
    class BaseBrowserFragmentObserver<T>(
        private val function: (T) -> Unit,
    ) : Observer<T>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function
        override fun onChanged(value: T) = function(value)

        /**
         * Equal to any Observer that is also a FunctionAdapter wrapping the same function, so a
         * new wrapper matches and removes the one registered earlier.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                    other is FunctionAdapter &&
                    function == other.functionDelegate
        }

        /**
         * Hashes by the wrapped function so that equal wrappers hash alike.
         */
        override fun hashCode() = function.hashCode()
    }

    /**
     * The site permission feature's prompt: the app's dialog, whose buttons answer the page and store the choice
     * for the site through the feature (allow; don't allow, as any dismissal, blocks).
     */
    private fun showSitePermissionPrompt(request: PermissionRequest) {
        val feature = sitePermissionsFeature.get() ?: return
        val site = (request.uri ?: getCurrentSession()?.content?.url)?.let { Uri.parse(it).host } ?: ""
        val features = request.permissions.mapNotNull { permission ->
            when (permission) {
                is Permission.ContentGeoLocation, is Permission.AppLocationCoarse, is Permission.AppLocationFine -> PhoneFeature.LOCATION
                is Permission.ContentVideoCamera, is Permission.ContentVideoCapture, is Permission.AppCamera -> PhoneFeature.CAMERA
                is Permission.ContentAudioMicrophone, is Permission.ContentAudioCapture, is Permission.AppAudio -> PhoneFeature.MICROPHONE
                is Permission.ContentNotification -> PhoneFeature.NOTIFICATION
                is Permission.ContentAutoPlayAudible -> PhoneFeature.AUTOPLAY_AUDIBLE
                is Permission.ContentAutoPlayInaudible -> PhoneFeature.AUTOPLAY_INAUDIBLE
                is Permission.ContentPersistentStorage -> PhoneFeature.PERSISTENT_STORAGE
                is Permission.ContentMediaKeySystemAccess, is Permission.ContentProtectedMediaId -> PhoneFeature.MEDIA_KEY_SYSTEM_ACCESS
                else -> null
            }
        }.distinct()
        val title = getString(R.string.site_permission_prompt_title, site, features.joinToString { it.getLabel(requireContext()) })
        SitePermissionDialog().apply {
            sitePermissions = feature
            arguments = bundleOf(
                "KEY_PERMISSION_ID" to request.id,
                "KEY_TITLE" to title,
                "KEY_TITLE_ICON" to R.drawable.settings28_ic_site_permission,
            )
        }.show(childFragmentManager, "SitePermissionDialog")
    }

    /**
     * Asks Android for [permissions] on behalf of the site permissions feature (SitePermissionsController).
     * Once answered, the current tab's pending app permission requests are granted when all were
     * allowed and rejected otherwise, then consumed, and the feature's request waiting for them gets
     * the answer. [fromSite] (true for every current caller) is not read.
     */
    fun requestAppPermissions(permissions: List<String>, fromSite: Boolean) {
        withPermissions(permissions.toTypedArray()) { status ->
            sitePermissionsFeature.withFeature { feature ->
                feature.getCurrentTabState()?.content?.appPermissionRequestsList?.forEach { request ->
                    if (status == com.talvono.browser.oversea.base.PermissionStatus.ALLOW) request.grant() else request.reject()
                    feature.consumePermissionRequest(request)
                }
                val granted = if (status == com.talvono.browser.oversea.base.PermissionStatus.ALLOW) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                feature.onPermissionsResult(permissions.toTypedArray(), IntArray(permissions.size) { granted })
            }
        }
    }
}
