package com.talvono.browser.oversea.components.bottombar;

import dispatch.StateCallback;

import functions.LambdaFunction;

import androidx.lifecycle.Observer;

import adapters.FunctionHolder;

public final class ObserverFunctionAdapter implements Observer, FunctionHolder {
    public ObserverFunctionAdapter(StateCallback function) {
        this.function = function;
    }

    public final StateCallback function;

    @Override
    public final LambdaFunction<?> getFunction() {
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        return ((obj instanceof Observer) && (obj instanceof FunctionHolder)) &&
                this.function.equals(((FunctionHolder) obj).getFunction());
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
