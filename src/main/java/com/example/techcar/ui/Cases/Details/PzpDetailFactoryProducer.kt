/*
 * Supplies the ViewModelProvider.Factory for creating a view model by returning the activity's
 * default factory on each call.
 */
package com.example.techcar.ui.Cases.Details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PzpDetailFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
