/*
 * SharedSQLiteStatement reuses one compiled statement across calls; this query takes no arguments.
 */
package closedtabs

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Deletes every recently closed tab. */
class DeleteAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM recently_closed_tabs"
}
