/*
 * Wraps a function as a LiveData Observer of Unit, passing each emitted value straight to it.
 */
package com.example.techcar.ui.Camera

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CaseCameraObserver(private val function : (p0 : Unit?) -> Unit?) : Observer<Unit>,
    FunctionAdapter {

    /**
     * Equality and hash both follow the wrapped function, so two adapters around the same function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Unit) {
        function(value)
    }
}
