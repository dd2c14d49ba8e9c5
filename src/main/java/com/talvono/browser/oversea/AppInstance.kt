package com.talvono.browser.oversea

import com.talvono.browser.oversea.base.BaseInitializer
import com.talvono.browser.oversea.crash.CrashReportHandler
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import components.AppModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wallpaper.WallpaperHelper
import java.util.concurrent.CopyOnWriteArraySet

object AppInstance {

    lateinit var applicationContext: BrowserApplication

    lateinit var appViewModel: AppViewModel

    var initialized = true
    var debugMode = false
    var crashReportingEnabled = false
    var versionName = ""
    var channelName = ""
    /**
     * Duplicate entries are dropped, and iteration sees a snapshot, so readers are not disturbed
     * while the init coroutine adds downloads.
     */
    val observers by lazy { CopyOnWriteArraySet<Any>() }

    // 是否第一次启动
    var firstLaunch = false


    /**
     * Does nothing unless ThirdPartyUtils.isEnabled(). Assign appViewModel and applicationContext
     * before calling this, because reading an unset lateinit throws.
     */
    fun init() {
        if (ThirdPartyUtils.isEnabled()) {
            val application = appViewModel.context
            val wallpaper = WallpaperHelper.getWallpaper(application)
            if (wallpaper != null) {
                WallpaperHelper.applyWallpaper(application, wallpaper, null, null, null)
            }
            BaseInitializer.initialize()
            ThirdPartyUtils.init()
            // These steps run in order: main storage warms up before the downloads are read, and
            // both finish before crash reports upload.
            CoroutineScope(Dispatchers.IO)
                .launch {
                    AppModules.components(applicationContext).storage().mainStorage().warmUp()
                    observers.addAll(
                        AppModules.components(applicationContext).storage().downloadStorage().getDownloads()
                    )
                    CrashReportHandler.uploader.upload()
                }
        }

    }
}
