package app.di;

import androidx.lifecycle.V_2;
import androidx.lifecycle.X_2;

import app.functions.Producer;

/**
 * Each b call builds a new StoreViewModel around a fresh store from the producer. modelClass is
 * not consulted.
 */
public final class StoreFactory<T extends mozilla.components.lib.state.a_2<?, ?>> implements X_2 {
    public final Producer<T> storeSupplier;

    public StoreFactory(Producer<? extends T> producer) {
        // The unchecked cast only changes the generic type; produce results are then used as T.
        this.storeSupplier = (Producer<T>) (Producer) producer;
    }

    @Override
    public final <VM extends V_2> VM b(Class<VM> modelClass) {
        return (VM) new StoreViewModel<>(this.storeSupplier.produce());
    }
}
