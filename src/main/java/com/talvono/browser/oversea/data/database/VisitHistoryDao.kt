package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.providers.VisitHistoryDataSourceFactory
import com.talvono.browser.oversea.data.bean.VisitHistoryEntity

@Dao
abstract class VisitHistoryDao {

    @Query("SELECT * FROM visit_history ORDER BY ts DESC")
    abstract suspend fun getAll(): List<VisitHistoryEntity>

    /**
     * Returns a single row. If several rows share a url, only one of them is returned.
     */
    @Query("SELECT * FROM visit_history WHERE url=:url")
    abstract suspend fun findByUrl(url: String): VisitHistoryEntity?

    @Query(
        value = "SELECT * FROM visit_history WHERE type NOT IN (:filter) " +
            "AND (url LIKE :query OR title LIKE :query) ORDER BY ts DESC"
    )
    /**
     * The query is matched by LIKE as given, so the caller adds the % or _ wildcards. Rows whose
     * type is in filter are excluded.
     */
    abstract fun findByUrls(query: String, filter: ArrayList<Int>): ArrayList<VisitHistoryEntity>

    @Query(
        value = "SELECT * FROM visit_history WHERE type NOT IN " +
            "(:query) ORDER BY ts DESC"
    )
    /**
     * Same type exclusion as findByUrls, with no LIKE filter.
     */
    abstract fun observeByUrls(query: ArrayList<Int>): VisitHistoryDataSourceFactory

    @Insert
    abstract suspend fun insert(entity: VisitHistoryEntity)

    @Query("UPDATE visit_history SET title=:title WHERE url=:url")
    abstract suspend fun updateTitle(url: String, title: String?)

    @Query("UPDATE visit_history SET ts=:timestamp, count=:count WHERE url=:url")
    abstract suspend fun updateCount(url: String, timestamp: Long, count: Int)

    @Query("UPDATE visit_history SET ts=:time WHERE url=:url")
    abstract suspend fun updateVisitTime(url: String, time: Long)

    // Inserts a first visit, or bumps the visit count and time of an existing url.
    @Transaction
    open suspend fun insertOrUpdateHistory(url: String, title: String?, type: Int, timestamp: Long) {
        // Under @Transaction, the read and the insert or count update commit together.
        val history = findByUrl(url)
        if (history == null) {
            val entity = VisitHistoryEntity(
                url = url,
                title = title,
                type = type,
                count = 1,
                ts = timestamp
            )
            insert(entity)
        } else {
            // Example: count 3 becomes 4 and ts becomes timestamp. A revisit leaves the
            // stored title and type as they were.
            updateCount(url, timestamp, history.count + 1)
        }
    }

    @Query("DELETE FROM visit_history WHERE url=:url")
    abstract suspend fun deleteByUrl(url: String)

    @Query("DELETE FROM visit_history WHERE url=:url AND ts=:ts")
    abstract suspend fun deleteByUrlAndTs(url: String, ts: Long)

    /**
     * Despite its name this reads: at most limit rows whose type is not in query, most visited
     * first.
     */
    @Query("SELECT * FROM visit_history WHERE type NOT IN (:query) ORDER BY count DESC LIMIT :limit")
    abstract suspend fun deleteByIds(limit: Long, query: ArrayList<Int>): List<VisitHistoryEntity>

    /**
     * BETWEEN includes both ends. When start > end, nothing is deleted.
     */
    @Query("DELETE FROM visit_history WHERE ts BETWEEN :start AND :end")
    abstract suspend fun deleteBetween(start: Long, end: Long)

    @Query("DELETE FROM visit_history")
    abstract suspend fun deleteAll()
}
