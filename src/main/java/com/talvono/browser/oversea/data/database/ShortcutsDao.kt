/*
 * Reads and writes the home_shortcuts2 table, which is kept ordered by position. The open
 * transactional methods combine the abstract queries. A new url is appended after the highest
 * position, and an existing url only has its title changed.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ShortcutsDao {

  /**
   * Returns a Flow that emits the full ordered list again whenever Room sees the table change.
   */
  @Query("SELECT * FROM home_shortcuts2 ORDER BY position ASC")
  abstract fun observeAll(): Flow<List<ShortcutsEntity>>

  @Query("SELECT * FROM home_shortcuts2 ORDER BY position ASC")
  abstract suspend fun getAllShortcuts(): List<ShortcutsEntity>

  @Query("SELECT * FROM home_shortcuts2 WHERE url = :url")
  abstract suspend fun findByUrl(url: String): List<ShortcutsEntity>

  @Query("SELECT * FROM home_shortcuts2 ORDER BY position DESC LIMIT 1")
  abstract suspend fun findLastShortcut(): ShortcutsEntity?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun insertShortcut(shortcut: ShortcutsEntity)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun insertShortcuts(shortcuts: ArrayList<ShortcutsEntity>)

  // Adds the shortcut at the end, or refreshes the title of every shortcut with the same url.
  @Transaction
  open suspend fun insertOrUpdateShortcut(shortcut: ShortcutsEntity) {
    val existing = findByUrl(shortcut.url)
    if (existing.isEmpty()) {
      insertShortcutPosition(shortcut)
    } else {
      existing.forEach {
        it.title = shortcut.title
      }
      updateShortcuts(existing)
    }
  }

  @Update
  abstract suspend fun updateShortcuts(shortcuts: List<ShortcutsEntity>)

  @Query("DELETE FROM home_shortcuts2 WHERE url = :url")
  abstract suspend fun deleteByUrl(url: String)

  // Inserts the shortcut one position after the current last one (0 when there is none).
  @Transaction
  open suspend fun insertShortcutPosition(shortcut: ShortcutsEntity) {
    val last = findLastShortcut()
    // Example: a last position of 4 gives 5, and a last row with a null position gives 1.
    val lastPosition = if (last != null) {
      (last.position ?: 0) + 1
    } else {
      0
    }
    // copy leaves the caller's shortcut object unchanged. The REPLACE strategy of insertShortcut
    // overwrites any row with a clashing key.
    insertShortcut(shortcut.copy(position = lastPosition))
  }

  @Query("DELETE FROM home_shortcuts2")
  abstract suspend fun deleteAll()
}
