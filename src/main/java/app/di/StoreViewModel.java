/*
 * Keeps a state Store inside a ViewModel so that it lives in a fragment's ViewModelStore.
 * obtainStore asks a ViewModelProvider for the model under a fixed key, and StoreFactory builds
 * the model only when none is stored yet.
 */
package app.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class StoreViewModel<T extends mozilla.components.lib.state.Store<?, ?>> extends ViewModel {
    public final T store;

    public static final class Companion {

        public static mozilla.components.lib.state.Store obtainStore(Fragment fragment, Function0 producer) {
            StoreFactory storeFactory = new StoreFactory<>(producer);
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(viewModelStore, storeFactory, fragment.getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(StoreViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // The key depends only on this class, so a fragment holds one StoreViewModel: later
            // calls return the first store and never run their producer.
            return ((StoreViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), StoreViewModel.class)).store;
        }
    }

    public StoreViewModel(T store) {
        super();
        this.store = store;
    }
}
