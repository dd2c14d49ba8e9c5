/*
 * Counts the downloads whose apps still need an install reminder and posts that count to the home
 * screen. Downloads whose app is now installed are marked installed in storage. Every other
 * download gets its reminder count raised by one and is counted. The count is posted wrapped in an
 * Event.
 */
package com.talvono.browser.oversea

import app.common.Event
import app.ui.model.HomeUiModel
import app.ui.model.HomeViewModel

import com.talvono.browser.oversea.components.download.isAppInstalled
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.data.bean.DownloadEntity

internal suspend fun HomeViewModel.queryRemindInstallCount() {
    val storage = appInfoRepository.value
    val applicableDownloads = ArrayList<DownloadEntity>()
    val downloads = storage.getNeedRemindInstallDownloads()
    downloads.forEach { download ->
        val isInstalled =
            isAppInstalled(
                AppGlobals.getApplicationContext(),
                download.appPackageName
            )
        if (isInstalled) {
            // If the package name is null, nothing is updated and the download is not counted.
            download.appPackageName?.let {
                storage.updateAppInstalled(it)
            }
        } else {
            storage.updateAppRemindCount(
                downloadId = download.id,
                appRemindCount = download.appRemindCount + 1
            )
            applicableDownloads.add(download)
        }
    }
    // For example, with three downloads of which one app is installed, the count is 2.
    val count = applicableDownloads.size
    // postValue allows this suspend function to run off the main thread.
    homeUiState.postValue(HomeUiModel(Event(count)))
}
