/*
 * Immutable record of optional start and stop strings, optional coordinate pairs, and a required
 * full-time string.
 */
package com.example.techcar.data.Timer

data class TimerData(
    val startTime: String?,
    val stopTime: String?,
    val locationStart: Pair<Double, Double>?,
    val locationEnd: Pair<Double, Double>?,
    val fullTime: String
)
