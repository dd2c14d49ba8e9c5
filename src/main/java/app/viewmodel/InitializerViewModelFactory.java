/*
 * Builds a view model by looking up, among a fixed set of initializers, the first one registered
 * for the requested class. That initializer's stored value is then invoked with the creation
 * extras. If no initializer matches, if the match has no stored value, or if the invocation yields
 * null, the factory throws IllegalArgumentException instead of returning.
 */
package app.viewmodel;

import androidx.lifecycle.V_2;
import androidx.lifecycle.X_2;

import c7.l;

import java.util.Arrays;

public final class InitializerViewModelFactory implements X_2 {
    /**
     * The varargs array is kept as passed. The order of its entries decides which initializer wins
     * when several entries share a class.
     */
    public final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
        this.initializers = initializers;
    }

    @Override
    public final V_2 c(Class modelClass, InitialCreationExtras extras) {
        // The requested Java class is converted by Cb.d_2.v into the same type that viewModelClass
        // holds, so the equality check below compares values of one type.
        k7.d_2 modelKClass = Cb.d_2.v(modelClass);
        ViewModelInitializer<?>[] initializers = this.initializers;
        // The scan runs over a copy that keeps the original order.
        ViewModelInitializer[] candidates = Arrays.copyOf(initializers, initializers.length);

        // First initializer registered for the requested class, if any.
        ViewModelInitializer initializer = null;
        // The scan is linear and stops at the first match. Later entries for the same class are
        // never used.
        for (ViewModelInitializer candidate : candidates) {
            if (candidate.viewModelClass.equals(modelKClass)) {
                initializer = candidate;
                break;
            }
        }

        V_2 result = null;
        // A missing initializer and an initializer with a null stored value both leave result null
        // and end in the exception below.
        if (initializer != null) {
            l factory = initializer.initializer;
            if (factory != null) {
                result = (V_2) factory.q(extras);
            }
        }

        // A null value produced by the initializer is treated the same as no initializer at all.
        if (result == null) {
            String message = "No initializer set for given class " + modelKClass.t();
            throw new IllegalArgumentException(message.toString());
        }
        return result;
    }

}
