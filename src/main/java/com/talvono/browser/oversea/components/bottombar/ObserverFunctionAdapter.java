/*
 * Lets a DispatchFunction serve as a LiveData Observer by passing each changed value straight to
 * it. Equality and hash code follow the wrapped function, so two adapters around equal functions
 * match.
 */
package com.talvono.browser.oversea.components.bottombar;

import app.browser.DispatchFunction;

import kotlin.Function;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverFunctionAdapter implements Observer, FunctionAdapter {
    public ObserverFunctionAdapter(DispatchFunction function) {
        this.function = function;
    }

    public final DispatchFunction function;

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // For example, another adapter around the same DispatchFunction is equal to this one,
        // while a plain Observer is not.
        return ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) &&
                this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
