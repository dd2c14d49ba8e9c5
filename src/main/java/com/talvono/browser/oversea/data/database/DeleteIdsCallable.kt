/*
 * Deletes every download row whose id is in ids, as the Callable that DownloadDao_Impl.deleteByIds
 * passes to Room's executor. One IN list gets a placeholder per id, the ids are bound in iteration
 * order, and the delete commits in its own transaction.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class DeleteIdsCallable(val ids: Collection<String>, val owner: DownloadDao_Impl): Callable<Unit> {
    override fun call() {
        val sb = StringBuilder()
        sb.append("DELETE FROM download WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(sb, _inputSize)
        sb.append(")")
        val _sql: String = sb.toString()
        owner.__db.assertNotMainThread()
        owner.__db.assertNotSuspendingTransaction()
        // Compiled on each call because the placeholder count follows ids.size, and closed in the
        // finally only after endTransaction has run.
        val _stmt: SupportSQLiteStatement = owner.__db.openHelper.writableDatabase.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: String in ids) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        owner.__db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            owner.__db.setTransactionSuccessful()
        } finally {
            try {
                owner.__db.endTransaction()
            } finally {
                _stmt.close()
            }
        }
    }
}
