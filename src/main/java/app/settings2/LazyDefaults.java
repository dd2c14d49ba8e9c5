package app.settings2;

import app.browser.ComponentSupplier;
import app.browser.LazyProvider;
import app.datasource.ValueFactory;
import app.util.Lazy;

/**
 * Static holders for three Lazy values built from the given factories.
 */
public final class LazyDefaults {

    public static final Lazy factoryLazy = kotlin.a_2.a(new ValueFactory(11));

    public static final Lazy providerLazy = kotlin.a_2.a(new LazyProvider(9));

    public static final Lazy supplierLazy = kotlin.a_2.a(new ComponentSupplier(6));
}
