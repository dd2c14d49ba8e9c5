/*
 * Receives intents from other apps and forwards them to HomeActivity or
 * ExternalAppBrowserActivity, then finishes at once. onCreate copies the intent, drops extras that
 * cannot be unparcelled and strips task flags. An intent with a content or file URI is replaced by
 * a bare one. Any other intent is tagged with the private-mode flag and referrer data, then
 * offered to three processors picked by browsing mode. The first processor that accepts decides
 * the type, which startTargetActivity maps to a target class and a default open_to_browser value.
 */
package com.talvono.browser.oversea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import app.settings.provider.components
import app.settings.provider.settings
import app.settings2.LocaleContextHelper
import app.ui.model.IntentUrisKt
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.IntentProcessorType
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserActivity
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import processing.IntentProcessor
import kotlin.math.min

/**
 * 当用户从应用处启动链接的时候，接受该Intent，然后决策跳转到哪个页面
 * The `IntentReceiverActivity` is the activity that is launched when the user clicks on a link in an external application.
 * It handles the incoming intent and delegates it to the appropriate activity based on the type of intent.
 */
class IntentReceiverActivity : Activity() {

    /**
     * The `attachBaseContext` method is called when the activity is being attached to the base context.
     * It adjusts the font scale to prevent large text sizes.
     */
    override fun attachBaseContext(base: Context) {
        val config: Configuration = base.resources.configuration
        // Caps the font scale at 1.3: a system scale of 1.5 becomes 1.3, while 1.0 is left as is.
        config.fontScale = min(config.fontScale, 1.3f)
        super.attachBaseContext(LocaleContextHelper.wrapContext(base))
    }

