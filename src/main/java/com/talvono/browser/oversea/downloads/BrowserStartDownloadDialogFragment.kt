/*
 * Shows a bottom sheet that offers one file or app download, starts it, then follows its progress
 * until the file can be opened, installed or launched. onViewCreated picks one input in this
 * order: a download id saved across recreation, a SimpleDownloadState, a DownloadUrlValidator or a
 * DownloadAutomationApp; with none of them it dismisses itself. Every start path checks the
 * network, asks BrowserDownloadManager for a download id, stores it in downloadId and calls
 * updateUI. updateUI swaps the pre-download layout set by updateFileInfo for a progress layout and
 * feeds each stored entity into bindEntity, whose saved downloadEntity the event and view-model
 * observers reuse.
 */
package com.talvono.browser.oversea.downloads

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.ext.DownloadAutomationApp
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.components.download.DownloadUrlValidator
import com.talvono.browser.oversea.components.download.SimpleDownloadState
import com.talvono.browser.oversea.components.download.isPreAllocateSizeSufficient as hasEnoughStorage
import com.talvono.browser.oversea.components.download.isAppInstalled as isPackageInstalled
import com.talvono.browser.oversea.components.download.openAppByPackageName as launchApp
import com.talvono.browser.oversea.components.download.openFile as openDownloadedFile
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.ext.launchCoroutine
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadViewModel
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.talvono.browser.oversea.utils.analytics.trackEvent
import app.download.binding.BrowserDownloadBinding
import app.ui.actions.ClickActionListener
import app.ui.sheet.BottomSheetFragment
import dimens.DimensionUtils
import mozilla.components.support.base.log.logger.Logger
import mozilla.components.support.utils.DownloadUtils
import app.settings2.ScreenUtils
import status.downloadStateFlow
import app.common.ViewUtils as ToastUtils
import util.FormatUtils
import java.io.File
import kotlin.math.min

/**
 * Bottom-sheet dialog whose state is split between the view binding, which is valid only between
 * onCreateView and onDestroyView, and the downloadId and downloadEntity fields that survive view
 * changes.
 */
class BrowserStartDownloadDialogFragment : BottomSheetFragment() {

    private val logger by lazy { Logger() }

    companion object {
        /**
         * Any character that is not an ASCII letter or digit, a dot, an underscore or a CJK
         * unified ideograph in U+4E00..U+9FFF matches, so sanitizeFileName turns spaces, dashes
         * and other symbols into underscores.
         */
        @JvmField
        val FILE_NAME_REGEX = Regex("[^a-zA-Z0-9._\\u4E00-\\u9FFF]")

        /** The same regex for the Java callers that read it through the companion. */
        fun getFILE_NAME_REGEX(): Regex = FILE_NAME_REGEX
    }

