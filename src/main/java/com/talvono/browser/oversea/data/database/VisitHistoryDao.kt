package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.providers.VisitHistoryDataSourceFactory
import com.talvono.browser.oversea.data.bean.VisitHistoryEntity

@Dao
internal abstract class VisitHistoryDao {

    @Query("SELECT * FROM visit_history ORDER BY visitedAt DESC")
    abstract suspend fun getAll(): List<VisitHistoryEntity>

    /**
     * Returns a single row. If several rows share a url, only one of them is returned.
     */
    @Query("SELECT * FROM visit_history WHERE url=:url")
    abstract suspend fun findByUrl(url: String): VisitHistoryEntity?

    @Query(
        value = "SELECT * FROM visit_history WHERE url LIKE '%' || :url || '%' " +
            "AND url NOT IN (SELECT value FROM json_each(:urls)) ORDER BY visitedAt DESC"
    )
    /**
     * The url is matched as a substring by LIKE, so % or _ inside it act as wildcards. :urls must
     * reach SQLite as JSON array text for json_each, and rows listed there are excluded.
     */
    abstract fun findByUrls(url: String, urls: ArrayList<String>): ArrayList<VisitHistoryEntity>

    @Query(
        value = "SELECT * FROM visit_history WHERE url NOT IN " +
            "(SELECT value FROM json_each(:urls)) ORDER BY visitedAt DESC"
    )
    /**
     * Same json_each exclusion as findByUrls, with no substring filter.
     */
    abstract fun observeByUrls(urls: ArrayList<String>): VisitHistoryDataSourceFactory

    @Insert
    abstract suspend fun insert(entity: VisitHistoryEntity)

    @Query("UPDATE visit_history SET title=:title WHERE url=:url")
    abstract suspend fun updateTitle(url: String, title: String)

    @Query("UPDATE visit_history SET count=:count, visitedAt=:timestamp WHERE url=:url")
    abstract suspend fun updateCount(url: String, timestamp: Long, count: Int)

    @Query("UPDATE visit_history SET visitedAt=:time WHERE url=:url")
    abstract suspend fun updateVisitTime(url: String, time: Long)

    // Inserts a first visit, or bumps the visit count and time of an existing url.
    @Transaction
    open suspend fun insertOrUpdateHistory(url: String, title: String, type: Int, timestamp: Long) {
        // Under @Transaction, the read and the insert or count update commit together.
        val history = findByUrl(url)
        if (history == null) {
            val entity = VisitHistoryEntity(
                url = url,
                title = title,
                type = type,
                count = 1,
                visitedAt = timestamp
            )
            insert(entity)
        } else {
            // Example: count 3 becomes 4 and visitedAt becomes timestamp. A revisit leaves the
            // stored title and type as they were.
            updateCount(url, timestamp, history.count + 1)
        }
    }

    @Query("DELETE FROM visit_history WHERE url=:url")
    abstract suspend fun deleteByUrl(url: String)

    /**
     * Only rows that are in ids and also visited at or before timestamp are deleted. An empty ids
     * list deletes nothing.
     */
    @Query("DELETE FROM visit_history WHERE id IN (:ids) AND visitedAt <= :timestamp")
    abstract suspend fun deleteByIds(timestamp: Long, ids: ArrayList<Long>)

    /**
     * BETWEEN includes both ends. When start > end, nothing is deleted.
     */
    @Query("DELETE FROM visit_history WHERE visitedAt BETWEEN :start AND :end")
    abstract suspend fun deleteBetween(start: Long, end: Long)

    @Query("DELETE FROM visit_history")
    abstract suspend fun deleteAll()
}
