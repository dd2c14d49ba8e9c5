package closedtabs

import kotlinx.coroutines.flow.Flow

/** Reads and writes the recently closed tabs. */
interface SolnoLioTabsDao {
    /** All recently closed tabs, newest first, again on every change. */
    fun observeAll(): Flow<List<ClosedTabEntity>>

    /** Adds [tab]; returns its row id. */
    fun insert(tab: ClosedTabEntity): Long

    fun delete(tab: ClosedTabEntity)

    fun deleteAll()
}
