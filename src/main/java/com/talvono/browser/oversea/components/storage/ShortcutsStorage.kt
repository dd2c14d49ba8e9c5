/*
 * Adds and looks up shortcuts in BrowserDatabase's shortcuts table, through a DAO fetched on first
 * use. Each add builds a new entity for the DAO's insert-or-update, and a lookup returns the first
 * row for a URL.
 */
package com.talvono.browser.oversea.components.storage

import android.content.Context
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.data.database.ShortcutsDao
import java.util.UUID

class ShortcutsStorage(val context: Context) {

    private val shortcutsDao by lazy {
        BrowserDatabase.getInstance(context).shortcutsDao
    }

    fun getDao(): ShortcutsDao {
        return shortcutsDao
    }

    /**
     *  增加快捷方式
     */
    suspend fun addShortcut(url: String, title: String, pinned: Boolean, iconUrl: String?) {
        // Every call gets a fresh random UUID as its id, and the pinned flag is stored as
        // isUserAdded.
        val shortcutsEntity = ShortcutsEntity(
            id = UUID.randomUUID().toString(),
            url = url,
            title = title,
            imageUrl = iconUrl,
            isUserAdded = pinned
        )
        getDao().insertOrUpdateShortcut(shortcutsEntity)
    }

    /**
     *  按 URL 查询快捷方式
     */
    suspend fun getShortcutsByUrl(url: String): ShortcutsEntity? {
        // Returns null when no row has this URL.
        return getDao().findByUrl(url).firstOrNull()
    }

    /** The shortcuts table, as the browser menu reads it. */
    fun shortcutDao(): ShortcutsDao = getDao()
}
