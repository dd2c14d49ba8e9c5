/*
 * Builds and runs the home screen. onCreateView looks up each required child view by id, wraps
 * them in a binding, and tells the app store which browsing mode the activity is in. onViewCreated
 * then shows a wallpaper dialog on a schedule taken from the startup config, acts on a pending tab
 * deletion with an undo snackbar, applies the wallpaper and wires up the search bar, shortcut grid
 * and bottom bar. The binding is shared by nearly every method and exists only between
 * onCreateView and onDestroyView, so methods such as captureThumbnail and applyWallpaper depend on
 * being called while the view exists. On both pause and resume the selected tab's last-access time
 * is updated, a thumbnail is captured on pause, and inset listeners are attached again on resume.
 */
package com.talvono.browser.oversea.home

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.contextmenu.ClickActionHandler
import app.history.adapter.ShortcutItem
import appstate.AppAction
import base.BaseFragment
import coil.load
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.BaseAppViewModel
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import com.talvono.browser.oversea.components.bottombar.HomeBottomBarView
import com.talvono.browser.oversea.ext.nav
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.ext.updateStatusBar
import com.talvono.browser.oversea.settings.WallpaperEntity
import com.talvono.browser.oversea.utils.SnackbarUtils
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.talvono.browser.oversea.view.BottomBar
import com.talvono.browser.oversea.view.BrowserHomeSearchView
import com.talvono.browser.oversea.view.CommonBottomTipsView
import com.talvono.browser.oversea.view.shortcut.ShortcutView
import com.talvono.browser.oversea.view.shortcut.BrowserBottomBarView
import core.analytics
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import databinding.FragmentHomeBinding
import helpers.Permissions
import helpers.PixelCopyListener
import app.settings2.WallpaperStore
import app.settings2.PendingFlagHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.actions.ActionClickListener
import app.browser.DispatchFunction
import mode.CurrentMode
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.action.LastAccessAction
import mozilla.components.support.base.log.logger.Logger
import app.nav.BrowserSearchFragmentAction
import statusbar.SystemBarUtils
import support.RootInsetsListener
import support.StatusBarInsetsListener
import support.uiStore
import app.browser.dispatch.MultiCaseFunction
import tracking.trackPage
import app.settings.provider.components
import androidx.viewbinding.ViewBindings.findChildViewById
import app.settings.provider.SettingsProvider
import app.settings.provider.settings
import viewutils.screenRect
import app.settings.WallpaperFragment
import app.di.CustomSnackbar
import app.providers.IndexedProvider
import androidx.lifecycle.ViewModelProvider
import app.ui.model.HomeViewModel

/**
 * Home screen with the search bar, shortcuts, wallpaper and bottom bar.
 */
@Suppress("TooManyFunctions", "LargeClass")
class HomeFragment : BaseFragment() {

    private val args by navArgs<HomeFragmentArgs>()

    private val sharedViewModel: HomeScreenViewModel by activityViewModels()

    /**
     * Mutable copy of the navigation flags, so a flag can be cleared once it has been acted on
     * without touching the navArgs. It is set in onCreate and kept for the fragment's life, so a
     * clearing done in onViewCreated still holds when the view is created again.
     */
    private lateinit var bundleArgs: Bundle

    /**
     * Non-null only from the end of a successful onCreateView until onDestroyView; every binding!!
     * in this class throws if it is reached outside that span.
     */
    private var binding: FragmentHomeBinding? = null

    /**
     * Set in onCreateView; being lateinit, reading it before then throws.
     */
    private lateinit var currentMode: CurrentMode

    /**
     * The last undo snackbar shown for a closed tab, kept so onDestroyView can dismiss it if it is
     * still on screen.
     */
    private var snackbar: CustomSnackbar? = null

