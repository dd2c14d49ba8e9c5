/*
 * Builds the Room database for the single `downloads` table. createOpenHelper wraps an anonymous
 * callback whose methods create or drop the table, pass the database to listeners held in field g,
 * and compare the live table with the expected column layout. The remaining overrides report one
 * tracked table, no auto-migrations, no required migration specs and no type converters for
 * DownloadDao.
 */
package mozilla.components.feature.downloads.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.g_2;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import dao.DownloadDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadsDatabase_Impl extends DownloadsDatabase {
    @Override // androidx.room.RoomDatabase
    public final androidx.room.c_2 createInvalidationTracker() {
        // The tracker gets two empty maps and only the `downloads` table name, so it watches just
        // that one table.
        return new androidx.room.c_2(this, new HashMap(0), new HashMap(0), "downloads");
    }

    @Override // androidx.room.RoomDatabase
    public final B2.b_2 createOpenHelper(androidx.room.a_2 configuration) {
        g_2 openHelper = new g_2(configuration, new g_2.a_2(5) { // from class: mozilla.components.feature.downloads.db.DownloadsDatabase_Impl.1
            @Override // androidx.room.g_2.a_2
            public final void a(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // IF NOT EXISTS lets this run on an existing database without error; id, url,
                // status, destination_directory and created_at reject nulls, and id is the primary
                // key.
                frameworkSQLiteDatabase.q("CREATE TABLE IF NOT EXISTS `downloads` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `file_name` TEXT, `content_type` TEXT, `content_length` INTEGER, `status` INTEGER NOT NULL, `destination_directory` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `icon_path` TEXT, PRIMARY KEY(`id`))");
                frameworkSQLiteDatabase.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with the fixed id 42 keeps a single row, and the stored hash
                // is the same string passed as the first hash after this callback.
                frameworkSQLiteDatabase.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75cf608f395366a5257e844e44668fb6')");
            }

            @Override // androidx.room.g_2.a_2
            public final void b(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // Only the `downloads` table is dropped; room_master_table is left in place.
                frameworkSQLiteDatabase.q("DROP TABLE IF EXISTS `downloads`");
                ArrayList arrayList = DownloadsDatabase_Impl.this.g;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.b_2) it.next()).getClass();
                    }
                }
            }

            @Override // androidx.room.g_2.a_2
            public final void c(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // A null listener list means nothing is called; otherwise each listener receives
                // the database in list order.
                ArrayList arrayList = DownloadsDatabase_Impl.this.g;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.b_2) it.next()).a(frameworkSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.g_2.a_2
            public final void d(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // The database is stored in field a before k and the listeners run, so both see
                // the already-set reference.
                DownloadsDatabase_Impl.this.a = frameworkSQLiteDatabase;
                DownloadsDatabase_Impl.this.k(frameworkSQLiteDatabase);
                ArrayList arrayList = DownloadsDatabase_Impl.this.g;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.b_2) it.next()).b(frameworkSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.g_2.a_2
            public final void e(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
            }

            @Override // androidx.room.g_2.a_2
            public final void f(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                z2.b_2.a(frameworkSQLiteDatabase);
            }

            @Override // androidx.room.g_2.a_2
            public final g_2.b_2 g(FrameworkSQLiteDatabase frameworkSQLiteDatabase) {
                // The expected layout mirrors the CREATE statement: the boolean is true for
                // exactly the five NOT NULL columns, and the 1 is set only for id, the primary
                // key.
                HashMap hashMap = new HashMap(9);
                hashMap.put("id", new z2.c_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap.put("url", new z2.c_2.a_2("url", "TEXT", true, 0, null, 1));
                hashMap.put("file_name", new z2.c_2.a_2("file_name", "TEXT", false, 0, null, 1));
                hashMap.put("content_type", new z2.c_2.a_2("content_type", "TEXT", false, 0, null, 1));
                hashMap.put("content_length", new z2.c_2.a_2("content_length", "INTEGER", false, 0, null, 1));
                hashMap.put("status", new z2.c_2.a_2("status", "INTEGER", true, 0, null, 1));
                hashMap.put("destination_directory", new z2.c_2.a_2("destination_directory", "TEXT", true, 0, null, 1));
                hashMap.put("created_at", new z2.c_2.a_2("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("icon_path", new z2.c_2.a_2("icon_path", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                z2.c_2 expected = new z2.c_2("downloads", hashMap, hashSet, hashSet2);
                // The expected description is compared with the one z2.c_2.b_2.a returns for this
                // database and the `downloads` table name.
                z2.c_2 existing = z2.c_2.b_2.a(frameworkSQLiteDatabase, "downloads");
                // On a match the result has no message and true; any difference in columns or
                // types falls through to the failing result.
                if (expected.equals(existing)) {
                    return new g_2.b_2(null, true);
                }
                // The message names the entity class and prints both layouts so the mismatched
                // column can be found.
                return new g_2.b_2("downloads(mozilla.components.feature.downloads.db.DownloadEntity).\n Expected:\n" + expected + "\n Found:\n" + existing, false);
            }
        }, "75cf608f395366a5257e844e44668fb6", "7a52d3064c89bfeb65fcb11aa08e7c45");
        Context context = configuration.a;
        D7.g_2.e(context, "context");
        // The helper is handed to the factory in configuration.c together with the checked context
        // and configuration.b.
        return configuration.c.a(new B2.b_2.b_3(context, configuration.b, openHelper));
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        // The map argument is ignored and the returned list is empty, so no automatic migrations
        // are applied.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // DownloadDao maps to an empty list, meaning it requires no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(DownloadDao.class, Collections.emptyList());
        return hashMap;
    }
}
