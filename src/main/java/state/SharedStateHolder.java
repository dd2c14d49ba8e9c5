package state;

/**
 * Null until assigned; volatile makes the assigned reference visible to all threads.
 */
public final class SharedStateHolder {

    // Shared instance, visible across threads once set.
    public static volatile SharedState instance;

}
