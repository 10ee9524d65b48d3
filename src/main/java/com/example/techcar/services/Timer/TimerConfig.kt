/*
 * Intent action and extra key that TimerService uses to broadcast elapsed time.
 */
package com.example.techcar.services.Timer

object TimerConfig {
    const val TIME_EXTRA = "timeExtra"
    const val TIMER_UPDATE = "timerUpdate"
}
