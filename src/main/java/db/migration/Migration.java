/*
 * Describes one schema step from startVersion to endVersion; subclasses put that step's changes in
 * migrate, which receives the database.
 */
package db.migration;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public abstract class Migration {
    public final int endVersion;
    public final int startVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(FrameworkSQLiteDatabase frameworkSQLiteDatabase);
}
