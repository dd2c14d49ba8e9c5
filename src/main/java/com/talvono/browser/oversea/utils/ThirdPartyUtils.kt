/*
 * Tracks the user's consent to third-party services in shared preferences and starts those
 * services once. initThirdParty launches the startup config load on a background coroutine.
 * revokeInformationAgree clears consent and logs a timestamped revoke entry.
 */
package com.talvono.browser.oversea.utils

import androidx.core.content.edit
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.base.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

object ThirdPartyUtils {

    @JvmField
    val initialized = AtomicBoolean(false)

    /**
     * 是否已同意
     */
    fun isAgreed(): Boolean {
        return AppGlobals.getSharedPreferences().getBoolean("agree", false)
    }

    /**
     * Third-party services (config, analytics, wallpaper) run only once the user has agreed.
     */
    @JvmStatic
    fun isEnabled(): Boolean = isAgreed()

    /**
     * 初始化第三方
     */
    fun initThirdParty() {
        // getAndSet checks and claims the flag in one atomic step, so concurrent callers cannot
        // both launch the load.
        if (initialized.getAndSet(true)) return
        CoroutineScope(Dispatchers.Default).launch {
            AppGlobals.loadStartupConfig()
        }
    }

    /**
     * 撤销信息收集同意
     */
    suspend fun revokeInformationAgree() {
        // The stored set is copied because a set returned by SharedPreferences must not be
        // modified in place.
        val record = AppGlobals.getSharedPreferences().getStringSet("agree_record", null)?.toMutableSet() ?: mutableSetOf()
        record.add("revoke:${System.currentTimeMillis()}")
        withContext(Dispatchers.IO) {
            val context = AppInstance.appContext()
            SettingsProvider[context].hasConfirmedPlainWebUrlLoad = false
            // Passing true commits synchronously, which is why this runs on the IO dispatcher.
            AppGlobals.getSharedPreferences().edit(true) {
                putBoolean("agree", false)
                putStringSet("agree_record", record)
            }
        }
    }

}
