package app.di;

import androidx.lifecycle.V_2;
import androidx.lifecycle.X_2;

import kotlin.jvm.functions.Function0;

/**
 * Each b call builds a new StoreViewModel around a fresh store from the producer. modelClass is
 * not consulted.
 */
public final class StoreFactory<T extends mozilla.components.lib.state.a_2<?, ?>> implements X_2 {
    public final Function0<T> storeSupplier;

    public StoreFactory(Function0<? extends T> producer) {
        // The unchecked cast only changes the generic type; invoke results are then used as T.
        this.storeSupplier = (Function0<T>) (Function0) producer;
    }

    @Override
    public final <VM extends V_2> VM b(Class<VM> modelClass) {
        return (VM) new StoreViewModel<>(this.storeSupplier.invoke());
    }
}
