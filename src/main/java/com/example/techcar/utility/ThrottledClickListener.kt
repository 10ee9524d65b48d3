package com.example.techcar.utility

import android.view.View

/**
 * ThrottledClickListener - Ochrana proti double-clicks
 * 
 * 🎯 Použitie:
 * ```kotlin
 * button.setOnClickListener(ThrottledClickListener { view ->
 *     // Váš kód
 * })
 * ```
 * 
 * @param intervalMs Minimálny interval medzi kliknutiami (default: 1000ms)
 * @param onClick Callback ktorý sa zavolá pri novom (nie-duplicitnom) kliku
 */
class ThrottledClickListener(
    private val intervalMs: Long = DEFAULT_INTERVAL_MS,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    /**
     * Starting at 0 means the very first click always passes, because the current epoch time is
     * far larger than any sensible interval.
     */
    private var lastClickTime: Long = 0

    companion object {
        const val DEFAULT_INTERVAL_MS = 1000L
    }

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Clicks inside the window are dropped, not queued. The window restarts only on an
        // accepted click: with 1000 ms, clicks at 0, 600 and 1100 ms run the callback at 0 and
        // 1100.
        if (currentTime - lastClickTime >= intervalMs) {
            lastClickTime = currentTime
            onClick.invoke(v)
        }
    }
}
