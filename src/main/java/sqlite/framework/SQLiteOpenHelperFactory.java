/*
 * Builds a framework-backed SupportSQLiteOpenHelper, passing only the configuration's context,
 * name and callback; other configuration fields are not forwarded.
 */
package sqlite.framework;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import org.jetbrains.annotations.NotNull;

public final class SQLiteOpenHelperFactory {

    @NotNull
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback);
    }

}
