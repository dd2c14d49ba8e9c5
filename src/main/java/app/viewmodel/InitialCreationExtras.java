package app.viewmodel;

/**
 * Creation extras that start out as a copy of the given initial extras.
 */
public final class InitialCreationExtras extends CreationExtrasMap {
    public InitialCreationExtras(int marker) {
        this(CreationExtrasMap.Defaults.instance);
    }

    public InitialCreationExtras(CreationExtrasMap initialExtras) {

        super();
        this.map.putAll(initialExtras.map);
    }
}
