/*
 * Holds the download states; DownloadEntity parcels a status by its constant name.
 */
package com.talvono.browser.oversea.data.bean

import androidx.annotation.Keep

@Keep
enum class DownloadStatus {
    ACTIVE,
    PAUSED,
    CANCELLED,
    FAILED,
    COMPLETED
}
