/*
 * Wraps a Kotlin function as a LiveData Observer and passes each changed value to it. Equality and
 * hashing both go through the wrapped function, so two wrappers of the same function compare
 * equal.
 */
package com.example.techcar.ui.Cases

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CasesPageObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(`value`: Any?) {
        function.invoke(`value`)
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter with an equal delegate; any
     * other object gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
