/*
 * Supplies ViewModel creation extras from the given producer, or the activity's default extras
 * when no producer is passed.
 */
package com.example.techcar.ui.Cases.Details

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
        override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