    /**
     * Builds the dialog from a validator. Of the argument keys that onViewCreated reads, only
     * "download_url_validator" is written here, and the two booleans are read back by the lazy
     * autoDownload and closeWebOnDismiss properties.
     */
    object Factory {
        fun newInstance(
            downloadUrlValidator: DownloadUrlValidator,
            autoDownload: Boolean,
            closeWebOnDismiss: Boolean,
        ): BrowserStartDownloadDialogFragment {
            return BrowserStartDownloadDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("download_url_validator", downloadUrlValidator)
                    putBoolean("start_download_immediately", autoDownload)
                    putBoolean("close_web_on_dialog_dismiss", closeWebOnDismiss)
                }
            }
        }
    }

    /**
     * Fragment-scoped view model; checkDownloadState, startDownload and the storage database used
     * by updateUI all go through it.
     */
    private val viewModel: BrowserDownloadViewModel by viewModels()

    /**
     * Non-null only while the view exists; every binding!! access assumes the view is alive.
     */
    @JvmField
    var binding: BrowserDownloadBinding? = null

    /**
     * Id returned by BrowserDownloadManager once a download starts, saved in onSaveInstanceState
     * so a recreated dialog goes straight to updateUI instead of offering the download again.
     */
    private var downloadId: String? = null

    /**
     * Last entity passed to bindEntity; the appEvents and uiModel observers redraw from it and do
     * nothing while it is still null.
     */
    private var downloadEntity: DownloadEntity? = null

    /**
     * Resolved on first use through requireContext(), so it must first be read while the fragment
     * is attached; the result may be null, and callers treat null as no network.
     */
    private val connectivityManagerLazy by lazy {
        requireContext().getSystemService<ConnectivityManager>()
    }

    /** The lazily looked-up system service for Java callers; null when unavailable. */
    val connectivityManager: ConnectivityManager?
        get() = connectivityManagerLazy

    /**
     * arguments!! throws if the fragment was created without arguments, for example without going
     * through Factory.
     */
    private val autoDownload by lazy {
        arguments!!.getBoolean("start_download_immediately")
    }
    private val closeWebOnDismiss by lazy {
        arguments!!.getBoolean("close_web_on_dialog_dismiss")
    }

    /**
     * Reported with every dialog analytics event; each onViewCreated branch sets it before its
     * first report, and WEB is kept for the saved-id path.
     */
    @JvmField
    var downloadSource: AppAnalytics.StartDownloadDialogSource = AppAnalytics.StartDownloadDialogSource.WEB

    /**
     * Maps by ordinal, so reordering the DownloadSource enum changes the result; any ordinal not
     * listed here falls back to WEB.
     */
    private fun toDialogSource(source: AppAnalytics.DownloadSource): AppAnalytics.StartDownloadDialogSource {
        return when (source.ordinal) {
            3 -> AppAnalytics.StartDownloadDialogSource.SEARCH_AUTO_DOWNLOAD
            5 -> AppAnalytics.StartDownloadDialogSource.RECOMMEND_APP_DOWNLOAD_URL
            7 -> AppAnalytics.StartDownloadDialogSource.SEARCH_DOWNLOAD_AUTOMATION_MATCH
            8 -> AppAnalytics.StartDownloadDialogSource.SEARCH_DOWNLOAD_AUTOMATION_MISMATCH
            9 -> AppAnalytics.StartDownloadDialogSource.RECOMMEND_DOWNLOAD_AUTOMATION_MATCH
            10 -> AppAnalytics.StartDownloadDialogSource.RECOMMEND_DOWNLOAD_AUTOMATION_MISMATCH
            else -> AppAnalytics.StartDownloadDialogSource.WEB
        }
    }

    /**
     * Both must hold: the package lookup on the device and the entity's own appIsInstalled flag. A
     * null package name is passed through to isPackageInstalled as is.
     */
    suspend fun isAppInstalled(downloadEntity: DownloadEntity): Boolean {
        return isPackageInstalled(requireContext(), downloadEntity.appPackageName) && downloadEntity.appIsInstalled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog framework adds the returned root view itself.
        val binding = BrowserDownloadBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be freed; later binding!! reads throw until
        // onCreateView runs again.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the state of an already started download each time the dialog comes back to
        // the foreground, since it may have changed while the dialog was paused.
        val downloadId = downloadId
        if (downloadId != null) {
            viewModel.checkDownloadState(downloadId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val downloadId = downloadId
        if (downloadId != null) {
            outState.putString("download_id", downloadId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These three parcelables are optional; the first one that is non-null, after a saved id,
        // decides the branch below.
        val downloadAutomationApp = arguments?.getParcelable<DownloadAutomationApp>("download_automation_app")

        val simpleDownloadState = arguments?.getParcelable<SimpleDownloadState>("download_state")

        val downloadUrlValidator = arguments?.getParcelable<DownloadUrlValidator>("download_url_validator")

        downloadId = savedInstanceState?.getString("download_id")

        logger.debug(
            "onViewCreated download:$simpleDownloadState, downloadUrlValidator:$downloadUrlValidator, downloadId:$downloadId",
            null,
        )

        // The saved id takes precedence, so after recreation the dialog resumes observing rather
        // than reporting a new exposure.
        if (!downloadId.isNullOrBlank()) {
            updateUI(downloadId)
        } else if (simpleDownloadState != null) {
            downloadSource = AppAnalytics.StartDownloadDialogSource.WEB
            AppAnalytics.reportStartDownloadDialog(AppAnalytics.StartDownloadDialogAction.EXPOSURE, downloadSource)
            // The button starts a new download from the state, using whatever name the user may
            // have typed into fileNameValueView.
            binding!!.downloadButton.setOnClickListener {
                startDownloadClick(simpleDownloadState)
            }

            // The name comes from the app info (app name plus ".apk"), then the state's own file
            // name, then DownloadUtils' guess from the URL and content type, and is always
            // sanitized. For example, app name "My App!" gives "My_App_.apk".
            val fileName = sanitizeFileName(
                simpleDownloadState.appInfo?.let { "${it.appName}.apk" }
                    ?: simpleDownloadState.fileName
                    ?: DownloadUtils.guessFileName(
                        null,
                        simpleDownloadState.destinationDirectory,
                        simpleDownloadState.url,
                        simpleDownloadState.contentType,
                    )
            )
            // An unknown size becomes 0, which updateFileInfo shows as the unknown-size text.
            val fileSize = simpleDownloadState.appInfo?.fileSize ?: simpleDownloadState.contentLength ?: 0L
            updateFileInfo(fileName, simpleDownloadState.appInfo?.icon, fileSize, true)

            // Checks at once whether this id already has a stored download, then repeats the check
            // on every download event while the view is alive.
            viewModel.checkDownloadState(simpleDownloadState.id)

            AppInstance.get().downloadEvents.observe(viewLifecycleOwner) {
                viewModel.checkDownloadState(simpleDownloadState.id)
            }
        } else if (downloadUrlValidator != null) {
            // Exposure is reported both through AppAnalytics and as a trackEvent carrying the
            // validator's details; "searchTerms" and "searchTerms2" hold the same value.
            downloadSource = toDialogSource(downloadUrlValidator.downloadSource)
            AppAnalytics.reportStartDownloadDialog(AppAnalytics.StartDownloadDialogAction.EXPOSURE, downloadSource)
            trackEvent(
                "start_download_dialog_exposure", mapOf(
                    "appName" to downloadUrlValidator.appName,
                    "pkgName" to downloadUrlValidator.packageName,
                    "url" to downloadUrlValidator.downloadUrl,
                    "searchTerms2" to downloadUrlValidator.searchTerms,
                    "searchTerms" to downloadUrlValidator.searchTerms,
                    "from" to downloadUrlValidator.from.value.toString(),
                    "enterWebSource" to downloadUrlValidator.downloadSource.value.toString(),
                    "autoDownload" to autoDownload,
                    "closeWebOnDialogDismiss" to closeWebOnDismiss,
                )
            )
            binding!!.downloadButton.setOnClickListener {
                prepareForDownloadClick(downloadUrlValidator)
            }
            // Runs in a coroutine so the later startValidatedDownload call can suspend;
            // updateFileInfo fills fileNameValueView first, and the auto-start reads its text
            // back.
            launchCoroutine {
                val fileName = sanitizeFileName(downloadUrlValidator.appName)
                // Appends ".apk" only when it is missing: "Chat" becomes "Chat.apk", while
                // "Chat.apk" stays unchanged.
                val apkName = if (!fileName.endsWith(".apk")) "$fileName.apk" else fileName
                updateFileInfo(apkName, downloadUrlValidator.iconUrl, 0L, false)

                // Auto-start happens only when the factory flag is set and the network is
                // available; otherwise the user has to tap the button.
                if (autoDownload) {
                    val connectivityManager = connectivityManagerLazy
                    if (connectivityManager != null && FormatUtils.isNetworkAvailable(connectivityManager)) {
                        val name = binding!!.fileNameValueView.text.toString().trim()
                        // A null or blank id makes updateUI show a toast and dismiss.
                        downloadId = BrowserDownloadManager.instance.startValidatedDownload(downloadUrlValidator, name)
                        updateUI(downloadId)
                    }
                }
            }
        } else if (downloadAutomationApp != null) {
            downloadSource = toDialogSource(downloadAutomationApp.downloadSource)
            prepareForAutomationDownload(downloadAutomationApp)
        } else {
            dismissAllowingStateLoss()
        }

        // Runs on every path, including the dismissing one, and again in onConfigurationChanged.
        updateDialogLayout()

        binding!!.closeIconView.setOnClickListener {
            dismiss()
        }

        // On any app event, such as an install, rebinds the last entity with dismissIfInstalled
        // true, so the dialog closes once the downloaded app is installed.
        AppInstance.get().appEvents.observe(viewLifecycleOwner) {
            downloadEntity?.let { bindEntity(it, true) }
        }

        // The view model's UI model only triggers a redraw of the progress; the data itself comes
        // from the saved downloadEntity.
        viewModel.uiModel.observe(viewLifecycleOwner) {
            downloadEntity?.let { updateProgress(it) }
        }
    }

    /**
     * Start path for the SimpleDownloadState branch; it is the only path that also posts the
     * "start_download" fragment result.
     */
    private fun startDownloadClick(simpleDownloadState: SimpleDownloadState) {
        launchCoroutine {
            val connectivityManager = connectivityManagerLazy
            // A missing manager counts as offline: the user sees a toast and nothing is started or
            // reported.
            if (connectivityManager == null || !FormatUtils.isNetworkAvailable(connectivityManager)) {
                ToastUtils.showToast(2131951842, this)
                return@launchCoroutine
            }
            AppAnalytics.reportStartDownloadDialog(AppAnalytics.StartDownloadDialogAction.CLICK_DOWNLOAD, downloadSource)
            val fileName = binding!!.fileNameValueView.text.toString().trim()
            // Copies the state with the name as currently shown, so a rename made through the
            // rename icon is kept.
            downloadId = BrowserDownloadManager.instance.startDownload(simpleDownloadState.copy(fileName = fileName))
            updateUI(downloadId)
            // setFragmentResult replaces any pending result with the same key, so a later
            // "dismiss" from onDismiss overrides this one if the parent has not consumed it yet.
            parentFragmentManager.setFragmentResult("start_download", bundleOf("action" to "start_download"))
        }
    }

    /**
     * Click handler for the validator branch; the steps match startDownloadClick, but a trackEvent
     * click record including Wi-Fi status is added and no fragment result is posted.
     */
    fun prepareForDownloadClick(downloadUrlValidator: DownloadUrlValidator) {
        launchCoroutine {
            val connectivityManager = connectivityManagerLazy
            if (connectivityManager == null || !FormatUtils.isNetworkAvailable(connectivityManager)) {
                ToastUtils.showToast(2131951842, this)
                return@launchCoroutine
            }
            AppAnalytics.reportStartDownloadDialog(AppAnalytics.StartDownloadDialogAction.CLICK_DOWNLOAD, downloadSource)
            val systemConnectivityManager =
                ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java)
            // True only when the active network has a Wi-Fi transport; no manager, no active
            // network or no capabilities all give false.
            val isWifi = systemConnectivityManager
                ?.getNetworkCapabilities(systemConnectivityManager.activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            trackEvent(
                "start_download_dialog_click", mapOf(
                    "appName" to downloadUrlValidator.appName,
                    "pkgName" to downloadUrlValidator.packageName,
                    "url" to downloadUrlValidator.downloadUrl,
                    "searchTerms2" to downloadUrlValidator.searchTerms,
                    "searchTerms" to downloadUrlValidator.searchTerms,
                    "from" to downloadUrlValidator.from.value.toString(),
                    "enterWebSource" to downloadUrlValidator.downloadSource.value.toString(),
                    "wifi" to isWifi,
                    "closeWebOnDialogDismiss" to closeWebOnDismiss,
                )
            )
            val fileName = binding!!.fileNameValueView.text.toString().trim()
            downloadId = BrowserDownloadManager.instance.startValidatedDownload(downloadUrlValidator, fileName)
            updateUI(downloadId)
        }
    }

    /**
     * Sets up the automation branch: the button starts the download on tap, and the second
     * coroutine also starts it right away when the network is available, whatever the autoDownload
     * flag says.
     */
    private fun prepareForAutomationDownload(downloadAutomationApp: DownloadAutomationApp) {
        AppAnalytics.reportStartDownloadDialog(AppAnalytics.StartDownloadDialogAction.EXPOSURE, downloadSource)
        binding!!.downloadButton.setOnClickListener {
            launchCoroutine {
                val connectivityManager = connectivityManagerLazy
                if (connectivityManager == null || !FormatUtils.isNetworkAvailable(connectivityManager)) {
                    ToastUtils.showToast(2131951842, this)
                    return@launchCoroutine
                }
                // The click is reported only after the network check passes, so offline taps are
                // not counted.
                AppAnalytics.reportStartDownloadDialog(
                    AppAnalytics.StartDownloadDialogAction.CLICK_DOWNLOAD,
                    downloadSource,
                )
                val fileName = binding!!.fileNameValueView.text.toString().trim()
                downloadId = BrowserDownloadManager.instance.startAutomationDownload(downloadAutomationApp, fileName)
                updateUI(downloadId)
            }
        }
        launchCoroutine {
            val fileName = sanitizeFileName(downloadAutomationApp.appName)
            val apkName = if (!fileName.endsWith(".apk")) "$fileName.apk" else fileName
            updateFileInfo(apkName, downloadAutomationApp.iconUrl, 0L, false)

            val connectivityManager = connectivityManagerLazy
            if (connectivityManager != null && FormatUtils.isNetworkAvailable(connectivityManager)) {
                val name = binding!!.fileNameValueView.text.toString().trim()
                downloadId = BrowserDownloadManager.instance.startAutomationDownload(downloadAutomationApp, name)
                updateUI(downloadId)
            }
        }
    }

    /**
     * A non-blank id switches the dialog to progress mode, hiding the rename icon, network tip and
     * button until bindEntity shows the button again. A null or blank id means the start failed,
     * so the dialog shows a toast and dismisses.
     */
    private fun updateUI(downloadId: String?) {
        if (!downloadId.isNullOrBlank()) {
            binding!!.renameIconView.visibility = View.GONE
            binding!!.networkTipView.visibility = View.GONE
            binding!!.fileSizeProgressView.visibility = View.VISIBLE
            binding!!.downloadButton.visibility = View.GONE
            binding!!.downloadButton.setBackgroundResource(2131230887)
            binding!!.downloadButton.setTextColor(ContextCompat.getColor(binding!!.root.context, 2131100809))

            // launchWhenStarted pauses collection while the view is below STARTED and cancels it
            // with the view lifecycle, so no stale binding is touched after onDestroyView.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.storage.database.observeDownload(downloadId).collect { entity ->
                    logger.debug("downloadFlow result:$entity", null)
                    // Null emissions are skipped, keeping the last bound entity on screen.
                    if (entity != null) {
                        bindEntity(entity, false)
                    }
                }
            }
            return
        }
        ToastUtils.showToast(2131951792, this)
        dismiss()
    }

    /**
     * Resumes a stored download through the view model after a storage check.
     */
    fun startDownload(downloadEntity: DownloadEntity) {
        launchCoroutine {
            // Only resume when the remaining bytes fit into the available storage
            if (hasEnoughStorage(downloadEntity.contentLength - downloadEntity.currentBytesCopied)) {
                viewModel.startDownload(downloadEntity.id)
            } else {
                ToastUtils.showToast(2131951804, this)
            }
        }
    }

    /**
     * Redraws the dialog for one entity and remembers it; dismissIfInstalled is true only for app
     * events, so database updates never close the dialog because the app is installed.
     */
    private fun bindEntity(downloadEntity: DownloadEntity, dismissIfInstalled: Boolean) {
        this.downloadEntity = downloadEntity

        val fileName = downloadEntity.fileName
        binding!!.fileNameValueView.text = fileName

        loadIcon(downloadEntity.fileName, downloadEntity.iconPath)
        // downloadStateFlow chooses one of the five callbacks for the entity's state; the
        // callbacks only capture the entity and do not read it again.
        downloadStateFlow(
            downloadEntity,
            {
                updateProgress(downloadEntity)
            },
            {
                dismiss()
            },
            {
                updateProgress(downloadEntity)
            },
            {
                // This callback shows the button again and makes it resume the download through
                // startDownload's storage check.
                binding!!.downloadButton.visibility = View.VISIBLE
                binding!!.downloadButton.setOnClickListener {
                    startDownload(downloadEntity)
                }
            },
            {
                updateProgress(downloadEntity)
                binding!!.downloadButton.visibility = View.VISIBLE
                // The label needs the suspending install check, so it is set in a coroutine and
                // may appear after the button is already visible.
                launchCoroutine {
                    val isApk = downloadEntity.isApk
                    val installed = isApk && isAppInstalled(downloadEntity)
                    // A non-APK always gets the second label; an installed APK with
                    // dismissIfInstalled false gets it too.
                    if (isApk && !installed) {
                        binding!!.downloadButton.setText(2131951823)
                    } else if (installed && dismissIfInstalled) {
                        dismiss()
                    } else {
                        binding!!.downloadButton.setText(2131952321)
                    }
                }
                binding!!.downloadButton.setOnClickListener {
                    launchCoroutine {
                        val file = File(downloadEntity.filePath)
                        // An installed APK is launched by package name rather than reinstalled;
                        // with a null package name the tap does nothing.
                        if (downloadEntity.isApk && isAppInstalled(downloadEntity)) {
                            val appPackageName = downloadEntity.appPackageName
                            if (appPackageName != null) {
                                AppAnalytics.reportStartDownloadDialog(
                                    AppAnalytics.StartDownloadDialogAction.CLICK_OPEN_APP,
                                    downloadSource,
                                )
                                launchApp(requireContext(), appPackageName)
                            }
                            return@launchCoroutine
                        }
                        if (downloadEntity.isApk) {
                            AppAnalytics.reportStartDownloadDialog(
                                AppAnalytics.StartDownloadDialogAction.CLICK_INSTALL,
                                downloadSource,
                            )
                        } else {
                            AppAnalytics.reportStartDownloadDialog(
                                AppAnalytics.StartDownloadDialogAction.CLICK_OPEN_FILE,
                                downloadSource,
                            )
                        }
                        // The session id is updated before the file is opened, and the entity is
                        // passed with its downloadSource replaced by the current analytics source.
                        viewModel.updateDhSessionId(downloadEntity.id)
                        openDownloadedFile(
                            requireContext(),
                            file,
                            downloadEntity.copy(downloadSource = AppAnalytics.currentSource),
                            AppAnalytics.StartInstallFrom.DIALOG,
                        )
                    }
                }
            },
        )
    }

    /**
     * Without an icon URL the icon comes from the file type worked out from the name; with one,
     * Coil loads it and shows that file-type icon while loading and if loading fails.
     */
    private fun loadIcon(fileName: String, iconUrl: String?) {
        if (iconUrl.isNullOrBlank()) {
            binding!!.fileIconView.setImageResource(FormatUtils.formatFromFileName(fileName).iconRes)
        } else {
            val imageLoader = binding!!.fileIconView.context.imageLoader
            val request = ImageRequest.Builder(binding!!.fileIconView.context)
                .data(iconUrl)
                .target(binding!!.fileIconView)
                .placeholder(FormatUtils.formatFromFileName(fileName).iconRes)
                .error(FormatUtils.formatFromFileName(fileName).iconRes)
                .build()
            imageLoader.enqueue(request)
        }
    }

    /**
     * Draws size text and percentage from one entity; a contentLength of 0 or less shows the
     * unknown-size text instead of a total.
     */
    fun updateProgress(downloadEntity: DownloadEntity) {
        val context = binding!!.root.context

        val totalBytesCopied = downloadEntity.contentLength.let {
            if (it <= 0) {
                context.getString(R.string.common_encoding_unknown)
            } else {
                FormatUtils.formatFileSize(it)
            }
        }
        if (downloadEntity.status == DownloadStatus.COMPLETED) {
            binding!!.fileSizeValueView.text = context.getString(
                R.string.browser_downloads_item_status_OK, totalBytesCopied,
            )
            binding!!.fileSizeProgressView.progress = 100
        } else {
            val currentBytesCopied = downloadEntity.currentBytesCopied
            binding!!.fileSizeValueView.text = context.getString(
                R.string.browser_downloads_item_size,
                FormatUtils.formatFileSize(currentBytesCopied),
                totalBytesCopied,
            )
            // Using the larger of copied and total bytes keeps the result within 0..100: 25 MB of
            // 100 MB gives 25, while 5000 bytes copied with an unknown total of 0 gives 100
            // instead of dividing by zero.
            val max = maxOf(currentBytesCopied, downloadEntity.contentLength)
            val progress = if (max > 0L) (currentBytesCopied * 100 / max).toInt() else 0
            binding!!.fileSizeProgressView.progress = progress
            // A paused download shows the resume text in place of the percentage, though the bar
            // still shows the progress.
            if (downloadEntity.status == DownloadStatus.PAUSED) {
                binding!!.fileSizeProgressView.setText(
                    binding!!.root.context.getString(R.string.browser_downloads_item_resume)
                )
            } else {
                binding!!.fileSizeProgressView.setText("$progress%")
            }
        }
    }

    /**
     * Empty or symbol-only names become "file": "!!!" gives "___", trimming leaves "", and the
     * result is "file". A leading dot is prefixed, so " .cfg" gives "_.cfg" after trimming leaves
     * ".cfg".
     */
    private fun sanitizeFileName(fileName: String): String {
        var sanitized = fileName.replace(FILE_NAME_REGEX, "_")
        // Trimming runs before the dot check, so underscores made from leading symbols cannot hide
        // a leading dot.
        sanitized = sanitized.trim('_', ' ')
        if (sanitized.isBlank()) {
            sanitized = "file"
        }
        if (sanitized.startsWith(".")) {
            sanitized = "_$sanitized"
        }
        return sanitized
    }

    /**
     * Puts the dialog in its pre-download state; enableClick shows the rename icon only for the
     * SimpleDownloadState branch, and the size text falls back to unknown when fileSize is 0 or
     * less.
     */
    private fun updateFileInfo(fileName: String, iconUrl: String?, fileSize: Long, enableClick: Boolean) {
        loadIcon(fileName, iconUrl)
        binding!!.fileNameValueView.text = fileName
        if (fileSize > 0L) {
            binding!!.fileSizeValueView.text = FormatUtils.formatFileSize(fileSize)
        } else {
            binding!!.fileSizeValueView.setText(R.string.common_encoding_unknown)
        }
        binding!!.renameIconView.visibility = if (enableClick) View.VISIBLE else View.GONE
        if (enableClick) {
            binding!!.renameIconView.setOnClickListener {
                // The listener receives the name shown now, not any later edit.
                ClickActionListener(this, 3, fileName).onClick(it)
            }
        }

        val systemConnectivityManager =
            ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java)
        val isWifi = systemConnectivityManager
            ?.getNetworkCapabilities(systemConnectivityManager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        val connectivityManager = connectivityManagerLazy
        // Show the network tip when not on Wi-Fi and the network is usable
        if (!isWifi && (connectivityManager == null || FormatUtils.isNetworkAvailable(connectivityManager))) {
            binding!!.networkTipView.visibility = View.VISIBLE
            binding!!.networkTipView.setText(2131951869)
            binding!!.downloadButton.setText(2131951868)
        } else {
            binding!!.networkTipView.visibility = View.GONE
            binding!!.downloadButton.setText(2131952332)
        }

        // Undoes progress mode from updateUI, since this can run when a view is recreated.
        binding!!.fileSizeProgressView.visibility = View.GONE
        binding!!.downloadButton.visibility = View.VISIBLE
        binding!!.downloadButton.setBackgroundResource(2131230887)
        binding!!.downloadButton.setTextColor(ContextCompat.getColor(binding!!.root.context, 2131100809))
    }

    /**
     * Width becomes the shorter screen side minus 24 dp, with 12 dp side margins: on a 1080 by
     * 2400 screen, with dpToPx(24) returning 72, the sheet is 1008 px wide in both orientations.
     */
    private fun updateDialogLayout() {
        val layoutParams = binding!!.root.layoutParams as FrameLayout.LayoutParams

        logger.debug("setMargin width:${ScreenUtils.screenWidth()}, height:${ScreenUtils.screenHeight()}", null)

        layoutParams.width = min(ScreenUtils.screenWidth(), ScreenUtils.screenHeight()) - DimensionUtils.dpToPx(24)
        layoutParams.bottomMargin = DimensionUtils.dpToPx(12)
        layoutParams.rightMargin = DimensionUtils.dpToPx(12)
        layoutParams.leftMargin = DimensionUtils.dpToPx(12)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL

        // Assigning the params back is what makes the view apply the new size and margins.
        binding!!.root.layoutParams = layoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Only the back key's key-up dismisses the sheet and is consumed; other keys and the
        // key-down go on to the dialog's default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }

        return dialog
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateDialogLayout()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Every dismissal path (close icon, back key, failed start, install) reports CLOSE here
        // with the current source.
        AppAnalytics.reportStartDownloadDialog(AppAnalytics.StartDownloadDialogAction.CLOSE, downloadSource)

        parentFragmentManager.setFragmentResult("start_download", bundleOf("action" to "dismiss"))
    }

    /** Restarts a failed download through the retry manager, which allows at most three restarts. */
    fun retryDownload(downloadEntity: DownloadEntity) {
        // Passes false as the second argument; the retry manager decides what happens next.
        com.talvono.browser.oversea.components.download.BrowserDownloadFailedRetryManager.retry(downloadEntity.id, false)
    }

    /** Whether the web page closes when this dialog is dismissed (the factory's argument). */
    fun isCloseWebOnDismiss(): Boolean = closeWebOnDismiss

    /** The dialog's logger, for the Java callers (a private property's getLogger() is not theirs to call). */
    fun getDialogLogger(): Logger = logger

    /** The entity the dialog shows now, or null before one is bound. */
    fun getCurrentDownloadEntity(): DownloadEntity? = downloadEntity

    /**
     * Exposes the fragment-scoped view model for Java callers.
     */
    fun getDownloadViewModel(): BrowserDownloadViewModel = viewModel

    /** Rebinds the dialog to an updated entity; see bindEntity for dismissIfInstalled. */
    fun updateDownloadEntity(downloadEntity: DownloadEntity, dismissIfInstalled: Boolean) =
        bindEntity(downloadEntity, dismissIfInstalled)

    /**
     * Java-facing wrapper around sanitizeFileName, with the same results.
     */
    fun sanitizeDownloadFileName(fileName: String): String = sanitizeFileName(fileName)

    /** Observes the stored download [downloadId] and binds each change (see [updateUI]). */
    fun observeDownloadState(downloadId: String) = updateUI(downloadId)

    /** The dialog's source, for the Java callers that read it through a getter (the field is @JvmField). */
    fun getDownloadSource(): AppAnalytics.StartDownloadDialogSource = downloadSource
}
