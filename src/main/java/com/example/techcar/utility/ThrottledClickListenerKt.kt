@file:JvmName("ThrottledClickListenerKt")

package com.example.techcar.utility

import android.view.View

/**
 * Extension funkcia pre jednoduché nastavenie throttled click listenera
 * 
 * 🎯 Použitie:
 * ```kotlin
 * button.setThrottledClickListener { view ->
 *     // Váš kód
 * }
 * 
 * // S vlastným intervalom
 * button.setThrottledClickListener(500) { view ->
 *     // Váš kód
 * }
 * ```
 */
fun View.setThrottledClickListener(
    intervalMs: Long = ThrottledClickListener.DEFAULT_INTERVAL_MS,
    onClick: (View) -> Unit
) {
    // A new listener is created on every call, so calling this again replaces the old listener and
    // restarts its throttle timing.
    setOnClickListener(ThrottledClickListener(intervalMs, onClick))
}
