/*
 * Returns the activity's ViewModelStore, read anew on every call, as a zero-argument function
 * object.
 */
package com.example.techcar.ui.Camera

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ViewModelStoreProducer2(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
