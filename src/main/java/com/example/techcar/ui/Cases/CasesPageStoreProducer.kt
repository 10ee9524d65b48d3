/*
 * Supplies the ViewModelStore for creating a view model by returning the activity's own store on
 * each call.
 */
package com.example.techcar.ui.Cases

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CasesPageStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
