package app.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.V_2;
import androidx.lifecycle.a0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import app.viewmodel.ResultItemBinding;

/**
 * ViewModel that keeps one store, so the store lives as long as the fragment's view-model store
 * entry.
 */
public final class StoreViewModel<T extends mozilla.components.lib.state.a_2<?, ?>> extends V_2 {
    public final T store;

    public static final class Companion {

        /**
         * The key depends only on StoreViewModel and not on the store's type, so every store
         * obtained through one fragment's view-model store shares a single key.
         */
        public static mozilla.components.lib.state.a_2 obtainStore(Fragment fragment, Function0 producer) {
            StoreFactory storeFactory = new StoreFactory<>(producer);
            a0_2 viewModelStore = fragment.s();
            ResultItemBinding provider = new ResultItemBinding(viewModelStore, storeFactory, fragment.n());
            KClass modelClass = Reflection.getOrCreateKotlinClass(StoreViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            return ((StoreViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName))).store;
        }
    }

    public StoreViewModel(T store) {
        super();
        this.store = store;
    }
}
