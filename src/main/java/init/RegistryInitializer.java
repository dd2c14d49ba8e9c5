package init;

import app.di.ServiceRegistry;
import kotlin.jvm.functions.Function0;

/**
 * The component registry's lazy "initializer" (kind 11). What it builds is not in this tree; nothing
 * reads the field, and reading it fails with that reason.
 */
@SuppressWarnings("rawtypes")
public final class RegistryInitializer implements Function0 {

    public final int kind;

    public final ServiceRegistry registry;

    public RegistryInitializer(int kind, ServiceRegistry registry) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public final Object invoke() {
        throw new IllegalStateException("RegistryInitializer kind " + kind + ": its part is not in this build");
    }
}
