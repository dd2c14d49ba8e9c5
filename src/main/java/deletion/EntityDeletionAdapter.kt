/*
 * Room adapter that deletes rows by binding each entity's key into a fixed DELETE statement.
 */
package deletion

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import closedtabs.ClosedTabEntity

/** Deletes rows of the kind given by key: 2 = a recently closed tab ([ClosedTabEntity]) by uuid. */
class EntityDeletionAdapter(database: RoomDatabase, private val kind: Int) :
    EntityDeletionOrUpdateAdapter<Any>(database) {

    /**
     * Only kind 2 has a query; any other kind throws when the query is first requested, not at
     * construction.
     */
    override fun createQuery(): String = when (kind) {
        2 -> "DELETE FROM `recently_closed_tabs` WHERE `uuid` = ?"
        else -> throw IllegalArgumentException("No deletion of kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val uuid = (entity as ClosedTabEntity).uuid
        // Index 1 is the single placeholder; a null uuid binds SQL NULL, which matches no row
        // under "= ?".
        if (uuid == null) statement.bindNull(1) else statement.bindString(1, uuid)
    }
}
