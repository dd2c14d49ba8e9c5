package com.talvono.browser.oversea.browser

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class BaseBrowserFragment {
    /**
     * Wrapper around observer functions that also implements FunctionAdapter,
     * so that two wrappers of the same function are equal.
     */
    class BaseBrowserFragmentObserver<T>(
        private val function: (T) -> Unit,
    ) : Observer<T>, FunctionAdapter {

        override val functionDelegate: Function<*> get() = function
        override fun onChanged(value: T) = function(value)

        /**
         * Equal to any Observer that is also a FunctionAdapter wrapping the same function, so a
         * new wrapper matches and removes the one registered earlier.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                    other is FunctionAdapter &&
                    function == other.functionDelegate
        }

        /**
         * Hashes by the wrapped function so that equal wrappers hash alike.
         */
        override fun hashCode() = function.hashCode()
    }
}
