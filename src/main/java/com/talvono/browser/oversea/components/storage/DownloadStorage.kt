/*
 * Keeps download records in a Room database and hands every call to its DAO on
 * Dispatchers.Default, through the context of a private scope. The database is built lazily, at
 * most once per process, and shared through DownloadDatabase.INSTANCE. Five methods hold a shared
 * mutex while they run: the whole-list read, the read by ids, the file-name read, insert and
 * delete. The other methods, which read or write single fields or rows or call replace, skip that
 * lock. Nothing opens the database until a method first touches the database field.
 */
package com.talvono.browser.oversea.components.storage

import android.content.Context
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import androidx.room.Room
import app.providers.DownloadMigrations
import com.talvono.browser.oversea.data.database.DownloadDatabase
import com.talvono.browser.oversea.data.database.ResetDownloadStatusCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DownloadStorage(
    @JvmField
    val context: Context
) {
    /**
     * Holds the DAO taken from the database, not the database object. Every method reaches storage
     * through it, so the first call from any method builds or reuses the shared instance.
     */
    val database by lazy {
        // One database per process: the instance is read again under the lock, so a second
        // caller takes the database the first one built.
        (DownloadDatabase.INSTANCE ?: synchronized(DownloadDatabase) {
            // A new instance is named "browser-download-db" and gets the status-reset callback and
            // migrations covering versions 1 through 10. Room chains these steps, so an old file
            // moves forward one version at a time until it reaches the current schema. The built
            // instance is stored in INSTANCE before the lock is released.
            DownloadDatabase.INSTANCE ?: Room.databaseBuilder(context, DownloadDatabase::class.java, "browser-download-db")
                .addCallback(ResetDownloadStatusCallback())
                .addMigrations(
                    DownloadMigrations.migration1To2, DownloadMigrations.migration2To3,
                    DownloadMigrations.migration3To4, DownloadMigrations.migration4To5,
                    DownloadMigrations.migration5To6, DownloadMigrations.migration6To7,
                    DownloadMigrations.migration7To8, DownloadMigrations.migration8To9,
                    DownloadMigrations.migration9To10,
                )
                .build()
                .also { DownloadDatabase.INSTANCE = it }
        }).downloadDao
    }

    /**
     * This one lock serialises insert and delete against the list, id and file-name reads. It is
     * internal, so other code in the module can take it too. Mutex is not reentrant, so calling
     * one of the locked methods while already holding it would suspend forever.
     */
    internal val mutex by lazy { Mutex() }

    /**
     * Only this scope's context is used, through withContext, so DAO calls run on the Default
     * dispatcher and not on the caller's thread.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default) }

    suspend fun getDownloads(): List<DownloadEntity> {
        return withContext(scope.coroutineContext) {
            mutex.withLock {
                database.getAllDownloads()
            }
        }
    }

    /**
     * Reads one row without the lock, so it can run while an insert or delete holds the mutex.
     */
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

    /**
     * Runs the same DAO query as getDownloadsByIds but without the mutex, so it never waits behind
     * an insert or delete.
     */
    suspend fun getDownloadsByKeys(keys: Collection<String>): List<DownloadEntity> {
        return withContext(scope.coroutineContext) {
            database.getDownloadsByIds(keys)
        }
    }

    suspend fun getDownloadFileNames(): List<String> {
        return withContext(scope.coroutineContext) {
            mutex.withLock {
                database.getAllFileNames()
            }
        }
    }

    /**
     * Passes the fixed argument 1 to the DAO query, so callers cannot pick another value.
     */
    suspend fun getNeedRemindInstallDownloads(): List<DownloadEntity> {
        return withContext(scope.coroutineContext) {
            database.getPendingAppRemindDownloads(1)
        }
    }

    suspend fun updateStatus(downloadId: String, status: DownloadStatus) {
        withContext(scope.coroutineContext) {
            database.updateStatus(downloadId, status)
        }
    }

    /**
     * Always writes 0 as the user-pause value. updateStatusAndUserPause below writes 1 together
     * with a status.
     */
    suspend fun updateUserPause(downloadId: String) {
        withContext(scope.coroutineContext) {
            database.updateUserPause(downloadId, 0)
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
            database.updateBytesCopied(downloadId, currentBytesCopied)
        }
    }

    /**
     * The connection count is always set to 1 along with the new status.
     */
    suspend fun updateStatusAndConnectionCount(downloadId: String, status: DownloadStatus) {
        withContext(scope.coroutineContext) {
            database.updateStatusAndConnections(downloadId, status, 1)
        }
    }

    suspend fun updateAppNameAndPkgName(downloadId: String, appName: String, pkgName: String) {
        withContext(scope.coroutineContext) {
            database.updateAppInfo(downloadId, appName, pkgName)
        }
    }

    suspend fun updateAppInstalled(downloadId: String) {
        withContext(scope.coroutineContext) {
            database.updateAppInstalledFlag(downloadId, true)
        }
    }

    suspend fun updateAppRemindCount(downloadId: String, appRemindCount: Int) {
        withContext(scope.coroutineContext) {
            database.updateRemindCount(downloadId, appRemindCount)
        }
    }

    suspend fun updateStatusAndUserPause(downloadId: String, status: DownloadStatus) {
        withContext(scope.coroutineContext) {
            database.updateStatusPause(downloadId, status, 1)
        }
    }

    suspend fun updateDhSessionId(downloadId: String, dhSessionId: String) {
        withContext(scope.coroutineContext) {
            database.updateSessionId(downloadId, dhSessionId)
        }
    }

    suspend fun updateContentType(downloadId: String, contentType: String) {
        withContext(scope.coroutineContext) {
            database.updateContentType(downloadId, contentType)
        }
    }

    suspend fun updateSupportsResume(downloadId: String, supportsResume: Boolean) {
        withContext(scope.coroutineContext) {
            database.updateSupportsResumeFlag(downloadId, supportsResume)
        }
    }

    suspend fun updateContentLength(downloadId: String, contentLength: Long) {
        withContext(scope.coroutineContext) {
            database.updateContentLength(downloadId, contentLength)
        }
    }

    /**
     * Only the delta is passed on. Nothing is read back here, so the DAO query decides how it
     * combines with the stored duration.
     */
    suspend fun increaseDownloadDuration(downloadId: String, increaseTime: Long) {
        withContext(scope.coroutineContext) {
            database.addDownloadDuration(downloadId, increaseTime)
        }
    }

    suspend fun resetDownloadDuration(downloadId: String) {
        withContext(scope.coroutineContext) {
            database.resetDownloadDuration(downloadId)
        }
    }

    /**
     * Runs under the mutex, so a locked list read sees the table either before or after this
     * insert, never partway through it.
     */
    suspend fun insert(entity: DownloadEntity) {
        withContext(scope.coroutineContext) {
            mutex.withLock {
                database.insertDownload(entity)
            }
        }
    }

    /**
     * An empty collection is handed to the DAO as is. The lock keeps removal from overlapping
     * insert and the locked reads.
     */
    suspend fun delete(downloadIds: Collection<String>) {
        withContext(scope.coroutineContext) {
            mutex.withLock {
                database.deleteByIds(downloadIds)
            }
        }
    }

    /**
     * Runs without the mutex. Whatever atomicity swapping the old id for the new entity has comes
     * from the DAO's replace method, not from this class.
     */
    suspend fun replace(oldDownloadId: String, newEntity: DownloadEntity) {
        withContext(scope.coroutineContext) {
            database.replace(oldDownloadId, newEntity)
        }
    }
}
