package app.settings2;

import app.browser.ComponentSupplier;
import app.browser.LazyProvider;
import app.datasource.ValueFactory;
import kotlin.Lazy;

/**
 * Static holders for three Lazy values built from the given factories.
 */
public final class LazyDefaults {

    public static final Lazy factoryLazy = kotlin.LazyKt.lazy(new ValueFactory(11));

    public static final Lazy providerLazy = kotlin.LazyKt.lazy(new LazyProvider(9));

    public static final Lazy supplierLazy = kotlin.LazyKt.lazy(new ComponentSupplier(6));

    // The app's database names, which the settings' stop-service step deletes.
    public static final Lazy<java.util.Set<String>> databaseNames = supplierLazy;
}
