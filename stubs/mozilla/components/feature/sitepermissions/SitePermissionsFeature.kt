// Stand-in for Mozilla Android Components feature-sitepermissions: mozilla.components.feature.sitepermissions.SitePermissionsFeature.
package mozilla.components.feature.sitepermissions

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.permission.Permission
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlin.getOrigin
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Answers the tab's content permission requests: from the site's stored decision, else from
 * [sitePermissionsRules], else by asking the user (allow / block), storing the answer. A grant that needs Android
 * permissions the app lacks asks for them through [onNeedToRequestPermissions] and waits for [onPermissionsResult].
 */
class SitePermissionsFeature(
    private val context: Context,
    var sessionId: String? = null,
    private val storage: SitePermissionsStorage = OnDiskSitePermissionsStorage(context),
    var sitePermissionsRules: SitePermissionsRules? = null,
    private val store: BrowserStore,
    private val onShowPrompt: ((PermissionRequest, onAllow: () -> Unit, onBlock: () -> Unit) -> Unit)? = null,
    private val onNeedToRequestPermissions: (Array<String>) -> Unit = {},
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null
    private val asked = mutableSetOf<String>()

    /** The granted request (with its tab id) that waits for Android's answer to the permissions it needs. */
    private var awaitingAndroid: Pair<String, PermissionRequest>? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { it.findTabOrCustomTabOrSelectedTab(sessionId) }
                .ifChanged { it.content.permissionRequestsList }
                .collect { tab -> tab.content.permissionRequestsList.forEach { handle(tab, it) } }
        }
    }

    override fun stop() {
        scope?.cancel()
    }

    private suspend fun handle(tab: SessionState, request: PermissionRequest) {
        if (!asked.add(request.id)) return
        val origin = (request.uri ?: tab.content.url).getOrigin() ?: tab.content.url
        val stored = storage.findSitePermissionsBy(origin, private = tab.content.private)
        val storedStatus = stored?.let { statusFor(it, request) }
        when {
            storedStatus == SitePermissions.Status.ALLOWED -> grant(tab.id, request)
            storedStatus == SitePermissions.Status.BLOCKED -> reject(tab.id, request)
            else -> when (sitePermissionsRules?.getActionFrom(request) ?: SitePermissionsRules.Action.ASK_TO_ALLOW) {
                SitePermissionsRules.Action.ALLOWED -> grant(tab.id, request)
                SitePermissionsRules.Action.BLOCKED -> reject(tab.id, request)
                SitePermissionsRules.Action.ASK_TO_ALLOW -> ask(tab, origin, request)
            }
        }
    }

    private fun ask(tab: SessionState, origin: String, request: PermissionRequest) {
        val onAllow = { onPositiveButtonPress(tab, origin, request) }
        val onBlock = { onNegativeButtonPress(tab, origin, request) }
        val show = onShowPrompt
        if (show != null) {
            show(request, onAllow, onBlock)
        } else {
            AlertDialog.Builder(context)
                .setMessage(origin)
                .setPositiveButton(android.R.string.ok) { _, _ -> onAllow() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> onBlock() }
                .setOnCancelListener { consume(tab.id, request) }
                .show()
        }
    }

    /** The user allowed the request: grant and remember it for the site. */
    fun onPositiveButtonPress(tab: SessionState, origin: String, request: PermissionRequest) {
        grant(tab.id, request)
        storeSitePermissions(tab, origin, request, SitePermissions.Status.ALLOWED)
    }

    /** The user blocked the request: reject and remember it for the site. */
    fun onNegativeButtonPress(tab: SessionState, origin: String, request: PermissionRequest) {
        reject(tab.id, request)
        storeSitePermissions(tab, origin, request, SitePermissions.Status.BLOCKED)
    }

    /**
     * The permission prompt [permissionId] of tab [sessionId] was dismissed: the request is rejected and
     * consumed, and the site's permissions are stored as blocked.
     */
    fun onDismiss(permissionId: String, sessionId: String? = this.sessionId) {
        val tab = store.state.findTabOrCustomTabOrSelectedTab(sessionId) ?: return
        val request = tab.content.permissionRequestsList.firstOrNull { it.id == permissionId } ?: return
        reject(tab.id, request)
        val origin = (request.uri ?: tab.content.url).getOrigin() ?: tab.content.url
        storeSitePermissions(tab, origin, request, SitePermissions.Status.BLOCKED)
    }

    /** Records [status] for the request's permissions of [origin]. */
    fun storeSitePermissions(tab: SessionState, origin: String, request: PermissionRequest, status: SitePermissions.Status) {
        scope?.launch {
            val current = storage.findSitePermissionsBy(origin, private = tab.content.private)
                ?: SitePermissions(origin = origin, savedAt = System.currentTimeMillis())
            val updated = request.permissions.fold(current) { acc, permission -> update(acc, permission, status) }
            storage.save(updated, tab.content.private)
        }
    }

    private fun grant(tabId: String, request: PermissionRequest) {
        val missing = request.permissions.flatMap { androidPermissionsOf(it) }.distinct().filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            awaitingAndroid = tabId to request
            onNeedToRequestPermissions(missing.toTypedArray())
            return
        }
        request.grant()
        consume(tabId, request)
    }

    /** The user allowed [request] in the app's own prompt: granted like any grant, Android asked first where needed. */
    fun onContentPermissionGranted(request: PermissionRequest) {
        grant(getCurrentTabState()?.id.orEmpty(), request)
    }

    /** Android answered the permissions asked for: the waiting request is granted when all were granted, else rejected. */
    fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        val (tabId, request) = awaitingAndroid ?: return
        awaitingAndroid = null
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            request.grant()
            consume(tabId, request)
        } else {
            reject(tabId, request)
        }
    }

    /** The Android permissions the app needs to give a page [permission]. */
    private fun androidPermissionsOf(permission: Permission): List<String> = when (permission) {
        is Permission.ContentVideoCamera, is Permission.ContentVideoCapture -> listOf(Manifest.permission.CAMERA)
        is Permission.ContentAudioMicrophone, is Permission.ContentAudioCapture -> listOf(Manifest.permission.RECORD_AUDIO)
        is Permission.ContentGeoLocation -> listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        else -> emptyList()
    }

    private fun reject(tabId: String, request: PermissionRequest) {
        request.reject()
        consume(tabId, request)
    }

    private fun consume(tabId: String, request: PermissionRequest) {
        store.dispatch(ContentAction.ConsumePermissionsRequest(tabId, request))
    }

    private fun statusFor(site: SitePermissions, request: PermissionRequest): SitePermissions.Status? {
        val statuses = request.permissions.map { permission ->
            when (permission) {
                is Permission.ContentGeoLocation -> site.location
                is Permission.ContentNotification -> site.notification
                is Permission.ContentAudioCapture, is Permission.ContentAudioMicrophone -> site.microphone
                is Permission.ContentVideoCamera, is Permission.ContentVideoCapture -> site.camera
                is Permission.ContentAutoPlayAudible -> site.autoplayAudible.toStatus()
                is Permission.ContentAutoPlayInaudible -> site.autoplayInaudible.toStatus()
                is Permission.ContentPersistentStorage -> site.localStorage
                is Permission.ContentMediaKeySystemAccess -> site.mediaKeySystemAccess
                else -> SitePermissions.Status.NO_DECISION
            }
        }
        return when {
            statuses.isEmpty() -> null
            statuses.all { it == SitePermissions.Status.ALLOWED } -> SitePermissions.Status.ALLOWED
            statuses.any { it == SitePermissions.Status.BLOCKED } -> SitePermissions.Status.BLOCKED
            else -> null
        }
    }

    private fun update(site: SitePermissions, permission: Permission, status: SitePermissions.Status): SitePermissions = when (permission) {
        is Permission.ContentGeoLocation -> site.copy(location = status)
        is Permission.ContentNotification -> site.copy(notification = status)
        is Permission.ContentAudioCapture, is Permission.ContentAudioMicrophone -> site.copy(microphone = status)
        is Permission.ContentVideoCamera, is Permission.ContentVideoCapture -> site.copy(camera = status)
        is Permission.ContentAutoPlayAudible -> site.copy(autoplayAudible = status.toAutoplayStatus())
        is Permission.ContentAutoPlayInaudible -> site.copy(autoplayInaudible = status.toAutoplayStatus())
        is Permission.ContentPersistentStorage -> site.copy(localStorage = status)
        is Permission.ContentMediaKeySystemAccess -> site.copy(mediaKeySystemAccess = status)
        else -> site
    }

    /** The content permission request [permissionId] of the current tab, while it is pending. */
    fun findRequestedPermission(permissionId: String): PermissionRequest? =
        getCurrentTabState()?.content?.permissionRequestsList?.firstOrNull { it.id == permissionId }

    /** The app permission request [permissionId] of the current tab, while it is pending. */
    fun findRequestedAppPermission(permissionId: String): PermissionRequest? =
        getCurrentTabState()?.content?.appPermissionRequestsList?.firstOrNull { it.id == permissionId }

    /** Takes [request] off the current tab's pending content or app permission requests. */
    fun consumePermissionRequest(request: PermissionRequest) {
        val tab = getCurrentTabState() ?: return
        if (tab.content.appPermissionRequestsList.contains(request)) {
            store.dispatch(ContentAction.ConsumeAppPermissionsRequest(tab.id, request))
        } else {
            consume(tab.id, request)
        }
    }

    /** The tab of [sessionId], or the selected tab when there is none. */
    fun getCurrentTabState(): SessionState? = store.state.findTabOrCustomTabOrSelectedTab(sessionId)

    /** Records [status] for the request's permissions of the site the request (or the tab) is on. */
    fun storeSitePermissions(tab: SessionState, request: PermissionRequest, status: SitePermissions.Status) {
        val origin = (request.uri ?: tab.content.url).getOrigin() ?: tab.content.url
        storeSitePermissions(tab, origin, request, status)
    }
}