    val logger = Logger("HomeFragment")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both flags are copied once per fragment instance, not once per view.
        bundleArgs = Bundle().apply {
            putBoolean("focusOnAddressBar", args.focusOnAddressBar)
            putBoolean("scrollToCollection", args.scrollToCollection)
        }
    }

    @Suppress("LongMethod", "ComplexMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // Each lookup stores its id in id before checking the result, so the exception at the end
        // names the first missing view. For example, if bottomBar is found but back_tips is not,
        // id still holds R.id.back_tips when the nested checks fall through.
        val view = inflater.inflate(R.layout.fragment_home, group, false)
        var id = R.id.bottomBar
        val bottomBar = findChildViewById(view, id) as BottomBar?
        if (bottomBar != null) {
            id = R.id.back_tips
            val commonBottomTipsView = findChildViewById(view, id) as CommonBottomTipsView?
            if (commonBottomTipsView != null) {
                id = R.id.constraint_home
                val constraintHome = findChildViewById(view, id) as ConstraintLayout?
                if (constraintHome != null) {
                    id = R.id.guideline_end
                    // Required like the others: if it is missing, creation fails with this id even
                    // though it is not handed to the binding.
                    val guideline = findChildViewById(view, id) as Guideline?
                    if (guideline != null) {
                        id = R.id.ivThemeDark
                        val ivThemeDark = findChildViewById(view, id) as ImageView?
                        if (ivThemeDark != null) {
                            id = R.id.ivTonePattern
                            val ivTonePattern = findChildViewById(view, id) as ImageView?
                            if (ivTonePattern != null) {
                                id = R.id.nav_host
                                val navHost = findChildViewById<View>(view, id)
                                if (navHost != null) {
                                    id = R.id.searchView
                                    val searchView = findChildViewById(view, id) as BrowserHomeSearchView?
                                    if (searchView != null) {
                                        id = R.id.shortcutView
                                        val shortcutView = findChildViewById(view, id) as ShortcutView?
                                        if (shortcutView != null) {
                                            id = R.id.status
                                            val status = findChildViewById<View>(view, id)
                                            if (status != null) {
                                                id = R.id.translate
                                                val translate = findChildViewById(view, id) as ImageView?
                                                if (translate != null) {
                                                    // Reached only after every lookup has returned a
                                                    // view, so each binding field is non-null from here
                                                    // on.
                                                    binding = FragmentHomeBinding(
                                                        view as ConstraintLayout,
                                                        bottomBar,
                                                        commonBottomTipsView,
                                                        constraintHome,
                                                        ivTonePattern,
                                                        navHost,
                                                        searchView,
                                                        shortcutView,
                                                        status,
                                                        translate
                                                    )

                                                    // The cast throws ClassCastException if this
                                                    // fragment is hosted by any other activity.
                                                    val homeActivity = activity as HomeActivity
                                                    val components = requireComponents

                                                    // dispatchModeChanges is passed as the callback, so
                                                    // mode changes reported through currentMode reach
                                                    // the app store only when they differ from the
                                                    // activity's mode.
                                                    currentMode = CurrentMode(
                                                        (activity as HomeActivity).browsingModeManager,
                                                        1,
                                                        ::dispatchModeChanges
                                                    )

                                                    // Sends the current mode once at view creation, so
                                                    // the app store agrees with the activity's browsing
                                                    // mode when home opens.
                                                    components.appStore.dispatch(
                                                        AppAction.ModeChange(
                                                            Mode.fromBrowsingMode(currentMode.getCurrentMode())
                                                        )
                                                    )

                                                    homeActivity.onHomeShown()
                                                    SystemBarUtils.applyHomeStyle(homeActivity)

                                                    return binding!!.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id)}"
        )
    }

    private fun dispatchModeChanges(mode: Mode) {
        // Compares against the manager's current mode, so reporting the mode already in force
        // sends no action.
        if (mode != Mode.fromBrowsingMode((activity as HomeActivity).browsingModeManager.mode)) {
            requireContext().components.appStore.dispatch(AppAction.ModeChange(mode))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The snackbar is anchored to binding.bottomBar, so it is dismissed here before the
        // binding is released.
        snackbar?.run {
            if (isShown) {
                dismiss()
            }
        }

        // Releases the view references; any later binding!! in this fragment throws until a new
        // view is created.
        binding = null

        // Empties the fragment's argument bundle when its view goes away.
        arguments?.clear()
    }

    override fun onPause() {
        // The capture needs the laid-out view, so it runs only while one exists, and before
        // super.onPause.
        if (view != null) {
            captureThumbnail()
        }
        super.onPause()

        // Stamps the selected tab's last-access time when home is left.
        invokeSessionUseCase()

        sharedViewModel
        binding!!.shortcutView.getCurrentLines()
    }

    private fun invokeSessionUseCase() {
        requireComponents.core.store.run {
            // With no selected tab nothing is dispatched.
            state.selectedTabId?.let { dispatch(LastAccessAction.UpdateLastAccessAction(it)) }
        }
    }

    override fun onResume() {
        super.onResume()

        updateStatusBar()

        // The root insets listener is attached again on every resume.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, RootInsetsListener(7))

        if (ThirdPartyUtils.isEnabled()) {
            analytics
            requireContext()
        }

        val homeActivity = activity
        // A reset pending on the activity clears the stored resetPending setting.
        if (homeActivity is HomeActivity && homeActivity.resetPending) {
            requireContext().settings().resetPending = false
        }

        if (homeActivity is HomeActivity) {
            // Runs in the view's lifecycle scope, so leaving the view within the delay cancels it.
            // After 150 ms it still checks isAdded and the UI store's pendingModeRefresh before
            // redrawing the mode UI with the activity's private flag.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(150)
                if (isAdded && uiStore(homeActivity).state.pendingModeRefresh) {
                    homeActivity.updateModeUi(
                        (activity as HomeActivity).browsingModeManager.mode.isPrivate(),
                        false
                    )
                }
            }
        }

        // The status view gets its own insets listener, attached after the root's.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.status, StatusBarInsetsListener(6))

        // Called on resume as well as on pause, so the selected tab's access time is stamped both
        // on entering and on leaving home.
        invokeSessionUseCase()
    }

    override fun onStart() {
        super.onStart()
        // Observers from an earlier start are removed first, so repeated onStart calls do not
        // stack observers on the same activity-scoped HomeViewModel. The new observer is bound to
        // the fragment's lifecycle, not the view's.
        ViewModelProvider(requireActivity())[HomeViewModel::class.java].homeUiState.removeObservers(this)
        ViewModelProvider(requireActivity())[HomeViewModel::class.java].homeUiState.observe(this, HomeFragmentObserver(0, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        analytics.trackPage("home")

        // Epoch milliseconds of the last time the wallpaper dialog was shown.
        val lastDialogShow = AppInstance.get().context.settings().lastWallpaperDialogTime
        // Number of days between wallpaper dialogs; 0 shows it every time, -1 never
        val repetition = AppGlobals.getBaseAppViewModel().startupConfig?.keys
            ?.firstOrNull { it.key == "show_wallpaper_dialog" }
            ?.value?.toIntOrNull()
        // A missing key or a value that is not a number gives null and, like -1, shows nothing.
        // With repetition 3 the dialog shows once more than 3 × 86,400,000 = 259,200,000 ms have
        // passed since lastDialogShow.
        if (repetition != null && repetition != -1) {
            val shouldShow = repetition == 0 ||
                    System.currentTimeMillis() - lastDialogShow > 86400000L * repetition
            if (shouldShow) {
                // The time is saved before the dialog is shown, so the next interval counts from
                // this attempt.
                requireContext().settings().lastWallpaperDialogTime = System.currentTimeMillis()
                WallpaperFragment().show(childFragmentManager, "WallpaperDialogFragment")
            }
        }

        // Two fixed values close all normal or all private tabs; any other string is taken as the
        // id of one tab.
        sharedViewModel.sessionToDelete?.let {
            when (it) {
                "all_normal" -> {
                    requireComponents.useCases.tabsUseCases.removeNormalTabs()
                }
                "all_private" -> {
                    requireComponents.useCases.tabsUseCases.removePrivateTabs()
                }
                else -> {
                    // An id that matches no tab in the store does nothing.
                    requireComponents.core.store.state.findTab(it)?.run {

                        // The content is read before the tab is removed, so its url and private
                        // flag are still at hand for the snackbar.
                        val tabContent = content

                        this@HomeFragment.requireComponents.useCases.tabsUseCases.removeTab(it)

                        // Blank and empty pages are closed with no undo snackbar.
                        if (tabContent.url != "about:blank" && tabContent.url != "") {
                            val messageStringRes = if (tabContent.private) {
                                requireContext().getString(R.string.snackbar_private_tab_closed)
                            } else {
                                requireContext().getString(R.string.snackbar_tab_closed)
                            }

                            // Undo restores the closed tab and then opens the browser with a null
                            // activeSessionId and fromExternal false.
                            snackbar = SnackbarUtils.showUndoSnackbar(
                                coroutineScope = viewLifecycleOwner.lifecycleScope,
                                container = requireView(),
                                message = messageStringRes,
                                undoActionTitle = requireContext().getString(R.string.snackbar_tab_undo),
                                onUndo = {
                                    this@HomeFragment.requireComponents.useCases.tabsUseCases.undo()
                                    this@HomeFragment.findNavController()
                                        .navigate(R.id.navigate_to_browser, Bundle().apply {
                                            putString("activeSessionId", null)
                                            putBoolean("fromExternal", false)
                                        }, null)
                                },
                                operation = {},
                                anchorView = binding!!.bottomBar,
                            )
                        }
                    }
                }
            }
        }

        // Cleared after use, so a later view creation does not repeat the same deletion.
        sharedViewModel.sessionToDelete = null
        if (bundleArgs.getBoolean("focusOnAddressBar")) {
            // Cleared in bundleArgs before navigating, so coming back to home does not open search
            // again.
            bundleArgs.putBoolean("focusOnAddressBar", false)
            nav(R.id.homeFragment, BrowserSearchFragmentAction())
        }

        // With no current wallpaper the layout's default background is kept.
        WallpaperStore.getCurrentWallpaper(requireContext())?.let {
            applyWallpaper(it)
        }

        val homeActivity = activity as HomeActivity

        binding!!.translate.setOnClickListener(ActionClickListener(15, this))
        binding!!.searchView.run {
            onSearchClick = this@HomeFragment::clickNavigateToBrowserSearch
            onHomeClick = this@HomeFragment::navigateToQrScan
        }
        // The column count comes from the user's settings at each view creation.
        binding!!.shortcutView.init(
            viewLifecycleOwner,
            BrowserBottomBarView.Home,
            requireComponents.core.shortcutStorage,
            columns = requireContext().settings().shortcutColumnCount
        )

        // A shortcut tap goes to ClickActionHandler; the add tile opens the shortcut editor.
        binding!!.shortcutView.setListeners(
            ClickActionHandler(this, 2, homeActivity) as (ShortcutItem) -> Unit,
            onAddClick = { navigateToTorbeTro() }
        )

        // The server's shortcuts can come after the stored ones were drawn (a slow network on the
        // first start): the grid is drawn again with them.
        var stored: List<ShortcutsEntity>? = null
        // stored stays null until the first database emission, so a config update that comes
        // earlier draws nothing; after that it redraws with the server shortcuts and the last
        // stored list.
        AppGlobals.getBaseAppViewModel().startupConfigLiveData.observe(viewLifecycleOwner) {
            stored?.let { binding!!.shortcutView.showHomeShortcuts(BaseAppViewModel.getShortcuts(), it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so collecting stops with the view; each
            // emission redraws the grid and keeps the list for the config observer above.
            homeActivity.homeComponents.shortcutStorage.getDao().observeAll().collect { list ->
                stored = list
                binding!!.shortcutView.showHomeShortcuts(
                    BaseAppViewModel.getShortcuts(),
                    list
                )
            }
        }

        // Built for its effect on the bottom bar; it gets captureThumbnail so the bar can take a
        // thumbnail before leaving home.
        HomeBottomBarView(
            requireContext(),
            viewLifecycleOwner,
            this,
            homeActivity,
            findNavController(),
            binding!!.bottomBar,
            ::captureThumbnail
        )
    }

    /**
     * Opens the search screen from home, the same destination as the focusOnAddressBar flag.
     */
    private fun clickNavigateToBrowserSearch() {
        nav(R.id.homeFragment, BrowserSearchFragmentAction())
        analytics
    }

    private fun navigateToQrScan() {
        // QR scanning goes through withPermissions with Permissions.qrScan, so DispatchFunction
        // runs only along that permission path.
        withPermissions(Permissions.qrScan, DispatchFunction(15, this))
    }

    private fun navigateToTorbeTro() {
        // Opens the shortcut editor; used by the grid's add tile.
        nav(R.id.homeFragment, ActionOnlyNavDirections(R.id.action_to_edit_shortcuts))
    }

    fun captureThumbnail() {
        // Returns without capturing when the screen is wider than it is tall.
        if (Resources.getSystem().displayMetrics.run { widthPixels > heightPixels }) return
        // Only the first capture per process is taken
        if (PendingFlagHolder.pending.getAndSet(true)) return
        binding!!.run {
            val view = constraintHome

            // Every failing branch below calls this with null, so the receiver gets exactly one
            // result whichever way the capture ends.
            val onCaptured = MultiCaseFunction(10) as (Bitmap?) -> Unit

            when {
                // A view that has not been laid out has zero size and yields null without
                // allocating.
                view.height == 0 || view.width == 0 -> {
                    onCaptured(null)
                }
                else -> {
                    val bitmap: Bitmap? = run {
                        val width = view.width
                        val height = view.height

                        if (width == 0 || height == 0) null
                        else {
                            // Each fallback needs no more memory per pixel: ARGB_8888 takes 4 bytes,
                            // ARGB_4444 and RGB_565 take 2. A 1080x2000 view needs about
                            // 8.6 MB or 4.3 MB. If all three allocations fail, the result
                            // is null.
                            try {
                                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            } catch (e: OutOfMemoryError) {
                                null
                            } ?: try {
                                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
                            } catch (e: OutOfMemoryError) {
                                null
                            } ?: try {
                                Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                            } catch (e: OutOfMemoryError) {
                                null
                            }
                        }
                    }

                    when {
                        bitmap == null -> onCaptured(null)
                        else -> {
                            // The view's area on screen; PixelCopy copies that region of the
                            // window into the bitmap asynchronously.
                            val rect = screenRect(view)

                            // The view's context is cast to Activity to reach its window; a
                            // context of any other type throws here.
                            val window = (view.context as Activity).window

                            try {
                                // The result comes back through PixelCopyListener on the view's
                                // handler, together with the bitmap it fills.
                                PixelCopy.request(
                                    window,
                                    rect,
                                    bitmap,
                                    PixelCopyListener(
                                        bitmap, onCaptured
                                    ),
                                    view.handler
                                )
                            } catch (e: IllegalArgumentException) {
                                // PixelCopy.request throws this for arguments it rejects; the
                                // caller then gets null.
                                onCaptured(null)
                            }
                        }
                    }
                }
            }
        }
    }

    fun applyWallpaper(wallpaperEntity: WallpaperEntity) {
        // Returns without effect when the fragment is detached or its activity is not a
        // HomeActivity.
        if (isAdded) {
            val homeActivity = activity as? HomeActivity ?: return
            val isDarkMode = SettingsProvider.isDarkMode(homeActivity)
            // A default wallpaper hides navHost and loads the light or dark local resource; any
            // other wallpaper loads its thumbnailUrl and shows navHost only in dark mode.
            if (wallpaperEntity.isDefault) {
                binding!!.navHost.visibility = View.GONE
                if (isDarkMode) {
                    binding!!.ivTonePattern.load(wallpaperEntity.darkResId)
                } else {
                    binding!!.ivTonePattern.load(wallpaperEntity.resId)
                }
            } else {
                binding!!.navHost.visibility = if (isDarkMode) View.VISIBLE else View.GONE
                binding!!.ivTonePattern.load(wallpaperEntity.thumbnailUrl)
            }
        }
    }

    /** Where the home screen shows its bottom tips. */
    val bottomMessageContainer: CommonBottomTipsView
        get() = binding!!.backTips

    /** The last-unclosed-page tip was tapped: back to the browser (IndexedProvider kind 3). */
    fun restoreBrowserState(tips: CommonBottomTipsView) {
        // Logs which tips view made the request before handing off to the provider.
        logger.debug("restoreBrowserState from ${tips.javaClass.simpleName}", null)
        IndexedProvider(3, this).invoke()
    }

    /** The app's analytics, as the home modules reach it through this screen. */
    val analytics: AppAnalytics
        get() = AppAnalytics
}
