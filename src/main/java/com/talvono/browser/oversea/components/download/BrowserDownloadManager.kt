/*
 * Runs the browser's file downloads on OkDownload. Every entry point, whether a page download, an
 * app download, the start dialog or the validated and automation app flows, checks the URL and
 * permissions, picks a unique name in the public Downloads directory, and builds a DownloadEntity
 * for the private startDownload. startDownload stores the entity and enqueues an OkDownload task.
 * The tasks map holds the live task per download id; start, pause, restart and cancel work through
 * it, and isRunning and isPending ask OkDownload's dispatcher about it. The listener attached in
 * doTask turns OkDownload callbacks into coroutines on scope, and onDownloadCompleted checks,
 * renames, types, scans and, for APKs, installs the finished file.
 */
package com.talvono.browser.oversea.components.download

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.webkit.WebSettings
import android.widget.Toast

import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.browser.ext.DownloadAutomationApp
import com.talvono.browser.oversea.components.storage.DownloadStorage
import com.talvono.browser.oversea.components.storage.getDownload
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.exception.ServerCanceledException
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

import app.settings.provider.components

import java.io.File
import java.net.IDN
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.feature.downloads.manager.DownloadManager
import mozilla.components.feature.downloads.manager.onDownloadStopped
import mozilla.components.support.base.log.logger.Logger
import mozilla.components.support.utils.DownloadUtils

import permission.PermissionHelper

import search.SearchTermsParser

import tracking.DownloadTracker

import web.WebUtils

/**
 * One instance serves the whole app through the companion's lazy instance. Its id-keyed task map
 * and the shared AppInstance.downloadFileNames set are the state every method below reads and
 * changes.
 */
class BrowserDownloadManager(val context: Context) : DownloadManager {
    val logger = Logger("BrowserDownloadManager")
    /**
     * Declared lateinit: reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var onDownloadStopped: onDownloadStopped

    /**
     * SupervisorJob lets one failing coroutine end without cancelling the others. All listener
     * work, storage inserts and toasts start here on the IO dispatcher, so OkDownload callbacks
     * return at once.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    val storage: DownloadStorage by lazy { DownloadStorage(context) }
    /**
     * Concurrent because callers, OkDownload callback threads and IO coroutines all read and write
     * it. start and restart replace an entry, while cancel and removeTaskAndDeleteFile drop one;
     * the storage row can outlive its entry.
     */
    private val tasks: ConcurrentHashMap<String, DownloadTask> = ConcurrentHashMap()

    override fun tryAgain(downloadId: String) = Unit

    /**
     * Empty, so the shared download feature requests nothing itself; prepareForDownload and start
     * check PermissionHelper.deniedPermissions instead.
     */
    override val permissions: Array<String>
        get() = emptyArray()

    override fun unregisterListeners() = Unit

    /**
     * Entry for downloads the browser engine hands over. It keeps the engine's download id so the
     * state and the stored row share it. It returns that id, or null when the URL is not http(s)
     * with a host or a permission is still denied.
     */
    override fun download(download: DownloadState, cookie: String): String? {
        // The referrer is parsed against the selected or default search engine, and the second
        // element of the result becomes the search terms. There are no terms when there is no
        // referrer or it is not a search page.
        val searchTerms = download.referrerUrl?.let { searchUrl ->
            SearchTermsParser.parse(
                searchUrl,
                context.components.core.store.state.search.selectedOrDefaultSearchEngine,
                false,
            )
        }?.second

        // The cookie value is never logged, only whether one was passed.
        logger.debug("【download】download:$download, cookie:${if (cookie.isEmpty()) "" else "***"}, searchTerms:$searchTerms")
        if (!prepareForDownload(download.url)) {
            return null
        }

        // A download with no name falls back to one built from its id, for example
        // "Browser_Unknown_42" for id 42, before the uniqueness check.
        val fileName = generateUniqueFileName(
            download.fileName ?: "Browser_Unknown_${download.id}"
        )
        // This is the same directory createTask hands to OkDownload, so the stored path points
        // where the task writes.
        val filePath = downloadDirectory.path + File.separatorChar + fileName

        // An unknown content length is stored as 0. onDownloadCompleted's length check then
        // accepts a file of any size.
        val downloadEntity = DownloadEntity(
            download.id,
            download.url,
            fileName,
            filePath,
            download.contentType,
            DownloadStatus.ACTIVE,
            download.currentBytesCopied,
            download.contentLength ?: 0L,
            null,
            download.createdTime,
            0,
            download.referrerUrl,
            searchTerms = searchTerms,
        )

        return startDownload(downloadEntity, cookie)
    }

