/*
 * Loads app-wide data (agreement info, update check results and the startup config) and publishes
 * each through a MutableLiveData. Network work runs on Dispatchers.IO inside viewModelScope, and
 * each DataResult is unwrapped so that only usable payloads reach observers. The startup config is
 * applied first from the JSON cached in shared preferences, then fetched again and cached on
 * success. Retry counters live in the companion object, so every instance shares them and nothing
 * resets them. An accessibility state listener is registered at construction and removed in
 * onCleared.
 */
package com.talvono.browser.oversea.base

import android.view.accessibility.AccessibilityManager
import android.content.Context
import android.app.Application
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.Event
import app.datasource.BrowserDataSourceHolder
import app.update.CheckUpdateUiModel
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.model.AgreementResponse
import com.talvono.browser.oversea.base.data.model.BrowserResponse
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.base.data.model.UpdateResponse
import com.squareup.moshi.Types
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BaseAppViewModel constructor(
    application: Application
) : AndroidViewModel(application) {
    /**
     * Created lazily, so the data source holder is built on the first fetch rather than with the
     * ViewModel.
     */
    private val holder by lazy { BrowserDataSourceHolder() }

    @get:JvmName("startupConfigResponse")
    var startupConfig: StartupConfigResponse? = null

    /**
     * Invoked from applyStartupConfig on the caller's thread, which is an IO thread in both fetch
     * paths, so receivers must not touch views directly.
     */
    var onStartupConfigLoaded: ((StartupConfigResponse?) -> Unit)? = null

    val agreementLiveData = MutableLiveData<AgreementResponse>()
    /**
     * Parses the raw JSON as BrowserResponse<AgreementResponse>. Malformed JSON is swallowed by
     * runCatching, and in that case nothing is posted. A failed DataResult relaunches the whole
     * fetch as a new coroutine.
     */
    fun getAgreementInfoLite() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = holder.dataSource.getAgreementInfoLite(Locale.getDefault())
            if (result is DataResult.Success) {
                val responseJson = result.data
                val responseEntity =
                    runCatching {
                        val type = Types.newParameterizedType(
                                BrowserResponse::class.java, AgreementResponse::class.java
                            )
                        val entity = AppGlobals.getMoshi().adapter<BrowserResponse<AgreementResponse>>(type)
                            .fromJson(responseJson)
                        // Any code other than 0 discards the payload, even when data is present.
                        if (entity?.code == 0) {
                            entity.data
                        } else {
                            null
                        }
                    }.getOrNull()
                if (responseEntity != null) {
                    agreementLiveData.postValue(responseEntity)
                }
            } else {
                // The counter is never reset on success, so the process gets at most three retries
                // in total, not three per call.
                if (agreementRetryCount < 3) {
                    agreementRetryCount++
                    getAgreementInfoLite()
                }
            }
        }
    }

    val checkUpdateLiveData = MutableLiveData<CheckUpdateUiModel>()

    /**
     * Assigns value instead of posting it, so it must run on the main thread; every caller below
     * switches to Dispatchers.Main first.
     */
    fun postUpdateResult(success: Event<Pair<String, UpdateResponse>>?=null, error: Event<String>?=null) {
        checkUpdateLiveData.value = CheckUpdateUiModel(success, error)
    }

    /**
     * Compares the remote newVersionCode with the installed versionCode. For example, 120 against
     * 118 posts a success Event with (from, resp), while an equal or lower code, an empty body or
     * a failure posts an error Event carrying only from.
     */
    fun checkUpdateObtezo(from: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = holder.dataSource.checkUpdate(Locale.getDefault())
            if (result is DataResult.Success) {
                val resp = result.data.data
                if (resp != null) {
                    val needUpdate = resp.newVersionCode >
                            AppGlobals.getApplicationContext().packageManager.getPackageInfo(AppGlobals.getApplicationContext().packageName, 0).versionCode
                    withContext(Dispatchers.Main) {
                        if (needUpdate) postUpdateResult(success = Event(from to resp))
                        else postUpdateResult(error = Event(from))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        postUpdateResult(error = Event(from))
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    postUpdateResult(error = Event(from))
                }
            }
        }
    }

    /**
     * Suspends on the caller's dispatcher, and its retries recurse within the same coroutine. The
     * retry budget is shared across the process, like the agreement one.
     */
    suspend fun getStartupConfigToSave() {
        val result = holder.dataSource.getStartupConfig(Locale.getDefault())
        if (result is DataResult.Success) {
            // The raw JSON is kept alongside the parsed entity because that string is what gets
            // cached.
            val (responseJson, responseEntity) = result.data
            applyStartupConfig(true, responseJson, responseEntity)
        } else {
            if (startupRetryCount < 3) {
                startupRetryCount++
                getStartupConfigToSave()
            }
        }
    }

    /**
     * The cached copy is applied with save=false so it is not rewritten. The network fetch always
     * follows, so observers can receive two values in a row.
     */
    fun getStartupConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            val startupConfigStr = AppGlobals.getSharedPreferences().getString("key_startup_config", null)
            val startupConfigEntity =
                startupConfigStr?.runCatching {
                    val type =
                        Types.newParameterizedType(
                            BrowserResponse::class.java,
                            StartupConfigResponse::class.java
                        )
                    val entity =
                        AppGlobals.getMoshi().adapter<BrowserResponse<StartupConfigResponse>>(type).fromJson(this)
                    if (entity?.code == 0) {
                        entity.data
                    } else {
                        null
                    }
                }?.getOrNull()
            if (startupConfigEntity != null) {
                applyStartupConfig(false, null, startupConfigEntity)
            }
            getStartupConfigToSave()
        }
    }

    fun applyStartupConfig(
        save: Boolean,
        responseJson: String?,
        responseEntity: StartupConfigResponse?
    ) {
        // The field is set before posting because postValue delivers later, while getShortcuts
        // reads the field immediately.
        startupConfig = responseEntity
        startupConfigLiveData.postValue(responseEntity)
        onStartupConfigLoaded?.invoke(responseEntity)
        // Only fetched configs are cached; a cached apply passes null JSON and save=false.
        if (save && responseJson != null) {
            AppGlobals.getSharedPreferences().edit {
                putString("key_startup_config", responseJson)
            }
        }
    }

    companion object {
        private var startupRetryCount = 0
        private var agreementRetryCount = 0
        /**
         * Reads the app-wide instance from AppGlobals and falls back to an empty list before any
         * config has been applied.
         */
        fun getShortcuts() = AppGlobals.getBaseAppViewModel().startupConfig?.shortcuts ?: emptyList()
    }

    /** Each startup config applied (cached or fetched), for observers; [startupConfig] holds the last. */
    val startupConfigLiveData = MutableLiveData<StartupConfigResponse?>()

    /** Whether accessibility services are on, posted whenever that changes. */
    val settingsChanges = MutableLiveData<Boolean>()

    private val accessibilityListener = AccessibilityManager.AccessibilityStateChangeListener { enabled ->
        settingsChanges.postValue(enabled)
    }

    /**
     * The safe cast yields null if the service is unavailable, and the null-safe calls then skip
     * registration and removal.
     */
    private val accessibilityManager =
        application.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    init {
        accessibilityManager?.addAccessibilityStateChangeListener(accessibilityListener)
    }

    /**
     * Unregisters the listener so the system service stops holding this cleared ViewModel.
     */
    override fun onCleared() {
        accessibilityManager?.removeAccessibilityStateChangeListener(accessibilityListener)
    }
}
