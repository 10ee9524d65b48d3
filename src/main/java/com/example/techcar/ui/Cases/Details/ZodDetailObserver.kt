package com.example.techcar.ui.Cases.Details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Equality and hash follow the wrapped function, so wrappers of the same function match.
class ZodDetailObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Any observer that is also a FunctionAdapter around the same function is equal, so
         * removing an observer with a fresh wrapper still finds the original.
         */
        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

        /**
         * The hash matches equals by using only the delegate.
         */
        override fun hashCode(): Int = getFunctionDelegate().hashCode()

        override fun onChanged(value: Any?) {
            function(value)
        }
    }