    /**
     * Starts an app download from AppData. Unlike download, it makes its own id and puts the
     * search query in searchTerms2 rather than searchTerms.
     */
    fun downloadApp(
        appData: AppData,
        fileName: String,
        searchQuery: String?,
        fromByAppSearch: Int,
    ): String? {
        logger.debug("【download】appData:$appData")
        if (!prepareForDownload(appData.downloadUrl)) {
            return null
        }

        val startDownloadTime = System.currentTimeMillis()
        val downloadName = generateUniqueFileName(fileName)
        val filePath = downloadDirectory.path + File.separatorChar + downloadName
        // The id is a random UUID joined by '-' to the start time in milliseconds, so two app
        // downloads never share a key in tasks or storage.
        val downloadId = UUID.randomUUID().toString() + '-' + startDownloadTime

        val downloadEntity = DownloadEntity(
            downloadId,
            appData.downloadUrl,
            downloadName,
            filePath,
            null,
            DownloadStatus.ACTIVE,
            0L,
            0L,
            appData.iconUrl,
            startDownloadTime,
            0,
            null,
            searchTerms2 = searchQuery,
            appName = appData.appName,
            appPackageName = appData.pkgName,
            fromByAppSearch = fromByAppSearch,
        )

        // An empty cookie here means createTask sends whatever cookie the web view holds for the
        // URL, or an empty Cookie header.
        return startDownload(downloadEntity, "")
    }

    /**
     * Starts the download the start dialog shows, under the name the user may have edited there.
     */
    fun startDownload(downloadState: SimpleDownloadState): String? {
        // Unlike the page path, no search terms are parsed here; the state already carries them
        // and the app details taken from the dialog.
        logger.debug("【startDownload】state:$downloadState")
        if (!prepareForDownload(downloadState.url)) {
            return null
        }
        val fileName = generateUniqueFileName(
            downloadState.fileName ?: "Browser_Unknown_${downloadState.id}"
        )
        val downloadEntity = DownloadEntity(
            downloadState.id,
            downloadState.url,
            fileName,
            downloadDirectory.path + File.separatorChar + fileName,
            downloadState.contentType,
            DownloadStatus.ACTIVE,
            downloadState.currentBytesCopied,
            downloadState.contentLength ?: 0L,
            downloadState.appInfo?.icon,
            downloadState.createdTime,
            0,
            downloadState.referrerUrl,
            searchTerms = downloadState.searchTerms,
            appName = downloadState.appInfo?.appName,
            appPackageName = downloadState.appInfo?.packageName,
            downloadSource = downloadState.downloadSource.value,
        )
        return startDownload(downloadEntity, "")
    }

    /**
     * Starts an app download whose URL the app search validated.
     */
    fun startValidatedDownload(validator: DownloadUrlValidator, fileName: String): String? = startAppDownload(
        validator.downloadUrl,
        fileName,
        validator.iconUrl,
        validator.appName,
        validator.packageName,
        validator.searchTerms,
        validator.referrerUrl,
        validator.from.value,
        validator.downloadSource.value,
    )

    /**
     * Starts an app download found by the automation script on an app-store page.
     */
    fun startAutomationDownload(app: DownloadAutomationApp, fileName: String): String? = startAppDownload(
        app.downloadUrl,
        fileName,
        app.iconUrl,
        app.appName,
        app.packageName,
        app.searchTerms,
        app.referrerUrl,
        0,
        app.downloadSource.value,
    )

    /**
     * Shared body of the validated and automation starts. It gets its own UUID-and-time id, stores
     * the search terms as searchTerms2, and records both the app-search origin and the entry
     * source.
     */
    private fun startAppDownload(
        url: String,
        fileName: String,
        iconUrl: String,
        appName: String,
        packageName: String,
        searchTerms: String,
        referrerUrl: String?,
        fromByAppSearch: Int,
        enterWebSource: Int,
    ): String? {
        if (!prepareForDownload(url)) {
            return null
        }
        val startDownloadTime = System.currentTimeMillis()
        val downloadName = generateUniqueFileName(fileName)
        val downloadEntity = DownloadEntity(
            UUID.randomUUID().toString() + '-' + startDownloadTime,
            url,
            downloadName,
            downloadDirectory.path + File.separatorChar + downloadName,
            null,
            DownloadStatus.ACTIVE,
            0L,
            0L,
            iconUrl,
            startDownloadTime,
            0,
            referrerUrl,
            searchTerms2 = searchTerms,
            appName = appName,
            appPackageName = packageName,
            fromByAppSearch = fromByAppSearch,
            downloadSource = enterWebSource,
        )
        return startDownload(downloadEntity, "")
    }

