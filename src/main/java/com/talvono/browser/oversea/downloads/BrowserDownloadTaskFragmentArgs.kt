package com.talvono.browser.oversea.downloads

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the single download screen: the id of the download it shows.
 */
data class BrowserDownloadTaskFragmentArgs(val downloadId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrowserDownloadTaskFragmentArgs {
            bundle.classLoader = BrowserDownloadTaskFragmentArgs::class.java.classLoader
            val downloadId = requireNotNull(bundle.getString("downloadId")) {
                "Argument \"downloadId\" is missing and does not have an android:defaultValue"
            }
            return BrowserDownloadTaskFragmentArgs(downloadId)
        }
    }
}
