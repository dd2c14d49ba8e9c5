/*
 * Supplies Room with the insert statement for a row kind and binds one entity's fields to its
 * placeholders. Only kind 1 is handled, and any other kind fails when the query is built.
 */
package insertion

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import closedtabs.ClosedTabEntity

/** Inserts rows of the kind given: 1 = a recently closed tab ([ClosedTabEntity]). */
class EntityInsertionAdapter(database: RoomDatabase, private val kind: Int) :
    androidx.room.EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String = when (kind) {
        1 -> "INSERT OR REPLACE INTO `recently_closed_tabs` (`uuid`,`title`,`url`,`created_at`) VALUES (?,?,?,?)"
        else -> throw IllegalArgumentException("No insertion of kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val tab = entity as ClosedTabEntity
        // Placeholders are 1-based and follow the query's column order; a null string is bound as
        // SQL NULL.
        if (tab.uuid == null) statement.bindNull(1) else statement.bindString(1, tab.uuid)
        if (tab.title == null) statement.bindNull(2) else statement.bindString(2, tab.title)
        if (tab.url == null) statement.bindNull(3) else statement.bindString(3, tab.url)
        statement.bindLong(4, tab.createdAt)
    }
}
