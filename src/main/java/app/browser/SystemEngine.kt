package app.browser

import android.content.Context
import android.util.AttributeSet
import java.util.WeakHashMap
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.engine.system.SystemEngineView
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView
import mozilla.components.concept.engine.Settings
import mozilla.components.lib.publicsuffixlist.PublicSuffixList

/**
 * The WebView engine: creates [SystemEngineSession]s (each on its own Android WebView) with the engine's
 * default settings, and [SystemEngineView]s to render them. The static fields hold the app-wide switches
 * the sessions read on every load (text-only, desktop mode, text zoom, background colour) or follow at once
 * (JavaScript, Safe Browsing).
 */
class SystemEngine(
    var context: Context,
    private val defaultSettings: DefaultSettings? = null,
    /** Whether third-party services are available on this device. */
    val thirdPartyAvailable: Boolean = false,
) : Engine {

    private val engineSettings: Settings = defaultSettings ?: DefaultSettings()

    override val settings: Settings
        get() = engineSettings

    override fun createView(context: Context, attrs: AttributeSet?): EngineView = SystemEngineView(context, attrs)

    override fun createSession(private: Boolean, contextId: String?): EngineSession =
        SystemEngineSession(context, private, defaultSettings, emptyMap())

    override fun name(): String = "System"

    /** WebView has no speculative connections; nothing to do. */
    override fun speculativeConnect(url: String) = Unit

    override fun clearData(data: Engine.BrowsingData, host: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // A throwaway session clears the app-wide WebView stores (cookies, storage, caches).
        val session = SystemEngineSession(context, false, null, emptyMap())
        session.clearData(data, host, { session.close(); onSuccess() }, { session.close(); onError(it) })
    }

    companion object {
        /** The public-suffix list of the app, for host display. */
        @JvmField
        var publicSuffixList: PublicSuffixList? = null

        /** The app's settings object. */
        @JvmField
        var settings: Any? = null

        /** The app's engine setting (as read from its preferences). */
        @JvmField
        var engineSetting: Any? = null

        /** Whether text is sized automatically (then zoom stays at 100%). */
        @JvmField
        var autoSize: Boolean = false

        /** Colour resource for the page background; -1 keeps the WebView's own. */
        @JvmField
        var backgroundColorRes: Int = -1

        /** The background colour resource as the sessions read it. */
        @JvmStatic
        var mixedContentMode: Int
            get() = backgroundColorRes
            set(value) { backgroundColorRes = value }

        /** When set, pages are shown at 100% text zoom whatever [textZoom] says. */
        @JvmField
        var cookiesEnabled: Boolean = false

        /** Text zoom factor (1.0 = 100%). */
        @JvmField
        var textZoom: Float = 1f

        /** Text-only (no images) mode: when set, pages load without images. */
        @JvmField
        var textOnly: Boolean = false

        /** Desktop mode for every tab. */
        @JvmField
        var desktopMode: Boolean = false

        /** JavaScript on the pages; a change reaches the WebView of every open session at once. */
        @JvmStatic
        var javascriptEnabled: Boolean = true
            set(value) {
                field = value
                openSessions().forEach { it.settings.javascriptEnabled = value }
            }

        /** Safe Browsing of the pages; a change reaches the WebView of every open session at once. */
        @JvmStatic
        var safeBrowsingEnabled: Boolean = true
            set(value) {
                field = value
                openSessions().forEach { it.settings.safeBrowsingEnabled = value }
            }

        /** The sessions whose WebViews follow [javascriptEnabled] and [safeBrowsingEnabled]; closed ones drop out. */
        private val sessions = WeakHashMap<SystemEngineSession, Unit>()

        private fun openSessions(): List<SystemEngineSession> = synchronized(sessions) { sessions.keys.toList() }

        /** Gives [session]'s WebView the current switches and keeps it following them. */
        internal fun register(session: SystemEngineSession) {
            synchronized(sessions) { sessions[session] = Unit }
            session.settings.javascriptEnabled = javascriptEnabled
            session.settings.safeBrowsingEnabled = safeBrowsingEnabled
        }
    }
}
