package app.component

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.restoreBrowserState
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.talvono.browser.oversea.warmBrowsersCache
import kotlinx.coroutines.launch

/**
 * The process's start-up work once the user has agreed: the tabs of the last session are
 * restored (and saved from then on) and the installed browsers are looked up once.
 */
class AppStateObserver(private val application: BrowserApplication) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        if (!ThirdPartyUtils.isAgreed()) return
        owner.lifecycleScope.launch {
            application.restoreBrowserState()
        }
        application.warmBrowsersCache()
    }
}
