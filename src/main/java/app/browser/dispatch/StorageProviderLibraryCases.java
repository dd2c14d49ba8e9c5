/*
 * Builds storage objects on demand from appContext, with kind choosing which one. Two kinds open a
 * Room database as a process-wide singleton, one returns a DAO from BrowserDatabase2, and one
 * returns the app cache directory after making sure it exists. Each call reads appContext, so the
 * same provider can be invoked repeatedly.
 */
package app.browser.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import imaging.CoilDefaults;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import mozilla.components.feature.pwa.db.ManifestDatabase;
import mozilla.components.feature.sitepermissions.db.SitePermissionsDatabase;
import sitepermissions.SitePermissionMigrations;
import com.talvono.browser.oversea.data.database.BrowserDatabase2;
import kotlin.jvm.functions.Function0;

// Library-internal cases of StorageProvider (android-components site permissions and PWA manifest databases, Coil; kind 1: a BrowserDatabase2 DAO under a name the tree lacks); no caller constructs those kinds.
public final class StorageProviderLibraryCases implements Function0 {
    public final int kind;
    public final Context appContext;

    public StorageProviderLibraryCases(Context appContext, int kind) {
        this.kind = kind;
        this.appContext = appContext;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                Context context = appContext;
                // Checking and filling SitePermissionsDatabase.n under the lock on
                // SitePermissionsDatabase.m means two threads calling at once still build only one
                // database.
                synchronized (SitePermissionsDatabase.m) {
                    SitePermissionsDatabase instanceOrCreate;
                    Intrinsics.checkNotNullParameter(context, "context");
                    SitePermissionsDatabase cached = SitePermissionsDatabase.n;
                    if (cached == null) {
                        RoomDatabase.Builder builder =
                                Room.databaseBuilder(context, SitePermissionsDatabase.class, "site_permissions_database");
                        // Room applies these migrations step by step to upgrade an older on-disk
                        // schema. A version step with no migration makes Room fail when the
                        // database is opened.
                        builder.addMigrations(SitePermissionMigrations.migration1);
                        builder.addMigrations(SitePermissionMigrations.migration2);
                        builder.addMigrations(SitePermissionMigrations.migration3);
                        builder.addMigrations(SitePermissionMigrations.migration4);
                        builder.addMigrations(SitePermissionMigrations.migration5);
                        builder.addMigrations(SitePermissionMigrations.migration6);
                        builder.addMigrations(SitePermissionMigrations.migration7);
                        RoomDatabase roomDatabase = builder.build();
                        SitePermissionsDatabase sitePermissionsDatabase = (SitePermissionsDatabase) roomDatabase;
                        SitePermissionsDatabase.n = sitePermissionsDatabase;
                        instanceOrCreate = sitePermissionsDatabase;
                    } else {
                        instanceOrCreate = cached;
                    }
                    return instanceOrCreate;
                }
            case 1:
                return BrowserDatabase2.Companion.getInstance(appContext).getDao();
            case 2:
                Bitmap.Config config = CoilDefaults.bitmapConfig;
                File cacheDir = appContext.getCacheDir();
                // A null cache directory is reported as an IllegalStateException rather than
                // returned.
                if (cacheDir == null) {
                    throw new IllegalStateException("cacheDir == null");
                }
                // The result of mkdirs is not checked, so a directory that already exists is
                // returned as it is.
                cacheDir.mkdirs();
                return cacheDir;
            default:
                Context context3 = appContext;
                ManifestDatabase current;
                // Same build-once pattern as case 0, keyed on ManifestDatabase.m and
                // ManifestDatabase.n, with the two migrations o and p.
                synchronized (ManifestDatabase.m) {
                    Intrinsics.checkNotNullParameter(context3, "context");
                    current = ManifestDatabase.n;
                    if (current == null) {
                        Context context2 = context3;
                        RoomDatabase.Builder builder = Room.databaseBuilder(context2, ManifestDatabase.class, "manifests");
                        builder.addMigrations(ManifestDatabase.o, ManifestDatabase.p);
                        current = (ManifestDatabase) builder.build();
                        ManifestDatabase.n = current;
                    }
                }
                // After the block current is non-null, whether it was cached or just built, so
                // calling p() outside the lock is reached only with a real database.
                return current.p();
        }
    }
}
