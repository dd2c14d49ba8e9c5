/*
 * Builds one of the core holder's on-disk storages by index: 0 thumbnails, 1 site permissions, any
 * other index downloads, each from the holder's context. Every invoke returns a new object, so
 * sharing depends on the caller wrapping it once.
 */
package app.di;

import com.talvono.browser.oversea.components.storage.DownloadStorage;
import kotlin.jvm.functions.Function0;
import mozilla.components.browser.thumbnails.storage.ThumbnailStorage;

public final class StorageProvider implements Function0 {

    @SuppressWarnings("all")
    public StorageProvider(CoreService registry, int index) {
        this.index = index;
        this.registry = registry;
    }

    public final int index;

    public final CoreService registry;

    @Override
    public final Object invoke() {
        CoreService registry = this.registry;
        switch (index) {
            case 0:
                return new ThumbnailStorage(registry.context);
            case 1:
                return new mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage(registry.context);
            default:
                return new DownloadStorage(registry.context);
        }
    }
}
