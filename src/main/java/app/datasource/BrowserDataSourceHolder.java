/*
 * Keeps one process-wide holder whose BrowserDataSource is created lazily on first access through
 * a DefaultProvider. Callers go through Companion, which builds the holder under a lock on first
 * use and then asks it for the data source.
 */
package app.datasource;

import kotlin.Lazy;

import app.browser.dispatch.DefaultProvider;

import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource;

import kotlin.LazyKt;

public final class BrowserDataSourceHolder {

    public static final Companion Companion = new Companion();

    /**
     * volatile so the unlocked read in getInstance sees a fully built holder.
     */
    public static volatile BrowserDataSourceHolder instance;

    /**
     * LazyKt.lazy uses synchronized mode by default, so the provider runs at most once per holder.
     */
    public final Lazy dataSourceLazy = LazyKt.lazy(new DefaultProvider(4));

    public final BrowserDataSource getDataSource() {
        return (BrowserDataSource) this.dataSourceLazy.getValue();
    }

    public static final class Companion {
        public Companion() {
        }

        // The shared holder's data source.
        public final BrowserDataSource getDataSource() {
            return getInstance().getDataSource();
        }

        // Double-checked locking around the shared instance.
        public final BrowserDataSourceHolder getInstance() {
            BrowserDataSourceHolder instance = BrowserDataSourceHolder.instance;
            if (instance != null) {
                return instance;
            }

            // The re-check under the lock keeps two threads that both passed the first check from
            // creating two holders.
            synchronized (this) {
                BrowserDataSourceHolder instance2 = BrowserDataSourceHolder.instance;
                if (instance2 != null) {
                    return instance2;
                }

                BrowserDataSourceHolder instance3 = new BrowserDataSourceHolder();
                BrowserDataSourceHolder.instance = instance3;

                return instance3;
            }
        }
    }
}
