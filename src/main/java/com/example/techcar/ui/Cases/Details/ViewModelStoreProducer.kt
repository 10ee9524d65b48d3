/*
 * Wraps an activity as a function that returns its ViewModelStore on each call.
 */
package com.example.techcar.ui.Cases.Details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = activity.viewModelStore
    }
