/*
 * Wraps a Kotlin lambda as a LiveData Observer: each onChanged value is handed straight to the
 * lambda, and both equality and hashing use the wrapped lambda rather than the adapter instance.
 */
package com.example.techcar.services.BackgroundService

internal class ObserverSamAdapter(private val function: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function as kotlin.Function<*>
    }

    /**
     * Two adapters are equal exactly when they wrap equal lambdas, which keeps equals consistent
     * with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return other is androidx.lifecycle.Observer<*> &&
                other is kotlin.jvm.internal.FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
