package com.talvono.browser.oversea.anr

import android.annotation.TargetApi
import android.app.ActivityManager
import android.os.Build
import app.providers.AnrDao
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.data.bean.AnrEntity
import com.talvono.browser.oversea.data.database.BrowserDatabase

/**
 * The ANR records: which exit records (by timestamp) already had their trace saved, kept in the
 * anr table so a trace is collected once.
 */
class UploadUrlProvider {

    private val anrDao: AnrDao by lazy {
        BrowserDatabase.getInstance(AppGlobals.getApplicationContext()).anrDao
    }

    /** Saves the traces of ANR exit records not stored yet. */
    @TargetApi(Build.VERSION_CODES.R)
    suspend fun collect(activityManager: ActivityManager, packageName: String) =
        collectAnrTraces(activityManager, packageName)

    suspend fun findByTimestamp(timestamp: Long): AnrEntity? = anrDao.findByTimestamp(timestamp)

    suspend fun insert(anrEntity: AnrEntity) = anrDao.insert(anrEntity)
}
