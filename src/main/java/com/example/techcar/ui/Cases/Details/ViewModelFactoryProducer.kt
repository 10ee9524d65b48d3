/*
 * Wraps an activity as a function that returns its default ViewModelProvider factory on each call.
 */
package com.example.techcar.ui.Cases.Details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }
