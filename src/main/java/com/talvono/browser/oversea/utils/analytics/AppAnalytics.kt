package com.talvono.browser.oversea.utils.analytics

import android.app.Activity
import app.analytics.AnalyticsHolder
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.base.utils.InfoUtils
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp
import com.talvono.browser.oversea.components.download.DownloadUrlValidator
import com.talvono.browser.oversea.data.bean.DownloadEntity
import mozilla.components.support.base.log.logger.Logger
import java.io.File

/**
 * The app's usage events. Each call becomes one event stored by [AnalyticsHolder.analytics] and
 * uploaded in batches; callType is where the app was opened from and callInfo the caller and
 * search state common to every event.
 */
object AppAnalytics {

    @JvmStatic
    val logger = Logger("AppAnalytics")

    /** Package of the app that launched this one, taken from the launching activity. */
    @JvmField
    var callerPackage: String? = null

    /** Deeplink the caller opened this app with; empty when it came without one. */
    @JvmField
    var callerDeeplink: String? = null

    @JvmField
    var dhSessionId: String = ""

    @JvmField
    var openAppSource: OpenAppSource = OpenAppSource.OTHER

    @JvmField
    var searchQuery: String? = null

    @JvmField
    var searchPackageName: String? = null

    /** [DownloadSource.value] of the download the user started last. */
    @JvmField
    var currentSource: Int = DownloadSource.OTHER.value

    /** Where the current search or download started, as sent with download jobs. */
    @JvmField
    var currentScene: String? = null

    @JvmStatic
    val uuid: String
        get() = InfoUtils.getUUIDOrEmpty()

    /** The callType of every event: where the app was opened from. */
    @JvmStatic
    val callType: String
        get() = openAppSource.name.lowercase()

    /** Tag stored with a download: the source the app was opened from. */
    @JvmStatic
    val appTag: String
        get() = openAppSource.name.lowercase()

    /** Sent as the "source" of install events by [value]. */
    enum class StartInstallFrom(@JvmField val value: Int) { DIALOG(0), FRAGMENT(1), FILE_OPEN(2) }

    /** Sent as the "installType" of install events by [value]: 0 installer session, 1 install intent. */
    enum class InstallType(@JvmField val value: Int) { SESSION(0), INTENT(1) }

    /**
     * Stored in downloads by [value]; BrowserStartDownloadDialogFragment maps ordinals 3, 5 and
     * 7–10 to dialog sources, so the order is fixed.
     */
    enum class DownloadSource(@JvmField val value: Int) {
        OTHER(0),
        SEARCH_DETAIL(1),
        SEARCH_MORE(2),
        SEARCH_AUTO_DOWNLOAD(3),
        RECOMMEND_DETAIL(4),
        RECOMMEND_THIRD_SITE(5),
        RECOMMEND_MORE(6),
        SEARCH_DOWNLOAD_AUTOMATION_MATCH(7),
        SEARCH_DOWNLOAD_AUTOMATION_MISMATCH(8),
        RECOMMEND_DOWNLOAD_AUTOMATION_MATCH(9),
        RECOMMEND_DOWNLOAD_AUTOMATION_MISMATCH(10),
    }

    enum class StartDownloadDialogSource {
        WEB,
        SEARCH_AUTO_DOWNLOAD,
        RECOMMEND_APP_DOWNLOAD_URL,
        SEARCH_DOWNLOAD_AUTOMATION_MATCH,
        SEARCH_DOWNLOAD_AUTOMATION_MISMATCH,
        RECOMMEND_DOWNLOAD_AUTOMATION_MATCH,
        RECOMMEND_DOWNLOAD_AUTOMATION_MISMATCH,
    }

    enum class StartDownloadDialogAction {
        EXPOSURE,
        CLICK_DOWNLOAD,
        CLICK_PAUSE,
        CLICK_RESUME,
        CLICK_RETRY,
        CLICK_PENDING,
        CLICK_RENAME,
        CLICK_INSTALL,
        CLICK_OPEN_APP,
        CLICK_OPEN_FILE,
        CLOSE,
    }

    /**
     * Passed between screens as the "from" argument by ordinal ([value]): 0 home, 1 a search
     * handed over by the DroiTong store (referer "zyt"), 2 AG (referer "ag"), 3 a search from the
     * browser, 4 a web deeplink sent straight to app search.
     */
    enum class StartAppSearchFrom(@JvmField val value: Int) {
        HOME(0),
        DROI_TONG(1),
        AG(2),
        WEB_VIA_SEARCH(3),
        WEB_DIRECT(4);

        companion object
    }

    enum class OpenAppSource { OTHER, WEB, WEB_AG, SEARCH_DROI_TONG, DEEPLINK_DROI_TONG, DEEPLINK_AG, DEEPLINK_OTHER }

