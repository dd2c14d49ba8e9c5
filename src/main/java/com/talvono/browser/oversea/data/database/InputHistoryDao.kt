package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.talvono.browser.oversea.data.bean.InputHistoryEntity

@Dao
abstract class InputHistoryDao {
    /**
     * Returns null when no row has this content; content is used as the lookup key for upserts.
     */
    @Query("SELECT * FROM input_history WHERE content = :content")
    abstract suspend fun findByContent(content: String): InputHistoryEntity?

    @Query("SELECT * FROM input_history WHERE isUrl = :isUrl ORDER BY ts DESC LIMIT :limit")
    abstract suspend fun findRecent(limit: Int, isUrl: Boolean): List<InputHistoryEntity>

    @Query("SELECT * FROM input_history WHERE title IS NULL AND isUrl = 1")
    abstract suspend fun getAllInputHistory(): List<InputHistoryEntity>

    /**
     * Deletes every row with this content.
     */
    @Query("DELETE FROM input_history WHERE content = :content")
    abstract suspend fun deleteByContent(content: String)

    @Query("DELETE FROM input_history")
    abstract suspend fun deleteAllInputHistory()

    /**
     * REPLACE overwrites a row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(history: InputHistoryEntity)

    @Update
    abstract suspend fun updateInputHistory(history: InputHistoryEntity)

    @Transaction
    open suspend fun insertOrUpdateInputHistory(history: InputHistoryEntity) {
        // The lookup and write share the transaction, so a concurrent call cannot add the same
        // content in between.
        val existing = findByContent(history.content)
        if (existing == null) {
            insert(history)
        } else {
            // Keep the stored row's id so the existing entry is replaced
            history.copy(id = existing.id).let {
                // The update overwrites the stored row with every field of the new history, not only
                // the timestamp.
                updateInputHistory(it)
            }
        }
    }
}
