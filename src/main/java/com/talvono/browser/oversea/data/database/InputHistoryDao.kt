package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.talvono.browser.oversea.data.bean.InputHistoryEntity

@Dao
abstract class InputHistoryDao {
    /**
     * Returns null when no row has this content; content is used as the lookup key for upserts.
     */
    @Query("SELECT * FROM input_history_entity WHERE content = :content")
    abstract suspend fun getInputHistoryByContent(content: String): InputHistoryEntity?

    @Query("SELECT * FROM input_history_entity ORDER BY access_timestamp DESC")
    abstract suspend fun getInputHistory(limit: Int, ascending: Boolean): List<InputHistoryEntity>

    @Query("SELECT * FROM input_history_entity")
    abstract suspend fun getAllInputHistory(): List<InputHistoryEntity>

    /**
     * Deletes every row with this content.
     */
    @Query("DELETE FROM input_history_entity WHERE content = :content")
    abstract suspend fun deleteInputHistory(content: String)

    @Query("DELETE FROM input_history_entity")
    abstract suspend fun deleteAllInputHistory()

    /**
     * ABORT makes a duplicate primary key throw rather than overwrite.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun addInputHistory(history: InputHistoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertInputHistory(history: InputHistoryEntity)

    @Transaction
    open suspend fun insertOrUpdateInputHistory(history: InputHistoryEntity) {
        // The lookup and write share the transaction, so a concurrent call cannot add the same
        // content in between.
        val existing = getInputHistoryByContent(history.content)
        if (existing == null) {
            addInputHistory(history)
        } else {
            // Keep the stored row's id so the existing entry is replaced
            history.copy(id = existing.id).let {
                // REPLACE overwrites the stored row with every field of the new history, not only
                // the timestamp.
                insertInputHistory(it)
            }
        }
    }
}