    enum class DownloadFragmentAction { CLICK_MORE, CLICK_PAUSE, CLICK_RESUME, CLICK_PENDING, CLICK_DELETE }

    enum class DownloadAutomationSource(@JvmField val value: Int) { SEARCH(0), RECOMMEND(1) }

    enum class DownloadAutomationResult { MATCH, MISMATCH, REDIRECT_INJECTION, SCRIPT_INJECT_FAILED, SCRIPT_REPORT_FAILED }

    enum class OpenThirdAppConfirmDialogAction { EXPOSURE, CLICK_POSITIVE, CLICK_POSITIVE_NEVER_PROMPT, CLICK_CLOSE }

    enum class NormalSearchAction { CLICK_SEARCH, CLICK_SUGGESTION, CLICK_HISTORY }

    enum class WebDeeplinkType { TO_DROI_TONG, TO_APP_SEARCH, TO_BLACK_LIST }

    enum class UserAgreementAction { SHOW, AGREE_CLICK, DISAGREE_CLICK }

    enum class UpdateDialogAction { EXPOSURE, CLICK_UPDATE, CLICK_IGNORE, CLICK_EXIT }

    enum class EnterWebSearchSource { FAILURE, CLICK_SEARCH_MORE_NO_RESULT }

    enum class AppClickType { OPEN, INSTALL }

    /** The caller and search state sent as callInfo with every event. */
    @JvmStatic
    fun commonParams(): Map<String, String> = mapOf(
        "uuid" to uuid,
        "callerPackage" to callerPackage.orEmpty(),
        "callerDeeplink" to callerDeeplink.orEmpty(),
        "dhSessionId" to dhSessionId,
        "searchQuery" to searchQuery.orEmpty(),
        "searchPackageName" to searchPackageName.orEmpty(),
    )

    /**
     * Stores one event. A priority event starts an upload at once; an isOnly event is only
     * stored. A non-null sessionId replaces the dhSessionId sent with this event.
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(
        eventId: String,
        map: Map<String, Any?> = emptyMap(),
        priority: Boolean = false,
        isOnly: Boolean = false,
        sessionId: String? = null,
    ) {
        val info = commonParams().toMutableMap()
        if (sessionId != null) info["dhSessionId"] = sessionId
        val metrics = map.mapValues { it.value ?: "" }
        logger.debug("logEvent $eventId $metrics", null)
        AnalyticsHolder.analytics.onEventObject(eventId, callType, info, metrics, priority, isOnly)
    }

    @JvmStatic
    fun track(eventId: String) = logEvent(eventId)

    /** Uploads what is stored now, unless an upload is already running. */
    @JvmStatic
    fun flush() = AnalyticsHolder.analytics.uploadIfIdle()

    /** The download's app and origin, the base of every install event's parameters. */
    @JvmStatic
    fun buildParams(entity: DownloadEntity): MutableMap<String, Any?> = mutableMapOf(
        "appName" to entity.appName.orEmpty(),
        "pkgName" to entity.appPackageName.orEmpty(),
        "url" to entity.url,
        "fileName" to entity.fileName,
        "searchTerms" to entity.searchTerms.orEmpty(),
        "referrerUrl" to entity.referrerUrl.orEmpty(),
        "downloadSource" to entity.downloadSource.toString(),
        "from" to entity.fromByAppSearch.toString(),
    )

    // Launch and caller state

    /** Records who launched the app: the calling package, else the referrer's host. */
    @JvmStatic
    fun recordLaunch(activity: Activity) {
        val caller = activity.callingPackage ?: activity.referrer?.host
        if (caller != null && caller != activity.packageName) {
            callerPackage = caller
        }
        logger.debug("recordLaunch callerPackage:$callerPackage", null)
    }

    @JvmStatic
    fun trackLaunch(activity: Activity) {
        recordLaunch(activity)
        logEvent("app_launch", mapOf("activity" to activity.javaClass.simpleName))
    }

    @JvmStatic
    fun updateCallerDeeplink(deeplink: String?) {
        logger.debug("updateCallerDeeplink deeplink:$deeplink", null)
        callerDeeplink = deeplink
    }

    @JvmStatic
    fun updateSearchInfo(query: String?, packageName: String?) {
        searchQuery = query
        searchPackageName = packageName
    }

    @JvmStatic
    fun updateDhSessionId(sessionId: String?) {
        dhSessionId = sessionId.orEmpty()
    }

    @JvmStatic
    fun setOpenAppSource(source: OpenAppSource) {
        openAppSource = source
    }

