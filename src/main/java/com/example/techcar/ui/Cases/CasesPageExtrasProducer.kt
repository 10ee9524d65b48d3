/*
 * Supplies CreationExtras for creating a view model: it calls the optional extrasProducer first
 * and, when that is absent or returns null, falls back to the activity's default creation extras.
 */
package com.example.techcar.ui.Cases

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CasesPageExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        val invoke = extrasProducer?.invoke()
        return if (invoke != null)
            invoke
        else
            activity.defaultViewModelCreationExtras
    }
}
