package com.example.techcar.Watchers

/**
 * Durations here are plain Long values; their units follow each name.
 */
object WatcherConfig {

    val workerFrequencyMinutes = 15L // Check every 15 minutes
    val FOLDER_EXPIRY_DAYS = 2L
}