    /**
     * Common start for every new download. It tracks the start, builds the task and registers it
     * under the entity's id before anything runs. It returns the id at once, while the row insert
     * and the enqueue happen later on scope.
     */
    private fun startDownload(downloadEntity: DownloadEntity, cookies: String): String {
        logger.debug("【startDownload】download:$downloadEntity")
        DownloadTracker.trackDownloadStart(downloadEntity.fileName, downloadEntity.url, downloadEntity.referrerUrl)

        val task = createTask(
            downloadEntity.url,
            downloadEntity.fileName,
            downloadEntity.contentLength,
            cookies,
            downloadEntity.referrerUrl,
        )

        logger.debug("【startDownload】task:$task")
        val returnId = downloadEntity.id

        // The task is registered before the coroutine starts, so an enqueue call for the same id
        // right after sees it and does not queue it twice.
        tasks[downloadEntity.id] = task
        scope.launch {
            // The row is inserted before doTask, so the listener's status and progress writes find
            // an existing row.
            storage.insert(downloadEntity)
            doTask(returnId, task, false)
        }
        return returnId
    }

    /**
     * Logs each callback with the task's live dispatcher state, which is read through tasks. It
     * can show false for an id whose entry was removed.
     */
    private fun logTask(tag: String, downloadId: String, task: DownloadTask, extra: String) = logger.info(
        "【$tag】task id:$downloadId, file:${task.filename}, url:${task.url}, isRunning:${
            isRunning(downloadId)
        }, isPending:${isPending(downloadId)}, $extra",
        null,
    )

    /**
     * Enqueues task with a fresh listener bound to downloadId. userPause is captured for every
     * callback of this run, and the listener's own fields live only as long as this enqueue.
     */
    internal fun doTask(downloadId: String, task: DownloadTask, userPause: Boolean) {
        logTask("doTask", downloadId, task, "")
        // The name enters the shared set, so generateUniqueFileName will not hand it to another
        // download while it is registered.
        task.file?.name?.let { AppInstance.downloadFileNames.add(it) }
        task.enqueue(object : DownloadListener1() {
            /** The blocks the task connected with; none while it has not connected. */
            private var blockCount = 0

            /** The start's ACTIVE write, which the end's status write must follow. */
            private var started: Job? = null

            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                logTask("taskStart", downloadId, task, "")
                // The write is kept as a Job so taskEnd can wait for it. Without the join, a fast
                // failure's FAILED could be overwritten by this later ACTIVE write.
                started = scope.launch { logDownloadStart(downloadId) }
                // Observers get the id whenever a task starts and again after its end has been
                // handled.
                AppInstance.get().downloadEvents.postValue(downloadId)
            }

            // The response decides resume support, a missing content type and, for a page that
            // gave no name, the file name.
            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
                // Handled off the OkDownload thread. The response code and headers are passed
                // through as received.
                scope.launch { handleConnectEnd(this@BrowserDownloadManager, downloadId, responseCode, responseHeaderFields, task) }
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                logTask("retry", downloadId, task, "cause:$cause")
                when (cause) {
                    // Only this cause is acted on. The task's map entry, breakpoint and partial
                    // file are removed, and the row becomes FAILED unless the run was user-paused.
                    // For any other cause OkDownload's own retry goes on.
                    ResumeFailedCause.RESPONSE_PRECONDITION_FAILED -> scope.launch {
                        onDownloadFailed(downloadId, task, userPause, removeTask = true)
                    }

                    else -> Unit
                }
            }

            // The block count is saved for taskEnd: more than zero means the task got as far as
            // connecting.
            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) { this.blockCount = blockCount; scope.launch { handleInfoReady(this@BrowserDownloadManager, downloadId, totalLength) } }

            // Every progress callback launches its own coroutine, so the order of these writes is
            // left to the dispatcher.
            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) { scope.launch { handleProgress(this@BrowserDownloadManager, downloadId, currentOffset) } }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                model: Listener1Assist.Listener1Model,
            ) {
                logTask("taskEnd", downloadId, task, "cause:$cause, realCause:${realCause?.message}")
                // The end is handled on scope after the start's write, and the event is posted
                // only once the outcome below has been dealt with.
                scope.launch {
                    started?.join()
                    when (cause) {
                        EndCause.COMPLETED -> handleTaskEnd(this@BrowserDownloadManager, downloadId)

                        // Cancellation comes from pause or cancel calling task.cancel. pause has
                        // already written PAUSED and cancel has deleted the row, so nothing is
                        // written here.
                        EndCause.CANCELED -> Unit

                        else -> when {
                            // A run started with userPause hands the failure on with its exception
                            // and takes no retry path.
                            userPause -> onDownloadFailed(downloadId, task, userPause, exception = realCause)
                            // For a server cancellation, blockCount > 0 decides the connected
                            // flag, so one that never connected goes straight to FAILED.
                            realCause is ServerCanceledException -> retryServerCanceled(downloadId, task, blockCount > 0, realCause, blockCount)
                            else -> autoRetryFailedTask(downloadId, task, true)
                        }
                    }
                    AppInstance.get().downloadEvents.postValue(downloadId)
                }
            }
        })
    }

    /**
     * The status is written before the task is cancelled, so the CANCELED end that follows finds
     * PAUSED already stored. With userPause the user-pause flag is recorded too, and start clears
     * it through updateUserPause.
     */
    suspend fun pause(downloadId: String, userPause: Boolean) {
        logger.info("【pause】id:$downloadId, userPause:$userPause", null)
        when (userPause) {
            true -> storage.updateStatusAndUserPause(downloadId, DownloadStatus.PAUSED)
            else -> storage.updateStatus(downloadId, DownloadStatus.PAUSED)
        }
        tasks[downloadId]?.cancel()
    }

    /**
     * Every stored download in PAUSED or FAILED status is set ACTIVE and started one after
     * another. The ACTIVE write happens even when start then returns false for a missing
     * permission or a bad URL.
     */
    suspend fun resume() {
        val list = listOf(DownloadStatus.PAUSED, DownloadStatus.FAILED)
        storage.getDownload(list).forEach {
            logger.info("【resume】id:${it.id} file:${it.fileName}", null)
            storage.updateStatus(it.id, DownloadStatus.ACTIVE)
            start(it.id, false)
        }
    }

    /**
     * Returns true only when, after the call, OkDownload holds the task as pending. A task already
     * running, a denied permission, an invalid URL, or an id with neither task nor row (its URL is
     * null) gives false.
     */
    suspend fun start(downloadId: String, userPause: Boolean = false): Boolean {
        logger.info("【start】start id:$downloadId, isRunning:${isRunning(downloadId)}, isPending:${isPending(downloadId)}", null)

        // No storage write happens on this path, so the row keeps whatever status it had.
        if (PermissionHelper.deniedPermissions(context).isNotEmpty()) {
            logger.debug("【start】check permission failed.")
            return false
        }
        // Runs before the entity is read, so the read below sees the cleared user pause.
        storage.updateUserPause(downloadId)
        val downloadEntity = storage.getDownloadById(downloadId)
        if (downloadEntity != null && !downloadEntity.supportsResume) {
            // The server cannot resume, so the partial file is dropped before starting again
            val fileToDelete = File(downloadEntity.filePath)
            withContext(Dispatchers.IO) {
                fileToDelete.delete()
            }
        }

        // The live task wins over the stored row for the URL, because the row may be missing while
        // the task still exists.
        var task = tasks[downloadId]
        logger.info("【start】id:$downloadId, hasTask:${task != null}, file:${task?.filename}", null)

        val url = task?.url ?: downloadEntity?.url

        val validUrl = isValidUrl(url)
        if (!validUrl) {
            logger.debug("【start】valid url failed.")
            return false
        }

        // With no live task, one is rebuilt from the row, using the stored connection count so the
        // new task opens the same number of connections as before.
        if (task == null) {
            if (downloadEntity != null) {
                val newTask = createTask(
                    downloadEntity.url,
                    downloadEntity.fileName,
                    downloadEntity.contentLength,
                    referrerUrl = downloadEntity.referrerUrl,
                    connectionCount = downloadEntity.connectionCount,
                )
                tasks[downloadId] = newTask
                doTask(downloadId, newTask, userPause)
                task = newTask
            }
        } else {
            // A running task only has ACTIVE rewritten, and a queued one is left as is. Only an
            // idle task is enqueued again, and a stored FAILED then turns ACTIVE once the
            // dispatcher holds it pending.
            val isDownloading = isRunning(downloadId)
            val isQueued = isPending(downloadId)
            logger.info("【start】check status id:$downloadId, isRunning:$isDownloading, isPending:$isQueued", null)
            if (isDownloading) storage.updateStatus(downloadId, DownloadStatus.ACTIVE)
            if (!isDownloading && !isQueued) {
                doTask(downloadId, task, userPause)
                if (!isRunning(downloadId) && isPending(downloadId)) {
                    storage.getDownloadById(downloadId)?.let {
                        when (it.status) {
                            DownloadStatus.FAILED -> storage.updateStatus(downloadId, DownloadStatus.ACTIVE)
                            else -> {}
                        }
                    }
                }
            }
        }

        // The result is the pending state only; a task that is already running also gives false.
        var inDownload = false
        if (task != null) {
            val running = isRunning(downloadId)
            inDownload = isPending(downloadId)
            logger.info("【start】end id:$downloadId, url:${task.url}, isRunning:$running, isPending:$inDownload", null)
        }
        return inDownload
    }

    /**
     * Starts a stored download from zero: the row is rewritten as ACTIVE with no bytes copied and
     * connection count 0. The old file is deleted and a new task is made under the same name, so
     * the old breakpoint is not reused through this entry. A missing row makes it return without
     * doing anything.
     */
    suspend fun restart(downloadId: String, userPause: Boolean) {
        logger.info("【restart】id:$downloadId", null)
        val downloadEntity = storage.getDownloadById(downloadId) ?: return
        DownloadTracker.trackDownloadStart(
            downloadEntity.fileName,
            downloadEntity.url,
            downloadEntity.referrerUrl
        )

        val newDownloadEntity = downloadEntity.copy(
            status = DownloadStatus.ACTIVE,
            currentBytesCopied = 0L,
            connectionCount = 0,
        )
        storage.insert(newDownloadEntity)

        // The name is released and then re-added by doTask. The same name is reused and goes
        // through no uniqueness check.
        AppInstance.downloadFileNames.remove(downloadEntity.fileName)
        val fileToDelete = File(downloadEntity.filePath)
        withContext(Dispatchers.IO) {
            fileToDelete.delete()
        }

        val newTask = createTask(
            downloadEntity.url,
            downloadEntity.fileName,
            downloadEntity.contentLength,
            referrerUrl = downloadEntity.referrerUrl,
            connectionCount = newDownloadEntity.connectionCount,
        )
        tasks[downloadId] = newTask
        doTask(downloadId, newTask, userPause)
    }

    /**
     * Drops the map entry and OkDownload's breakpoint for the task, then deletes the file the task
     * points to. The storage row stays, so callers set its status themselves.
     */
    internal suspend fun removeTaskAndDeleteFile(downloadId: String, task: DownloadTask) {
        tasks.remove(downloadId)
        OkDownload.with().breakpointStore().remove(task.id)
        val file = task.file
        withContext(Dispatchers.IO) {
            file?.delete()
        }
    }

    /**
     * An empty list does nothing. Files and names are taken from the stored rows, the rows are
     * deleted, and then every id's task is cancelled and its breakpoint removed, including ids
     * that had no row.
     */
    suspend fun cancel(downloadIds: List<String>) {
        logger.info("【cancel】ids:${downloadIds.joinToString(",")}", null)
        if (downloadIds.isEmpty()) return

        storage.getDownloadsByIds(downloadIds).forEach {
            AppInstance.downloadFileNames.remove(it.fileName)
            val fileToDelete = File(it.filePath)
            withContext(Dispatchers.IO) {
                fileToDelete.delete()
            }
        }
        storage.delete(downloadIds)

        downloadIds.forEach {
            tasks.remove(it)?.let { downloadTask ->
                downloadTask.cancel()
                OkDownload.with().breakpointStore().remove(downloadTask.id)
            }
        }
    }

    /**
     * With removeTask the task and file are removed and block is skipped. Otherwise block runs
     * first. In both branches FAILED is written only when the failure was not a user pause, and
     * the write runs on the main dispatcher.
     */
    private suspend fun onDownloadFailed(
        downloadId: String,
        task: DownloadTask,
        userPause: Boolean,
        removeTask: Boolean = false,
        exception: Exception? = null,
        block: (suspend () -> Unit)? = null,
    ) {
        if (removeTask) {
            removeTaskAndDeleteFile(downloadId, task)
            withContext(Dispatchers.Main) {
                if (!userPause) storage.updateStatus(downloadId, DownloadStatus.FAILED)
            }
            return
        }

        block?.invoke()
        withContext(Dispatchers.Main) {
            logger.info("【onDownloadFailed】id:$downloadId, userPause:$userPause", exception)
            if (!userPause) storage.updateStatus(downloadId, DownloadStatus.FAILED)
        }
    }

    /**
     * A failure that may be retried: with [needRetry], the retry manager restarts the task (at
     * most three times, and only while online; [autoRetry] waits a second first) and the status
     * stays as it is. Otherwise, or when no retry can start, the download is marked FAILED.
     */
    internal suspend fun onDownloadFailed(
        taskId: String,
        task: DownloadTask,
        needRetry: Boolean,
        autoRetry: Boolean = false,
        exception: Exception? = null,
    ) {
        // When needRetry is false the retry manager is never asked, because && stops before the
        // call; asking it runs on the main dispatcher.
        val retrying = needRetry && withContext(Dispatchers.Main) {
            BrowserDownloadFailedRetryManager.retry(taskId, autoRetry)
        }
        // A failure that is not retrying is always recorded as a non-user-paused FAILED, with the
        // exception logged.
        if (!retrying) onDownloadFailed(downloadId = taskId, task = task, userPause = false, exception = exception)
    }

    /**
     * A server-cancelled task: [block] runs first; a connected task is then retried like any
     * other failure, one that never connected is marked FAILED.
     */
    internal suspend fun onDownloadFailed(
        downloadId: String,
        task: DownloadTask,
        connected: Boolean,
        cause: Exception,
        block: suspend () -> Unit,
    ) {
        // block runs whether or not a retry follows, and before the retry decision is made.
        block()
        onDownloadFailed(taskId = downloadId, task = task, needRetry = connected, exception = cause)
    }

    /** Whether a download of [url] may start: an http(s) URL with a host, and the storage permission where one is needed. */
    fun canDownload(url: String?): Boolean = prepareForDownload(url)

    /**
     * Saves [downloadEntity] and queues it in OkDownload under its stored name; returns its id. A download the
     * start dialog has queued already (under the name the user chose there) is not queued a second time when the
     * page's request is then accepted.
     */
    fun enqueue(downloadEntity: DownloadEntity, cookie: String): String =
        if (tasks.containsKey(downloadEntity.id)) downloadEntity.id else startDownload(downloadEntity, cookie)

    /**
     * The same directory as the companion's downloadDir, read fresh on every access; file paths
     * and new tasks both use it.
     */
    internal val downloadDirectory: File
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    /**
     * Truncates the base name to 64 characters, leaving the suffix intact. It adds "(n)" until the
     * name is absent from the shared set, then lets DownloadUtils.uniqueFileName avoid names
     * already on disk. For example, "report.pdf" with "report.pdf" and "report(1).pdf" registered
     * gives "report(2).pdf", and "archive.tar.gz" keeps ".gz" as its suffix.
     */
    internal fun generateUniqueFileName(fileName: String): String {
        val existFileNames = AppInstance.downloadFileNames
        // A name without a dot yields itself from substringAfterLast, so it gets no suffix.
        // "README" stays whole and becomes "README(1)" on a clash.
        val fileSuffix = fileName.substringAfterLast(".").let { if (it == fileName) "" else ".$it" }
        val name = fileName.removeSuffix(fileSuffix)
            .take(64)

        var downloadName = "$name$fileSuffix"
        var fileIndex = 1
        while (existFileNames.contains(downloadName)) {
            downloadName = "$name(${fileIndex++})$fileSuffix"
        }

        return DownloadUtils.uniqueFileName(downloadDirectory, downloadName)
    }

    /**
     * Builds an OkDownload task writing fileName into the Downloads directory, with Cookie,
     * User-Agent and Referer headers. The Cookie header is set even when both cookie sources are
     * blank, as an empty value.
     */
    private fun createTask(
        url: String,
        fileName: String,
        contentLength: Long?,
        cookies: String = "",
        referrerUrl: String?,
        connectionCount: Int = 0,
    ): DownloadTask {
        val directory = downloadDirectory
        // Cookies held by the web view win over the ones passed in
        val cookieFromWebView = WebUtils.normalizeCookie(WebUtils.getCookie(url)).ifBlank { cookies }
        val headers: MutableMap<String, List<String>> = mutableMapOf(
            Pair("Cookie", listOf(cookieFromWebView)),
        )

        // The system WebView's default user agent is sent, when it is not blank.
        WebSettings.getDefaultUserAgent(context).let {
            if (!it.isNullOrBlank()) {
                headers["User-Agent"] = listOf(it)
            }
        }
        if (!referrerUrl.isNullOrBlank()) {
            headers["Referer"] = listOf(referrerUrl)
        }
        // The Cookie header is filtered out of the log, and the other headers are logged as they
        // are.
        logger.info(
            "【initTask】url:$url, fileName:$fileName, connectionCount:$connectionCount, directory:$directory, headers:${
                headers.filterKeys { it != "Cookie" }
            }",
            null,
        )

        // A connection count is set only when it is above 0. Zero, as new downloads and restart
        // pass, leaves OkDownload's own choice.
        val task = DownloadTask.Builder(url, Uri.fromFile(directory))
            .setHeaderMapFields(headers)
            .setFilename(fileName)
            .apply { connectionCount.takeIf { it > 0 }?.let { setConnectionCount(it) } }
            .build()
        logger.info("【initTask】task:$task", null)

        return task
    }

    /**
     * Reads the package from the finished APK and reconciles it with the stored app details. On no
     * package info, or a blank name or package after reconciling, it records an error and stops
     * without installing. Otherwise it logs analytics and starts the install.
     */
    private suspend fun handleApk(
        downloadId: String,
        downloadFile: File,
        downloadEntity: DownloadEntity
    ) {
        var appName = downloadEntity.appName ?: ""
        var packageName = downloadEntity.appPackageName ?: ""
        logger.info("parse apk, file:${downloadFile.name}, app:$appName, pkg:$packageName", null)
        val apkInfo = context.packageManager.readApkInfo(downloadFile) ?: run {
            logger.info("unable to obtain apk information, file:${downloadFile.name}, app:$appName, pkg:$packageName", null)
            DownloadTracker.trackApkError(
                downloadEntity,
                "Unable to obtain apk information",
            )
            return
        }
        // The icon is saved as soon as the package can be read, even if the checks below stop the
        // install.
        saveApkIcon(downloadId, downloadFile)

        // apkInfo holds the package name first and the app name second
        if (appName != apkInfo.second || packageName != apkInfo.first) {
            logger.info(
                "app name or package mismatch, file:${downloadFile.name}, app:$appName, pkg:$packageName, realApp:${apkInfo.second}, realPkg:${apkInfo.first}",
                null,
            )

            // A mismatch is reported only when the stored value is set. A stored name is kept, but
            // the package always takes the APK's value: a stored ("Maps", "") against the APK's
            // ("a.b", "Maps") reports nothing and stores package "a.b".
            if (appName.isBlank() || appName == apkInfo.second) {
            } else {
                DownloadTracker.trackApkError(
                    downloadEntity,
                    "App name mismatch",
                )
            }
            if (packageName.isBlank() || packageName == apkInfo.first) {
            } else {
                DownloadTracker.trackApkError(
                    downloadEntity,
                    "Package mismatch",
                )
            }

            appName = appName.ifBlank { apkInfo.second }
            packageName = apkInfo.first

            storage.updateAppNameAndPkgName(downloadId, appName, packageName)
        }

        // An APK with no label leaves the name blank, so the download is reported and is not
        // installed.
        if (appName.isBlank() || packageName.isBlank()) {
            DownloadTracker.trackApkError(
                downloadEntity.copy(appName = appName, appPackageName = packageName),
                "App name or package is blank",
            )
            logger.info("app name or package is blank, file:${downloadFile.name}, app:$appName, pkg:$packageName", null)
            return
        }

        logger.info("app download completed, file:${downloadFile.name}, app:$appName, pkg:$packageName", null)
        // The updated copy shadows the parameter, so the analytics and install below use the
        // reconciled name and package.
        val downloadEntity = downloadEntity.copy(appName = appName, appPackageName = packageName)

        DownloadTracker.logger.info("apk_download_completed downloadEntity:$downloadEntity", null)

        AppAnalytics.logEvent(
            "apk_download_completed",
            mapOf(
                "appName" to (downloadEntity.appName ?: ""),
                "pkgName" to (downloadEntity.appPackageName ?: ""),
                "url" to downloadEntity.url,
                "searchTerms" to (downloadEntity.searchTerms ?: ""),
                "searchTerms2" to (downloadEntity.searchTerms2 ?: ""),
                "referrerUrl" to (downloadEntity.referrerUrl ?: ""),
                "from" to downloadEntity.fromByAppSearch.toString(),
            ),
            true,
        )

        installApp(context, downloadFile, downloadEntity, AppAnalytics.StartInstallFrom.DIALOG)
    }

    /**
     * Looks the row up again on the main dispatcher and saves the icon under its id. If the row is
     * gone, nothing is saved.
     */
    private suspend fun saveApkIcon(
        downloadId: String,
        downloadFile: File
    ) {
        withContext(Dispatchers.Main) {
            val downloadEntity = storage.getDownloadById(downloadId) ?: return@withContext
            logger.info("download_completed icons apk file.", null)
            saveApkIconFile(
                downloadEntity.id,
                downloadFile
            )
        }
    }

    /**
     * Shared gate for new downloads. An invalid URL shows a toast, posted to the main thread
     * through scope because callers may be on any thread. A denied permission only logs. Both
     * return false.
     */
    private fun prepareForDownload(url: String?): Boolean {
        if (!isValidUrl(url)) {
            scope.launch {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Invalid download url", Toast.LENGTH_SHORT).show()
                }
            }
            logger.debug("【prepareForDownload】url check url failed.")
            return false
        }
        if (PermissionHelper.deniedPermissions(context).isEmpty()) {
            return true
        }
        logger.debug("【prepareForDownload】check permission failed.")
        return false
    }

    private fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return runCatching {
            val uri = URI.create(url)
            val scheme = listOf("http", "https").contains(uri.scheme?.lowercase())
            if (!scheme) return false

            val host = uri.host
            if (host.isNullOrEmpty()) return false
            val unicodeHost = IDN.toASCII(host, IDN.USE_STD3_ASCII_RULES)
            !unicodeHost.isNullOrEmpty()
        }.getOrDefault(false)
    }

    /**
     * False when the id has no registered task, even if OkDownload still runs one for it.
     */
    private fun isRunning(downloadId: String): Boolean {
        val task = tasks[downloadId] ?: return false
        return OkDownload.with().downloadDispatcher().isRunning(task)
    }

    private fun isPending(downloadId: String): Boolean {
        val task = tasks[downloadId] ?: return false
        return OkDownload.with().downloadDispatcher().isPending(task)
    }

    /**
     * The completion analytics are logged first, even for a file that then fails the check. A
     * missing file, or one shorter than the stored length, is deleted with a toast and the row's
     * status is left unchanged. With a stored 1000 bytes, a 900-byte file is dropped and a
     * 1200-byte one passes and stores 1200.
     */
    internal suspend fun onDownloadCompleted(
        downloadId: String,
        downloadEntity: DownloadEntity
    ) {
        val fileType = downloadEntity.fileName.formatFromFileName()
        DownloadTracker.logger.info(
            "download_completed filename:${downloadEntity.fileName}, fileType:${fileType}, url:${downloadEntity.url}, referrerUrl:${downloadEntity.referrerUrl}",
            null,
        )
        AppAnalytics.logEvent(
            "download_completed",
            mapOf(
                "filename" to downloadEntity.fileName,
                "fileType" to fileType.toString(),
                "url" to downloadEntity.url,
                "referrerUrl" to (downloadEntity.referrerUrl ?: ""),
            ),
        )

        var downloadFile = File(downloadEntity.filePath)
        val fileLength = downloadFile.length()
        if (!downloadFile.exists() || fileLength < downloadEntity.contentLength) {
            logger.info(
                "download completed error file:${downloadFile.name}, length:${fileLength}, contentLength:${downloadEntity.contentLength}",
                null,
            )
            if (downloadFile.exists()) runCatching { downloadFile.delete() }.getOrNull()

            withContext(Dispatchers.Main) {
                Toast.makeText(AppInstance.applicationContext, "Download failed", Toast.LENGTH_SHORT).show()
            }
            return
        }

        logger.info("download completed file:${downloadFile.name}", null)
        if (fileLength != downloadEntity.contentLength) {
            storage.updateContentLength(downloadId, fileLength)
        }

        // When the file on disk has a different name from the stored one, it is renamed. Only a
        // rename that succeeds and leaves the new file in place updates the stored path; otherwise
        // the original file is used.
        if (downloadEntity.fileName != downloadFile.name) {
            val newFile = File(downloadFile.parent, downloadEntity.fileName)
            val renameResult = runCatching {
                downloadFile.renameTo(newFile)
            }.getOrDefault(false)

            logger.info("download completed newFile:${newFile.name}, renameResult:$renameResult", null)
            if (renameResult && newFile.exists()) {
                storage.updateFilePath(downloadId, newFile.path)
                downloadFile = newFile
            }
        }

        handleFileWhenDownloadCompleted(downloadId, downloadFile, downloadEntity)
    }

    /**
     * Works out the MIME type, stores it when recomputed, asks the media scanner to index the file
     * and hands APKs to handleApk. handleApk gets a copy carrying that type, not the row.
     */
    private suspend fun handleFileWhenDownloadCompleted(
        downloadId: String,
        downloadFile: File,
        downloadEntity: DownloadEntity
    ) {
        val contentType = downloadEntity.contentType
        val mimeType: String
        // The stored type is kept unless it is invalid or an .apk file reports a different type
        if (contentType != null && WebUtils.isValidMimeType(contentType) &&
            (!FormatEnum.APK.extensions.contains(downloadFile.extension) || FormatEnum.APK.mimeType == contentType)
        ) {
            mimeType = contentType
        } else {
            // A recomputed type is stored even when it is blank; a blank type skips the scan and
            // the APK step.
            mimeType = downloadFile.name.formatFromFileName().mimeType
            storage.updateContentType(downloadId, mimeType)
        }

        val mimeTypes = if (mimeType.isNotBlank()) arrayOf(mimeType) else emptyArray()
        if (mimeTypes.isNotEmpty()) {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(downloadFile.path),
                mimeTypes,
            ) { _, _ -> }
        }

        if (mimeType == FormatEnum.APK.mimeType) {
            val downloadEntityNew = downloadEntity.copy(contentType = mimeType)
            handleApk(downloadId, downloadFile, downloadEntityNew)
        }
    }

    companion object {
        /**
         * Lazily built from the application context on first access, so every caller shares one
         * task map and one scope.
         */
        val instance: BrowserDownloadManager by lazy { BrowserDownloadManager(AppInstance.applicationContext) }

        @get:JvmName("getInstanceValue") // instance and Instance would both compile to getInstance()
        val Instance: BrowserDownloadManager
            get() = instance

        /** The public Downloads directory every download is written to. */
        fun downloadDir(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }
}
