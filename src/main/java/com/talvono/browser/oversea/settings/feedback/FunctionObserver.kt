/*
 * Adapts a MultiLambda into a LiveData Observer and forwards each emitted value to it unchanged.
 * Equality and hashing follow the wrapped function, so any observer wrapping the same function
 * compares equal to this one.
 */
package com.talvono.browser.oversea.settings.feedback

import androidx.lifecycle.Observer
import app.browser.callbacks.MultiLambda
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: MultiLambda) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        // Matches only objects that are both Observers and FunctionAdapters whose delegates are
        // equal, which keeps equals consistent with hashCode.
        return (function == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
