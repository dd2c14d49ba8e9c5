// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.Settings
// and DefaultSettings.
package mozilla.components.concept.engine

import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.engine.request.RequestInterceptor

/** An engine's or session's settings; unsupported ones throw. */
abstract class Settings {
    open var javascriptEnabled: Boolean by UnsupportedSetting()
    open var domStorageEnabled: Boolean by UnsupportedSetting()
    open var webFontsEnabled: Boolean by UnsupportedSetting()
    open var automaticFontSizeAdjustment: Boolean by UnsupportedSetting()
    open var automaticLanguageAdjustment: Boolean by UnsupportedSetting()
    open var trackingProtectionPolicy: EngineSession.TrackingProtectionPolicy? by UnsupportedSetting()
    open var requestInterceptor: RequestInterceptor? by UnsupportedSetting()
    open var historyTrackingDelegate: HistoryTrackingDelegate? by UnsupportedSetting()
    open var userAgentString: String? by UnsupportedSetting()
    open var mediaPlaybackRequiresUserGesture: Boolean by UnsupportedSetting()
    open var javaScriptCanOpenWindowsAutomatically: Boolean by UnsupportedSetting()
    open var displayZoomControls: Boolean by UnsupportedSetting()
    open var loadWithOverviewMode: Boolean by UnsupportedSetting()
    open var useWideViewPort: Boolean? by UnsupportedSetting()
    open var supportMultipleWindows: Boolean by UnsupportedSetting()
    open var allowFileAccess: Boolean by UnsupportedSetting()
    open var allowContentAccess: Boolean by UnsupportedSetting()
    open var allowFileAccessFromFileURLs: Boolean by UnsupportedSetting()
    open var allowUniversalAccessFromFileURLs: Boolean by UnsupportedSetting()
    open var verticalScrollBarEnabled: Boolean by UnsupportedSetting()
    open var horizontalScrollBarEnabled: Boolean by UnsupportedSetting()
    open var remoteDebuggingEnabled: Boolean by UnsupportedSetting()
    open var fontInflationEnabled: Boolean? by UnsupportedSetting()
    open var fontSizeFactor: Float? by UnsupportedSetting()
    open var forceUserScalableContent: Boolean by UnsupportedSetting()
    open var loginAutofillEnabled: Boolean by UnsupportedSetting()
    open var clearColor: Int? by UnsupportedSetting()
    open var enterpriseRootsEnabled: Boolean by UnsupportedSetting()
    open var httpsOnlyMode: Engine.HttpsOnlyMode by UnsupportedSetting()
    open var preferredColorScheme: mozilla.components.concept.engine.mediaquery.PreferredColorScheme by UnsupportedSetting()
    open var textZoom: Int by UnsupportedSetting()

    // Settings of the WebView engine fork.
    open var keepAliveEnabled: Boolean by UnsupportedSetting()
    open var cookiesEnabled: Boolean by UnsupportedSetting()
    open var thirdPartyCookiesEnabled: Boolean by UnsupportedSetting()
    open var safeBrowsingEnabled: Boolean by UnsupportedSetting()
    open var imagesEnabled: Boolean by UnsupportedSetting()
    open var supportZoom: Boolean by UnsupportedSetting()
    open var mixedContentEnabled: Boolean by UnsupportedSetting()
    open var geolocationEnabled: Boolean by UnsupportedSetting()
    open var formDataEnabled: Boolean by UnsupportedSetting()
}

/** A settings delegate that throws: the engine does not support this setting. */
class UnsupportedSetting<T> {
    operator fun getValue(thisRef: Any?, prop: kotlin.reflect.KProperty<*>): T =
        throw UnsupportedSettingException("The setting ${prop.name} is not supported by this engine or session.")

    operator fun setValue(thisRef: Any?, prop: kotlin.reflect.KProperty<*>, value: T): Unit =
        throw UnsupportedSettingException("The setting ${prop.name} is not supported by this engine or session.")
}

class UnsupportedSettingException(message: String) : RuntimeException(message)

/** Settings held as plain values; an engine applies them to the sessions it creates. */
data class DefaultSettings(
    override var javascriptEnabled: Boolean = true,
    override var domStorageEnabled: Boolean = true,
    override var webFontsEnabled: Boolean = true,
    override var automaticFontSizeAdjustment: Boolean = true,
    override var automaticLanguageAdjustment: Boolean = true,
    override var trackingProtectionPolicy: EngineSession.TrackingProtectionPolicy? = null,
    override var requestInterceptor: RequestInterceptor? = null,
    override var historyTrackingDelegate: HistoryTrackingDelegate? = null,
    override var userAgentString: String? = null,
    override var mediaPlaybackRequiresUserGesture: Boolean = true,
    override var javaScriptCanOpenWindowsAutomatically: Boolean = false,
    override var displayZoomControls: Boolean = true,
    override var loadWithOverviewMode: Boolean = false,
    override var useWideViewPort: Boolean? = null,
    override var supportMultipleWindows: Boolean = false,
    override var allowFileAccess: Boolean = true,
    override var allowContentAccess: Boolean = true,
    override var allowFileAccessFromFileURLs: Boolean = false,
    override var allowUniversalAccessFromFileURLs: Boolean = false,
    override var verticalScrollBarEnabled: Boolean = true,
    override var horizontalScrollBarEnabled: Boolean = true,
    override var remoteDebuggingEnabled: Boolean = false,
    override var fontInflationEnabled: Boolean? = null,
    override var fontSizeFactor: Float? = null,
    override var forceUserScalableContent: Boolean = false,
    override var loginAutofillEnabled: Boolean = false,
    override var clearColor: Int? = null,
    override var enterpriseRootsEnabled: Boolean = false,
    override var httpsOnlyMode: Engine.HttpsOnlyMode = Engine.HttpsOnlyMode.DISABLED,
    override var textZoom: Int = 100,
    override var keepAliveEnabled: Boolean = true,
    override var cookiesEnabled: Boolean = true,
    override var thirdPartyCookiesEnabled: Boolean = true,
    override var safeBrowsingEnabled: Boolean = true,
    override var imagesEnabled: Boolean = true,
    override var supportZoom: Boolean = true,
    override var mixedContentEnabled: Boolean = false,
    override var geolocationEnabled: Boolean = true,
    override var formDataEnabled: Boolean = false,
    override var preferredColorScheme: mozilla.components.concept.engine.mediaquery.PreferredColorScheme =
        mozilla.components.concept.engine.mediaquery.PreferredColorScheme.System,
) : Settings()
