/*
 * Holds the schema steps that take the download table from version 1 up to version 10, one
 * Migration object per step, each exposed as a shared static instance. Every step only adds
 * columns with ALTER TABLE, so existing rows are kept and receive each new column's default. Once
 * registered, Room runs the steps in version order for a database that is behind, so a version 4
 * database opened at version 10 runs the 4 to 5 step through the 9 to 10 step in turn. The added
 * columns are ones the download reader maps into DownloadEntity.
 */
package app.providers;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DownloadMigrations {

    /**
     * Each step object holds no state, so one shared instance per step is enough; the version pair
     * passed to super is what Room matches against the stored and target versions.
     */
    public static final Migration1To2 migration1To2 = new Migration1To2();
    public static final Migration2To3 migration2To3 = new Migration2To3();
    public static final Migration3To4 migration3To4 = new Migration3To4();
    public static final Migration4To5 migration4To5 = new Migration4To5();
    public static final Migration5To6 migration5To6 = new Migration5To6();
    public static final Migration6To7 migration6To7 = new Migration6To7();
    public static final Migration7To8 migration7To8 = new Migration7To8();
    public static final Migration8To9 migration8To9 = new Migration8To9();
    public static final Migration9To10 migration9To10 = new Migration9To10();

    private static class Migration1To2 extends Migration {

        public Migration1To2() {
            super(1, 2);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            // Nullable text columns default to NULL, so rows written before this step read back as
            // null through the reader's isNull test.
            String BS_ALTER = "ALTER TABLE download ADD COLUMN referrerUrl TEXT DEFAULT NULL";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }

    private static class Migration2To3 extends Migration {

        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            // A NOT NULL column added to a table that may already hold rows needs a default, which
            // every existing row receives.
            String BS_ALTER = "ALTER TABLE download ADD COLUMN `connectionCount` INTEGER NOT NULL DEFAULT `0`";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }

    private static class Migration3To4 extends Migration {

        public Migration3To4() {
            super(3, 4);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            // Unlike the other flags, this default is 1, so a download stored before this step
            // reads back with supportsResume true.
            String BS_ALTER = "ALTER TABLE download ADD COLUMN `supportsResume` INTEGER NOT NULL DEFAULT `1`";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }

    private static class Migration4To5 extends Migration {

        public Migration4To5() {
            super(4, 5);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            // Each ALTER adds a single column, since SQLite's ALTER TABLE ADD COLUMN takes only
            // one column per statement, so a step adding two columns runs two statements.
            String BS_ALTER = "ALTER TABLE download ADD COLUMN `searchTerms` TEXT DEFAULT NULL";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
            BS_ALTER = "ALTER TABLE download ADD COLUMN `searchTerms2` TEXT DEFAULT NULL";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }

    private static class Migration5To6 extends Migration {

        public Migration5To6() {
            super(5, 6);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            String BS_ALTER = "ALTER TABLE download ADD COLUMN `appName` TEXT DEFAULT NULL";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
            BS_ALTER = "ALTER TABLE download ADD COLUMN `appPackageName` TEXT DEFAULT NULL";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
            BS_ALTER = "ALTER TABLE download ADD COLUMN `appRemindCount` INTEGER NOT NULL DEFAULT `0`";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
            // The reader turns appIsInstalled into a boolean, so rows from before this step read
            // as false.
            BS_ALTER = "ALTER TABLE download ADD COLUMN `appIsInstalled` INTEGER NOT NULL DEFAULT `0`";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }

    private static class Migration6To7 extends Migration {

        public Migration6To7() {
            super(6, 7);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            String BS_ALTER = "ALTER TABLE download ADD COLUMN `fromByAppSearch` INTEGER NOT NULL DEFAULT `0`";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }

    private static class Migration7To8 extends Migration {

        public Migration7To8() {
            super(7, 8);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            // Stored as INTEGER and read back with getLong, so a 64-bit millisecond count fits.
            String BS_ALTER = "ALTER TABLE download ADD COLUMN `downloadDurationMillis` INTEGER NOT NULL DEFAULT `0`";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }

    private static class Migration8To9 extends Migration {

        public Migration8To9() {
            super(8, 9);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            String BS_ALTER = "ALTER TABLE download ADD COLUMN `searchTerms3` TEXT DEFAULT NULL";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
            BS_ALTER = "ALTER TABLE download ADD COLUMN `enterWebSource` INTEGER NOT NULL DEFAULT `0`";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }

    private static class Migration9To10 extends Migration {

        public Migration9To10() {
            super(9, 10);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase downloadSqLiteDatabase) {
            // The highest version any step here reaches is 10.
            String BS_ALTER = "ALTER TABLE download ADD COLUMN `dhSessionId` TEXT DEFAULT NULL";
            downloadSqLiteDatabase.execSQL(BS_ALTER);
        }
    }
}
