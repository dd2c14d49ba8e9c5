// Stand-in for Mozilla Android Components feature-top-sites: mozilla.components.feature.top.sites.PinnedSiteStorage
// (the pinned sites of the home screen, kept in a small SQLite database of the app).
package mozilla.components.feature.top.sites

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Keeps the sites pinned to the home screen, in the order they were pinned. */
class PinnedSiteStorage(context: Context) {

    private val helper = object : SQLiteOpenHelper(context, "top_sites", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE top_sites (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, " +
                    "url TEXT NOT NULL, is_default INTEGER NOT NULL, created_at INTEGER NOT NULL)",
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /** Pins a site; a default site is one the app provides rather than the user. */
    suspend fun addPinnedSite(title: String, url: String, isDefault: Boolean = false) = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            put("title", title)
            put("url", url)
            put("is_default", if (isDefault) 1 else 0)
            put("created_at", System.currentTimeMillis())
        }
        helper.writableDatabase.insert("top_sites", null, values)
        Unit
    }

    /** Pins each (title, url) pair. */
    suspend fun addAllPinnedSites(topSites: List<Pair<String, String>>, isDefault: Boolean = false) {
        topSites.forEach { (title, url) -> addPinnedSite(title, url, isDefault) }
    }

    /** The pinned sites, oldest first. */
    suspend fun getPinnedSites(): List<TopSite> = withContext(Dispatchers.IO) {
        helper.readableDatabase.rawQuery(
            "SELECT id, title, url, is_default, created_at FROM top_sites ORDER BY created_at, id",
            null,
        ).use { cursor ->
            val sites = ArrayList<TopSite>()
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val title = cursor.getString(1)
                val url = cursor.getString(2)
                val createdAt = cursor.getLong(4)
                sites.add(
                    if (cursor.getInt(3) == 1) TopSite.Default(id, title, url, createdAt)
                    else TopSite.Pinned(id, title, url, createdAt),
                )
            }
            sites
        }
    }

    suspend fun getPinnedSitesCount(): Int = getPinnedSites().size

    /** Unpins [site]. */
    suspend fun removePinnedSite(site: TopSite) = withContext(Dispatchers.IO) {
        site.id?.let { helper.writableDatabase.delete("top_sites", "id = ?", arrayOf(it.toString())) }
        Unit
    }

    /** Gives [site] a new title and URL. */
    suspend fun updatePinnedSite(site: TopSite, title: String, url: String) = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            put("title", title)
            put("url", url)
        }
        site.id?.let { helper.writableDatabase.update("top_sites", values, "id = ?", arrayOf(it.toString())) }
        Unit
    }
}
