/*
 * Stores and reads download records in the Room table download, keyed by a string id. Most writes
 * are single-column UPDATEs by id, so a caller can change one field without reading and rewriting
 * the whole row. getAllDownloads and observeAllDownloads share the same newest-first ordering, the
 * second as a Flow that emits again when the table changes. replace swaps one record for another
 * inside a single transaction.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.flow.Flow

/**
 * 下载记录DAO
 */
@Dao
abstract class DownloadDao {
    /**
     * Newest first by createTime.
     */
    @Query("SELECT * FROM download ORDER BY createTime DESC")
    abstract suspend fun getAllDownloads(): List<DownloadEntity>

    /**
     * LIMIT 1 returns at most one row, and the result is null when no row has this id.
     */
    @Query("SELECT * FROM download WHERE id = :id LIMIT 1")
    abstract suspend fun getDownloadById(id: String): DownloadEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDownload(download: DownloadEntity)

    @Query("UPDATE download SET status = :status WHERE id = :id")
    abstract suspend fun updateStatus(id: String, status: DownloadStatus)

    /**
     * Status and userPause change in one statement, so no read sees only one of them updated.
     */
    @Query("UPDATE download SET status = :status, userPause = :userPause WHERE id = :id")
    abstract suspend fun updateStatusPause(id: String, status: DownloadStatus, userPause: Int)

    @Query("UPDATE download SET status = :status, connectionCount = :connectionCount WHERE id = :id")
    abstract suspend fun updateStatusAndConnections(id: String, status: DownloadStatus, connectionCount: Int)

    @Query("UPDATE download SET userPause = :userPause WHERE id = :id")
    abstract suspend fun updateUserPause(id: String, userPause: Int)

    @Query("UPDATE download SET contentLength = :contentLength WHERE id = :id")
    abstract suspend fun updateContentLength(id: String, contentLength: Long)

    @Query("UPDATE download SET currentBytesCopied = :bytesCopied WHERE id = :id")
    abstract suspend fun updateBytesCopied(id: String, bytesCopied: Long)

    @Query("UPDATE download SET downloadDurationMillis = 0 WHERE id = :id")
    abstract suspend fun resetDownloadDuration(id: String)

    /**
     * Adds to the stored total instead of overwriting it. For example, 1200 stored plus 300 gives
     * 1500. resetDownloadDuration sets it back to 0 when counting should start over.
     */
    @Query("UPDATE download SET downloadDurationMillis = downloadDurationMillis + :durationMillis WHERE id = :id")
    abstract suspend fun addDownloadDuration(id: String, durationMillis: Long)

    @Query("UPDATE download SET iconPath = :iconPath WHERE id = :id")
    abstract suspend fun updateIconPath(id: String, iconPath: String)

    @Query("UPDATE download SET appName = :appName, appPackageName = :appPackageName WHERE id = :id")
    abstract suspend fun updateAppInfo(id: String, appName: String, appPackageName: String)

    /**
     * Matches by package name, not by id, so every download row of that package gets the flag.
     */
    @Query("UPDATE download SET appIsInstalled = :isInstalled WHERE appPackageName = :packageName")
    abstract suspend fun updateAppInstalledFlag(packageName: String, isInstalled: Boolean)

    @Query("UPDATE download SET appRemindCount = :remindCount WHERE id = :id")
    abstract suspend fun updateRemindCount(id: String, remindCount: Int)

    @Query("UPDATE download SET fileName = :fileName WHERE id = :id")
    abstract suspend fun updateFileName(id: String, fileName: String)

    @Query("UPDATE download SET filePath = :filePath WHERE id = :id")
    abstract suspend fun updateFilePath(id: String, filePath: String)

    @Query("UPDATE download SET contentType = :contentType WHERE id = :id")
    abstract suspend fun updateContentType(id: String, contentType: String)

    @Query("UPDATE download SET supportsResume = :supportsResume WHERE id = :id")
    abstract suspend fun updateSupportsResumeFlag(id: String, supportsResume: Boolean)

    @Query("UPDATE download SET dhSessionId = :sessionId WHERE id = :id")
    abstract suspend fun updateSessionId(id: String, sessionId: String)

    @Query("DELETE FROM download WHERE id = :id")
    abstract suspend fun deleteById(id: String)

    @Query("DELETE FROM download WHERE id IN (:ids)")
    abstract suspend fun deleteByIds(ids: Collection<String>)

    @Query("SELECT * FROM download WHERE id IN (:ids) ORDER BY createTime DESC")
    abstract suspend fun getDownloadsByIds(ids: Collection<String>): List<DownloadEntity>

    @Query("SELECT fileName FROM download")
    abstract suspend fun getAllFileNames(): List<String>

    /**
     * A row must match the pause value exactly and have a status that is in the given collection.
     */
    @Query("SELECT * FROM download WHERE userPause == :pause AND status in (:statuses)")
    abstract suspend fun getDownloadsByPauseAndStatuses(statuses: Collection<DownloadStatus>, pause: Int): List<DownloadEntity>

    /**
     * Returns rows with a non-empty package name, fewer reminders than the limit, and no installed
     * flag. For example, with a limit of 3, a row reminded twice is returned and one reminded
     * three times is not.
     */
    @Query("SELECT * FROM download WHERE appPackageName IS NOT NULL AND appPackageName <> '' AND appRemindCount < :maxRemindCount AND appIsInstalled = 0")
    abstract suspend fun getPendingAppRemindDownloads(maxRemindCount: Int): List<DownloadEntity>

    /**
     * Room runs the query again and emits a new list whenever the download table changes.
     */
    @Query("SELECT * FROM download ORDER BY createTime DESC")
    abstract fun observeAllDownloads(): Flow<List<DownloadEntity>>

    /**
     * Emits null for as long as no row has this id.
     */
    @Query("SELECT * FROM download WHERE id = :id LIMIT 1")
    abstract fun observeDownload(id: String): Flow<DownloadEntity?>

    /**
     * The delete and the insert commit together, so if the insert fails the deletion is rolled
     * back.
     */
    @Transaction
    open suspend fun replace(id: String, entity: DownloadEntity) {
        // Deleting by the old id first lets the new entity carry a different id without leaving
        // the old row behind. With the same id, the REPLACE insert alone would overwrite the row.
        deleteById(id)
        insertDownload(entity)
    }
}
