package com.example.techcar.services.config

object UploadConfig {
    // Upload operations
    const val MAX_PARALLEL_BATCHES = 2
    /**
     * Kept separate from MAX_RETRIES (5) and MAX_CASE_RETRIES (3); each counts a different kind of
     * retry.
     */
    const val MAX_AUTO_RETRIES = 3
    const val MAX_RETRIES = 5
    /**
     * The delay between INITIAL_RETRY_DELAY_MS and MAX_RETRY_DELAY_MS is capped at 60 s.
     */
    const val INITIAL_RETRY_DELAY_MS = 2_000L
    const val MAX_RETRY_DELAY_MS = 60_000L
    const val NETWORK_CHECK_INTERVAL_MS = 5_000L
    const val BATCH_SIZE = 3
    /**
     * 180,000 ms is 3 minutes, longer than MUTEX_TIMEOUT_MS, so one upload can outlast a mutex
     * wait.
     */
    const val UPLOAD_TIMEOUT_MS = 180_000L  // 3 minute timeout for upload operations

    // Mutex/Lock timeouts
    /** Timeout pre uvoľnenie Mutex locku (60s) */
    const val MUTEX_TIMEOUT_MS = 60_000L

    /** Timeout pre uvoľnenie Semaphore locku (2 min) */
    const val SEMAPHORE_TIMEOUT_MS = 120_000L

    // Upload interruption threshold
    /** Minimum age for stuck upload detection (30 min) */
    const val STUCK_UPLOAD_MIN_AGE_MINUTES = 30L

    // Retry limits
    /** Max upload retries for a single case */
    const val MAX_CASE_RETRIES = 3
}
