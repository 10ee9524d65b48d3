/*
 * Wraps a Kotlin function as a lifecycle Observer, passing each value to it and exposing it as the
 * function delegate that equality compares.
 */
package com.example.techcar.ui.Main.AdminArea

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter<T>(private val onChanged: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = onChanged.invoke(value)

    override fun getFunctionDelegate(): Function<*> = onChanged

    // Adapters wrapping the same function are equal, so removeObserver finds them
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * Hashes the wrapped function so that equal adapters share a hash code.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