    @JvmStatic
    fun trackOpenAppSource(source: OpenAppSource) {
        setOpenAppSource(source)
        logEvent("open_app_source", mapOf("source" to source.name.lowercase()))
    }

    @JvmStatic
    fun trackOpenApp(source: OpenAppSource) {
        setOpenAppSource(source)
        logEvent("open_app", mapOf("source" to source.name.lowercase()), true)
    }

    /** Clears the search state before a new web search. */
    @JvmStatic
    fun reset() {
        searchQuery = null
        searchPackageName = null
        currentScene = null
        currentSource = DownloadSource.OTHER.value
    }

    @JvmStatic
    fun trackUserAgreement(action: UserAgreementAction, agree: Boolean, show: Boolean) =
        logEvent("user_agreement", mapOf("action" to action.name.lowercase(), "agree" to agree.toString(), "show" to show.toString()), true)

    // Search

    @JvmStatic
    fun onSearchTextInput() = logEvent("search_text_input", isOnly = true)

    @JvmStatic
    fun trackSearchQuery(query: String, packageName: String?) {
        updateSearchInfo(query, packageName)
        logEvent("search_query", mapOf("searchQuery" to query, "packageName" to packageName.orEmpty()))
    }

    @JvmStatic
    fun trackSearch(url: String, searchTerms: String) =
        logEvent("web_search", mapOf("url" to url, "searchTerms" to searchTerms))

    @JvmStatic
    fun logSearchEngineUrl(url: String, searchTerms: String) =
        logEvent("search_engine_switch", mapOf("url" to url, "searchTerms" to searchTerms))

    @JvmStatic
    fun trackNormalSearch(action: NormalSearchAction) =
        logEvent("normal_search", mapOf("action" to action.name.lowercase()))

    @JvmStatic
    fun logNormalSearchAction(action: NormalSearchAction) = trackNormalSearch(action)

    @JvmStatic
    fun trackEnterWebSearch(query: String, source: EnterWebSearchSource, from: StartAppSearchFrom) {
        currentScene = from.name.lowercase()
        logEvent("enter_web_search", mapOf("searchQuery" to query, "source" to source.name.lowercase(), "from" to from.value.toString()))
    }

    @JvmStatic
    fun logWebDeeplink(type: WebDeeplinkType, duration: Long) =
        logEvent("web_deeplink", mapOf("type" to type.name.lowercase(), "duration" to duration.toString()))

    // App search results

    @JvmStatic
    fun trackClick(appData: AppData, searchTerms: String?, from: StartAppSearchFrom, position: Int, type: AppClickType, autoDownload: Boolean) {
        currentScene = from.name.lowercase()
        logEvent(
            "app_click",
            mapOf(
                "appName" to appData.appName,
                "pkgName" to appData.pkgName,
                "searchTerms" to searchTerms.orEmpty(),
                "from" to from.value.toString(),
                "position" to position.toString(),
                "type" to type.name.lowercase(),
                "autoDownload" to autoDownload.toString(),
            ),
            true
        )
    }

    @JvmStatic
    fun trackConfirm(action: OpenThirdAppConfirmDialogAction, pkgName: String, deeplink: String) =
        logEvent("open_third_app_confirm_dialog", mapOf("action" to action.name.lowercase(), "pkgName" to pkgName, "deeplink" to deeplink))

    @JvmStatic
    fun trackOpenThirdAppConfirmDialog(action: OpenThirdAppConfirmDialogAction, pkgName: String, deeplink: String) =
        trackConfirm(action, pkgName, deeplink)

    @JvmStatic
    fun logOpenThirdAppConfirmDialog(action: OpenThirdAppConfirmDialogAction, pkgName: String, deeplink: String) =
        trackConfirm(action, pkgName, deeplink)

    @JvmStatic
    fun reportImageLoadError(data: AppData?, url: String, message: String?) =
        logEvent(
            "image_load_error",
            mapOf("url" to url, "message" to message.orEmpty(), "appName" to data?.appName.orEmpty(), "pkgName" to data?.pkgName.orEmpty())
        )

    // Downloads

    @JvmStatic
    fun reportStartDownloadDialog(action: StartDownloadDialogAction, source: StartDownloadDialogSource) =
        logEvent("start_download_dialog", mapOf("action" to action.name.lowercase(), "source" to source.name.lowercase()))

    @JvmStatic
    fun trackStartDownloadDialog(action: StartDownloadDialogAction, source: StartDownloadDialogSource) =
        reportStartDownloadDialog(action, source)

    @JvmStatic
    fun logStartDownloadDialog(action: StartDownloadDialogAction, source: StartDownloadDialogSource) =
        reportStartDownloadDialog(action, source)

    @JvmStatic
    fun trackDownloadFragmentAction(action: DownloadFragmentAction) =
        logEvent("download_fragment", mapOf("action" to action.name.lowercase()))

