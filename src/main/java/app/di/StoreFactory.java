package app.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/**
 * Each create call builds a new StoreViewModel around a fresh store from the producer. modelClass is
 * not consulted.
 */
public final class StoreFactory<T extends mozilla.components.lib.state.Store<?, ?>> implements ViewModelProvider.Factory {
    public final Function0<T> storeSupplier;

    public StoreFactory(Function0<? extends T> producer) {
        // The unchecked cast only changes the generic type; invoke results are then used as T.
        this.storeSupplier = (Function0<T>) (Function0) producer;
    }

    @Override
    public final <VM extends ViewModel> VM create(Class<VM> modelClass) {
        return (VM) new StoreViewModel<>(this.storeSupplier.invoke());
    }
}
