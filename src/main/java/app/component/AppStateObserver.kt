package app.component

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.restoreBrowserState
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.talvono.browser.oversea.warmBrowsersCache
import kotlinx.coroutines.launch

/**
 * The process's start-up work once the user has agreed: the tabs of the last session are
 * restored (and saved from then on) and the installed browsers are looked up once. A process
 * that starts before the agreement does this work when the user agrees.
 */
class AppStateObserver(private val application: BrowserApplication) : DefaultLifecycleObserver {

    /** Waits for the agreement; held here because the preferences hold their listeners weakly. */
    private var agreementListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    override fun onCreate(owner: LifecycleOwner) {
        if (!ThirdPartyUtils.isAgreed()) {
            agreementListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
                if (key == "agree" && ThirdPartyUtils.isAgreed()) {
                    preferences.unregisterOnSharedPreferenceChangeListener(agreementListener)
                    agreementListener = null
                    start(owner)
                }
            }
            AppGlobals.getSharedPreferences().registerOnSharedPreferenceChangeListener(agreementListener)
            return
        }
        start(owner)
    }

    private fun start(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            application.restoreBrowserState()
        }
        application.warmBrowsersCache()
    }
}
