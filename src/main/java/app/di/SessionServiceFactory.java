package app.di;

import kotlin.jvm.functions.Function0;

/**
 * type 0 builds the session object and any other value builds the context-menu object, both from
 * the owner's store. Every invoke call makes a new instance.
 */
public final class SessionServiceFactory implements Function0 {
    public final int type;
    public final ComponentRegistry owner;

    public SessionServiceFactory(ComponentRegistry componentRegistry, int type) {
        this.type = type;
        this.owner = componentRegistry;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new mozilla.components.feature.session.SessionUseCases(this.owner.store);
            default:
                return new mozilla.components.feature.contextmenu.ContextMenuUseCases(this.owner.store);
        }
    }
}