    /**
     * The `startTargetActivity` method starts the target activity based on the given [intent] and [type].
     */
    fun startTargetActivity(intent: Intent, type: IntentProcessorType) {
        val packageContext = this
        val targetActivityClass = when (type) {
            IntentProcessorType.EXTERNAL_APP -> ExternalAppBrowserActivity::class.java
            IntentProcessorType.NEW_TAB, IntentProcessorType.OTHER -> HomeActivity::class.java
        }.name

        // Setting the class makes the intent explicit, so the target no longer depends on how its
        // action would resolve.
        intent.setClassName(packageContext.applicationContext, targetActivityClass)

        // A value already present wins, as with the false set for content or file URIs. Otherwise
        // NEW_TAB gets true, unless the intent carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, as
        // when reopened from recents, which gives false.
        if (!intent.hasExtra("open_to_browser")) {
            intent.putExtra(
                "open_to_browser",
                when (type) {
                    IntentProcessorType.EXTERNAL_APP -> true
                    IntentProcessorType.NEW_TAB -> (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
                    IntentProcessorType.OTHER -> false
                },
            )
        }

        // 临时允许磁盘读取后启动目标Activity
        components().strictMode.runWhenReadyQueued(StrictMode.allowThreadDiskReads()) {
            startActivity(intent)
        }

        // finish() does not wait for the queued start to run.
        finish()
    }

    /**
     * 启动 [HomeActivity] 或 [ExternalAppBrowserActivity]
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        components().strictMode.runWhenReadyQueued(StrictMode.allowThreadDiskReads()) {
            super.onCreate(savedInstanceState)
        }

        AppAnalytics.trackLaunch(this)

        // 初始化Intent
        val originalIntent: Intent? = intent
        // Works on a copy so the changes below leave the activity's own intent untouched; a null
        // intent becomes an empty one.
        var safeIntent = if (originalIntent == null) {
            Intent()
        } else {
            Intent(originalIntent)
        }
        try {
            // Reading any extra forces the extras to unparcel. A BadParcelableException, or a
            // RuntimeException caused by ClassNotFoundException, means the extras hold classes
            // this app cannot load, so all of them are dropped. Any other runtime exception is
            // rethrown.
            safeIntent.getBooleanExtra("TriggerUnparcel", false)
        } catch (e: BadParcelableException) {
            safeIntent = safeIntent.replaceExtras(null as? Bundle)
        } catch (e: RuntimeException) {
            if (e.cause !is ClassNotFoundException) {
                throw e
            } else {
                safeIntent = safeIntent.replaceExtras(null as? Bundle)
            }
        }
        // Clears the caller's new-task, clear-task and exclude-from-recents flags so the forwarded
        // start does not apply them.
        safeIntent.flags = safeIntent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
        safeIntent.flags = safeIntent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK.inv()
        safeIntent.flags = safeIntent.flags and Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.inv()

        // Same object as safeIntent, not a copy.
        val originalIntent2: Intent? = safeIntent

        // 是否为隐私模式
        // The caller's private_browsing_mode decides, as HomeActivity.resolveBrowsingMode reads it; without it the
        // last mode goes on.
        val isPrivateMode = safeIntent.getBooleanExtra("private_browsing_mode", settings().browsingMode == BrowsingMode.Private)

        // Such an intent is not forwarded. HomeActivity gets a fresh intent holding only the
        // private-mode flag and open_to_browser false, so the URI itself is not passed on.
        if (IntentUrisKt.hasContentOrFileUri(originalIntent2)) {
            val tempIntent = Intent()
            tempIntent.putExtra("private_browsing_mode", isPrivateMode)
            tempIntent.putExtra("open_to_browser", false)
            startTargetActivity(tempIntent, IntentProcessorType.OTHER)
        } else {
            // 更新调用的Referrer
            originalIntent2!!.let {
                it.putExtra("private_browsing_mode", isPrivateMode)

                // The referrer URI's host is treated as a package name. A null host is still
                // stored as the package extra but skips the category lookup.
                val referrer = referrer
                referrer?.let {
                    originalIntent2.putExtra("activity_referrer_package", it.host)
                    val host = it.host
                    // Inside run, this is the host string; packageManager is still the activity's.
                    host?.run {
                        try {
                            // 根据平台分别获取应用信息
                            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                packageManager.getApplicationInfo(this, PackageManager.ApplicationInfoFlags.of(0))
                            } else {
                                @Suppress("DEPRECATION")
                                packageManager.getApplicationInfo(this, 0)
                            }
                            originalIntent2.putExtra("activity_referrer_category", applicationInfo.category)
                        } catch (e: PackageManager.NameNotFoundException) {
                            // 未找到该应用，不记录分类
                        }
                    }
                }
            }

            // 处理外来调用
            with(components().intentProcessors) {
                // 根据模式决定处理顺序
                val processFunctions: List<IntentProcessor> = if (isPrivateMode) {
                    // Order is priority: firstOrNull stops at the first processor whose process
                    // returns true. Each gets the intent and the referrer host, or callingPackage
                    // when there is no referrer host.
                    listOf(privateExternalAppProcessor.value, privateBrowserTabProcessor.value, privateOfficialWebsiteProcessor.value)
                } else {
                    listOf(externalAppProcessor.value, browserTabProcessor.value, officialWebsiteProcessor.value)
                }

                // 遍历处理函数，找到第一个成功处理的函数
                val matchedProcessor = processFunctions.firstOrNull { processor ->
                    processor.process(originalIntent2, referrer?.host ?: callingPackage)
                }

                // 启动目标Activity
                startTargetActivity(
                    originalIntent2,
                    when (matchedProcessor) {
                        // Matched by equality against both mode variants, and no match gives
                        // OTHER. Example: in private mode, if only privateBrowserTabProcessor
                        // accepts, the type is NEW_TAB and HomeActivity opens.
                        externalAppProcessor.value, privateExternalAppProcessor.value -> IntentProcessorType.EXTERNAL_APP
                        browserTabProcessor.value, privateBrowserTabProcessor.value, officialWebsiteProcessor.value, privateOfficialWebsiteProcessor.value -> IntentProcessorType.NEW_TAB
                        else -> IntentProcessorType.OTHER
                    },
                )
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
