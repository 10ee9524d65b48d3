/*
 * Returns the activity's default ViewModelProvider.Factory, read anew on each call, as a
 * zero-argument function object.
 */
package com.example.techcar.ui.Camera

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactoryProducer10(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
