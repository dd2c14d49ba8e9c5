package app.viewmodel;

import androidx.lifecycle.V_2;

import c7.l;

/**
 * Holds the ViewModel class and a factory lambda that builds it from creation extras.
 *
 * @param <T> The ViewModel type.
 */
public final class ViewModelInitializer<T extends V_2> {
    public final k7.d_2<T> viewModelClass;
    public final l<CreationExtrasMap, T> initializer;

    public ViewModelInitializer(k7.d_2<T> viewModelClass, l<? super CreationExtrasMap, ? extends T> initializer) {

        super();
        this.viewModelClass = viewModelClass;
        this.initializer = (l<CreationExtrasMap, T>) (l) initializer;
    }
}
