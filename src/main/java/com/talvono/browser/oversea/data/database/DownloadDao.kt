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
     * Newest first by createTimestamp.
     */
    @Query("SELECT * FROM downloads ORDER BY createTimestamp DESC")
    abstract suspend fun getAllDownloads(): List<DownloadEntity>

    @Query("SELECT * FROM downloads WHERE id = :id")
    abstract suspend fun getDownload(id: String): DownloadEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDownload(download: DownloadEntity)

    /**
     * These single-column updates change nothing and raise no error when no row has the id.
     */
    @Query("UPDATE downloads SET progress = :progress WHERE id = :id")
    abstract suspend fun updateDownloadProgress(id: String, progress: Int)

    @Query("UPDATE downloads SET path = :path, fileName = :fileName WHERE id = :id")
    abstract suspend fun updateDownloadPath(id: String, path: String, fileName: String)

    @Query("UPDATE downloads SET currentBytes = :currentBytes WHERE id = :id")
    abstract suspend fun updateDownloadCurrentSize(id: String, currentBytes: Long)

    @Query("UPDATE downloads SET totalBytes = :totalBytes WHERE id = :id")
    abstract suspend fun updateDownloadTotalSize(id: String, totalBytes: Long)

    @Query("UPDATE downloads SET lastModified = :lastModified WHERE id = :id")
    abstract suspend fun updateDownloadLastModified(id: String, lastModified: Long)

    @Query("UPDATE downloads SET title = :title WHERE id = :id")
    abstract suspend fun updateDownloadTitle(id: String, title: String)

    @Query("UPDATE downloads SET url = :url WHERE id = :id")
    abstract suspend fun updateDownloadUrl(id: String, url: String)

    @Query("UPDATE downloads SET referer = :referer WHERE id = :id")
    abstract suspend fun updateDownloadReferer(id: String, referer: String)

    @Query("UPDATE downloads SET cookies = :cookies WHERE id = :id")
    abstract suspend fun updateDownloadCookies(id: String, cookies: String)

    @Query("UPDATE downloads SET status = :status WHERE id = :id")
    abstract suspend fun updateDownloadStatusOnly(id: String, status: DownloadStatus)

    @Query("DELETE FROM downloads WHERE id = :id")
    abstract suspend fun deleteDownload(id: String)

    /**
     * Removes every row with that url, which may be more than one download.
     */
    @Query("DELETE FROM downloads WHERE url = :url")
    abstract suspend fun deleteDownloadsByUrl(url: String)
    
    @Query("UPDATE downloads SET mimeType = :mimeType WHERE id = :id")
    abstract suspend fun updateDownloadMimeType(id: String, mimeType: String)

    @Query("UPDATE downloads SET errorCode = :errorCode WHERE id = :id")
    abstract suspend fun updateDownloadErrorCode(id: String, errorCode: Int)
    
    /**
     * Room expands the collection into one bind parameter per id.
     */
    @Query("DELETE FROM downloads WHERE id IN (:ids)")
    abstract suspend fun deleteDownloads(ids: Collection<String>)
    
    @Query("SELECT * FROM downloads WHERE id IN (:ids) ORDER BY createTimestamp DESC")
    abstract suspend fun getDownloadsByIds(ids: Collection<String>): List<DownloadEntity>
    
    @Query("SELECT * FROM downloads ORDER BY createTimestamp DESC")
    abstract fun observeAllDownloads(): Flow<List<DownloadEntity>>
    
    @Query("SELECT * FROM downloads WHERE id = :id")
    abstract fun observeDownload(id: String): Flow<DownloadEntity?>

    @Query("UPDATE downloads SET status = :status, progress = :progress WHERE id = :id")
    abstract suspend fun updateDownloadStatusAsync(id: String, status: DownloadStatus, progress: Int)

    /**
     * Delete and insert run in one transaction, so readers never see the id missing. When
     * entity.id differs from id, the old row is dropped and the entity is stored under its own id.
     */
    @Transaction
    open suspend fun replace(id: String, entity: DownloadEntity) {
        deleteDownload(id)
        // REPLACE also overwrites any other row that already holds entity.id.
        insertDownload(entity)
    }

    @Query("UPDATE downloads SET hidden = :hidden WHERE id = :id")
    abstract suspend fun setDownloadHidden(id: String, hidden: Boolean)

    @Query("UPDATE downloads SET pinned = :pinned WHERE id = :id")
    abstract suspend fun setDownloadPinned(id: String, pinned: Boolean)
    
    /**
     * In SQLite a negative limit means no upper bound.
     */
    @Query("SELECT * FROM downloads WHERE status IN (:statuses) ORDER BY createTimestamp DESC LIMIT :limit")
    abstract suspend fun getDownloadsByStatus(statuses: Collection<DownloadStatus>, limit: Int): List<DownloadEntity>
    
    @Query("SELECT id FROM downloads ORDER BY createTimestamp DESC")
    abstract suspend fun getAllDownloadIds(): List<String>
    
    @Query("SELECT * FROM downloads ORDER BY createTimestamp DESC LIMIT :limit")
    abstract suspend fun getDownloadsLimit(limit: Int): List<DownloadEntity>

    /**
     * Status and progress are written in one statement so they change together.
     */
    @Query("UPDATE downloads SET status = :status, progress = :progress WHERE id = :id")
    abstract suspend fun updateDownloadStatus(id: String, status: DownloadStatus, progress: Int)
}
