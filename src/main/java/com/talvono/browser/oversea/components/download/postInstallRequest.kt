/*
 * Asks the UI to show the package-installer dialog by posting a new dialog state that carries the
 * file to install, the download record and the analytics install source together as one Triple.
 */
package com.talvono.browser.oversea.components.download

import app.common.Event
import app.ui.model.InstallAppByPackageInstallerUiModel
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import java.io.File

private suspend fun postInstallRequest(
    file: File,
    entity: DownloadEntity,
    mimeType: String,
    installSource: AppAnalytics.StartInstallFrom
) {
    val application = AppInstance.application
    // The entity is copied with contentType replaced by mimeType, so the caller's record stays as
    // passed in while the dialog receives the resolved type.
    AppInstance.appViewModel().dialogState.postValue(
        InstallAppByPackageInstallerUiModel(
            Event(
                Triple(
                    file,
                    entity.copy(contentType = mimeType),
                    installSource
                )
            )
        )
    )
}