    @JvmStatic
    fun logDownloadFragmentAction(action: DownloadFragmentAction) = trackDownloadFragmentAction(action)

    @JvmStatic
    fun logDownloadFragment(action: DownloadFragmentAction) = trackDownloadFragmentAction(action)

    @JvmStatic
    fun reportDownloadUrlValidation(validator: DownloadUrlValidator, valid: Boolean, result: String) {
        currentSource = validator.downloadSource.value
        logEvent(
            "download_url_validation",
            mapOf(
                "appName" to validator.appName,
                "pkgName" to validator.packageName,
                "url" to validator.downloadUrl,
                "searchTerms" to validator.searchTerms,
                "downloadSource" to validator.downloadSource.value.toString(),
                "from" to validator.from.value.toString(),
                "valid" to valid.toString(),
                "result" to result,
            )
        )
    }

    @JvmStatic
    fun logDownloadAutomationResult(app: PendingDownloadAutomationApp, result: DownloadAutomationResult, automationFlag: Boolean) =
        logEvent(
            "download_automation_result",
            mapOf(
                "appName" to app.appData.appName,
                "pkgName" to app.appData.pkgName,
                "source" to app.source.name.lowercase(),
                "result" to result.name.lowercase(),
                "automationFlag" to automationFlag.toString(),
            )
        )

    // Installs

    /** The install was handed to the system installer; sent under the download's own dh session. */
    @JvmStatic
    fun trackInstallStart(entity: DownloadEntity, from: StartInstallFrom, type: InstallType) =
        logEvent("apk_prepare_install", buildParams(entity) + installParams(entity, from, type), sessionId = entity.dhSessionId)

    private fun installParams(entity: DownloadEntity, from: StartInstallFrom, type: InstallType): Map<String, Any?> = mapOf(
        "appName" to entity.appName.orEmpty(),
        "pkgName" to entity.appPackageName.orEmpty(),
        "source" to from.value.toString(),
        "installType" to type.value.toString(),
    )

    @JvmStatic
    fun logStartInstall(entity: DownloadEntity, from: StartInstallFrom, type: InstallType) = trackInstallStart(entity, from, type)

    /** A start that already carries a result; a non-empty message is sent as the error. */
    @JvmStatic
    fun trackStartInstall(entity: DownloadEntity, from: StartInstallFrom, type: InstallType, message: String?) {
        if (message.isNullOrEmpty()) {
            trackInstallStart(entity, from, type)
        } else {
            trackInstallError(entity, from, type, message)
        }
    }

    @JvmStatic
    fun trackInstallSuccess(entity: DownloadEntity, from: StartInstallFrom, type: InstallType, duration: Long) =
        logEvent(
            "install_success",
            buildParams(entity) + installParams(entity, from, type) + mapOf("duration" to duration.toString()),
            true,
            sessionId = entity.dhSessionId
        )

    @JvmStatic
    fun logAppInstalled(entity: DownloadEntity, from: StartInstallFrom, type: InstallType, duration: Long) =
        trackInstallSuccess(entity, from, type, duration)

    @JvmStatic
    fun trackInstallError(entity: DownloadEntity, from: StartInstallFrom, type: InstallType, error: String) =
        logEvent(
            "install_error",
            buildParams(entity) + installParams(entity, from, type) + mapOf("error" to error),
            true,
            sessionId = entity.dhSessionId
        )

    /** The installer was opened (no error) or failed to open (error). */
    @JvmStatic
    @JvmOverloads
    fun reportInstallResult(entity: DownloadEntity, source: StartInstallFrom, installType: InstallType = InstallType.INTENT, error: String? = null) {
        if (error == null) {
            trackInstallStart(entity, source, installType)
        } else {
            trackInstallError(entity, source, installType, error)
        }
    }

    @JvmStatic
    fun reportAppInstalled(file: File, packageName: String, entity: DownloadEntity, source: StartInstallFrom) =
        logEvent(
            "app_already_installed",
            buildParams(entity) + mapOf("file" to file.name, "installedPkgName" to packageName, "source" to source.value.toString())
        )

    // Update dialog

    @JvmStatic
    fun logUpdateDialog(action: UpdateDialogAction, value: String) =
        logEvent("update_dialog", mapOf("action" to action.name.lowercase(), "value" to value), true)

    @JvmStatic
    fun logUpdateDialogAction(action: UpdateDialogAction, versionName: String) = logUpdateDialog(action, versionName)

    /** Stores one event with its parameters (none when null). */
    @JvmStatic
    fun track(eventId: String, params: Map<String, Any?>?) = logEvent(eventId, params ?: emptyMap())
}
