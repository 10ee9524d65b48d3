package com.example.techcar.services.config

/**
 * DataRetentionConfig - configuration of data retention periods and cleanup worker intervals
 */
object DataRetentionConfig {

    // === Photo Storage ===
    /** Photo retention - 2 days */
    const val PHOTOS_RETENTION_DAYS = 2
    /**
     * The 24L literal makes the product Long, so it cannot overflow Int: 2 days gives 172,800,000
     * ms.
     */
    val PHOTOS_RETENTION_MS = PHOTOS_RETENTION_DAYS * 24L * 60 * 60 * 1000

    // === Database Records ===
    /** Reassigned cases retention in database - 10 days */
    const val CASES_REASSIGNED_RETENTION_DAYS = 10
    /**
     * 10 days gives 864,000,000 ms.
     */
    val CASES_REASSIGNED_RETENTION_MS = CASES_REASSIGNED_RETENTION_DAYS * 24L * 60 * 60 * 1000

    // === Cache Storage ===
    /** Image cache retention - 7 days */
    const val CACHE_RETENTION_DAYS = 7
    val CACHE_RETENTION_MS = CACHE_RETENTION_DAYS * 24L * 60 * 60 * 1000

    // === Call Log ===
    /** Call history retention - 30 days */
    const val CALL_LOG_RETENTION_DAYS = 30
    /**
     * 30 days gives 2,592,000,000 ms, more than Int.MAX_VALUE, so the Long arithmetic is required
     * here.
     */
    val CALL_LOG_RETENTION_MS = CALL_LOG_RETENTION_DAYS * 24L * 60 * 60 * 1000

    // === Worker Intervals ===
    /** Main cleanup worker interval - 6 hours */
    const val MAIN_CLEANUP_WORKER_INTERVAL_HOURS = 6L

    /** Cleanup worker interval in minutes - 15 minutes */
    const val CLEANUP_WORKER_INTERVAL_MINUTES = 15L

    // === Vehicle Documents Cache ===
    /** Vehicle documents cache validity - 7 days */
    const val VEHICLE_DOCS_CACHE_VALIDITY_DAYS = 7
    val VEHICLE_DOCS_CACHE_VALIDITY_MS = VEHICLE_DOCS_CACHE_VALIDITY_DAYS * 24L * 60 * 60 * 1000
}
