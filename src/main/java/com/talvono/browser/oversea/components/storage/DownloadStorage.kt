package com.talvono.browser.oversea.components.storage

import android.content.Context
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.data.database.DownloadRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Each method hands one call to the download DAO on a background dispatcher and returns its result
 * unchanged.
 */
class DownloadStorage(
    private val context: Context
) {
    /**
     * The DAO is fetched on first use, so building this object does not touch the database.
     */
    val database by lazy {
        DownloadRoomDatabase.getInstance(context).downloadDao()
    }

    /**
     * Guards only insert, delete and the full-list, by-ids and file-name reads, so those reads
     * never run alongside an insert or delete made through this class. Every other method skips
     * the lock. Mutex is not reentrant, so a locked block must not call another locked method
     * here.
     */
    private val mutex by lazy { Mutex() }

    /**
     * Every method runs on Dispatchers.Default. Because this context carries the scope's Job, each
     * block runs as a child of that Job instead of the caller's, though the caller still suspends
     * until it returns.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }

    suspend fun getDownloads(): List<DownloadEntity> {
        return withContext(scope.coroutineContext) {
            mutex.withLock {
                database.getAllDownloads()
            }
        }
    }

    suspend fun getDownloadById(downloadId: String): DownloadEntity? {
        return withContext(scope.coroutineContext) {
            database.getDownloadById(downloadId)
        }
    }

    suspend fun getDownloadsByIds(ids: Collection<String>): List<DownloadEntity> {
        return withContext(scope.coroutineContext) {
            mutex.withLock {
                database.getDownloadsByIds(ids)
            }
        }
    }

    suspend fun getDownloadsByKeys(keys: Collection<String>): List<DownloadEntity> {
        return withContext(scope.coroutineContext) {
            database.getDownloadsByKeys(keys)
        }
    }

    /**
     * Taken under the lock so the returned names reflect either all or none of an insert or delete
     * done through this class.
     */
    suspend fun getDownloadFileNames(): List<String> {
        return withContext(scope.coroutineContext) {
            mutex.withLock {
                database.getDownloadFileNames()
            }
        }
    }

    suspend fun getNeedRemindInstallDownloads(): List<DownloadEntity> {
        return withContext(scope.coroutineContext) {
            database.getNeedRemindInstallDownloads()
        }
    }

    suspend fun updateStatus(downloadId: String, status: DownloadStatus) {
        withContext(scope.coroutineContext) {
            database.updateStatus(downloadId, status)
        }
    }

    suspend fun updateUserPause(downloadId: String) {
        withContext(scope.coroutineContext) {
            database.updateUserPause(downloadId)
        }
    }

    suspend fun updateFilePath(downloadId: String, filePath: String) {
        withContext(scope.coroutineContext) {
            database.updateFilePath(downloadId, filePath)
        }
    }

    suspend fun updateIconPath(downloadId: String, iconPath: String) {
        withContext(scope.coroutineContext) {
            database.updateIconPath(downloadId, iconPath)
        }
    }

    suspend fun updateFileName(downloadId: String, fileName: String) {
        withContext(scope.coroutineContext) {
            database.updateFileName(downloadId, fileName)
        }
    }

    suspend fun updateCurrentBytesCopied(downloadId: String, currentBytesCopied: Long) {
        withContext(scope.coroutineContext) {
            database.updateCurrentBytesCopied(downloadId, currentBytesCopied)
        }
    }

    suspend fun updateStatusAndConnectionCount(downloadId: String, status: DownloadStatus) {
        withContext(scope.coroutineContext) {
            database.updateStatusAndConnectionCount(downloadId, status)
        }
    }

    suspend fun updateAppNameAndPkgName(downloadId: String, appName: String, pkgName: String) {
        withContext(scope.coroutineContext) {
            database.updateAppNameAndPkgName(downloadId, appName, pkgName)
        }
    }

    suspend fun updateAppInstalled(downloadId: String) {
        withContext(scope.coroutineContext) {
            database.updateAppInstalled(downloadId)
        }
    }

    suspend fun updateAppRemindCount(downloadId: String, appRemindCount: Int) {
        withContext(scope.coroutineContext) {
            database.updateAppRemindCount(downloadId, appRemindCount)
        }
    }

    suspend fun updateStatusAndUserPause(downloadId: String, status: DownloadStatus) {
        withContext(scope.coroutineContext) {
            database.updateStatusAndUserPause(downloadId, status)
        }
    }

    suspend fun updateDhSessionId(downloadId: String, dhSessionId: String) {
        withContext(scope.coroutineContext) {
            database.updateDhSessionId(downloadId, dhSessionId)
        }
    }

    suspend fun updateContentType(downloadId: String, contentType: String) {
        withContext(scope.coroutineContext) {
            database.updateContentType(downloadId, contentType)
        }
    }

    suspend fun updateSupportsResume(downloadId: String, supportsResume: Boolean) {
        withContext(scope.coroutineContext) {
            database.updateSupportsResume(downloadId, supportsResume)
        }
    }

    suspend fun updateContentLength(downloadId: String, contentLength: Long) {
        withContext(scope.coroutineContext) {
            database.updateContentLength(downloadId, contentLength)
        }
    }

    suspend fun updateOnTaskStart(downloadId: String, fileName: String, isResume: Boolean) {
        withContext(scope.coroutineContext) {
            database.updateOnTaskStart(downloadId, fileName, isResume)
        }
    }

    suspend fun increaseDownloadDuration(downloadId: String, increaseTime: Long) {
        withContext(scope.coroutineContext) {
            database.increaseDownloadDuration(downloadId, increaseTime)
        }
    }

    suspend fun resetDownloadDuration(downloadId: String) {
        withContext(scope.coroutineContext) {
            database.resetDownloadDuration(downloadId)
        }
    }

    suspend fun insert(entity: DownloadEntity) {
        withContext(scope.coroutineContext) {
            mutex.withLock {
                database.insertDownload(entity)
            }
        }
    }

    /**
     * An empty collection is passed straight to the DAO; this method adds no check of its own.
     */
    suspend fun delete(downloadIds: Collection<String>) {
        withContext(scope.coroutineContext) {
            mutex.withLock {
                database.deleteDownloads(downloadIds)
            }
        }
    }

    /**
     * Runs without the lock, unlike insert and delete, so it can overlap the locked reads.
     */
    suspend fun replace(oldDownloadId: String, newEntity: DownloadEntity) {
        withContext(scope.coroutineContext) {
            database.replace(oldDownloadId, newEntity)
        }
    }
}
