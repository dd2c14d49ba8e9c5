package com.talvono.browser.oversea.settings.about

import android.content.ClipData
import com.talvono.browser.oversea.base.utils.InfoUtils
import com.talvono.browser.oversea.ext.safeSuspend

// Puts the device id on the clipboard and logs it.
internal suspend fun AboutFragment.copyDeviceId() {
    val deviceId = InfoUtils.getUUID()
    // With no clipboard service the copy is skipped, but the id is still logged.
    clipboardManager.value?.setPrimaryClip(ClipData.newPlainText("deviceId", deviceId))
    logger.value.info("deviceId:$deviceId", null)
}

/** The logo's sixth quick tap: copies the device id once the fragment can run suspending work. */
fun AboutFragment.copyDeviceIdSafely() {
    safeSuspend { copyDeviceId() }
}
