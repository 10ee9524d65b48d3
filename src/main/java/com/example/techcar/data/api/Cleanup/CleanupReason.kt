/*
 * Groups compile-time string constants for cleanup reasons; each value spells out exactly its own
 * constant's name, so the stored text matches the identifier used in code.
 */
package com.example.techcar.data.api.Cleanup

/**
 * Reasons for cleanup
 */
object CleanupReason {
    const val UPLOAD_COMPLETE = "UPLOAD_COMPLETE"
    const val SYNCED_AND_EXPIRED = "SYNCED_AND_EXPIRED"
    const val RETENTION_EXPIRED = "RETENTION_EXPIRED"
    const val EMERGENCY = "EMERGENCY"
    const val CASE_REASSIGNED = "CASE_REASSIGNED"
    const val ORPHANED = "ORPHANED"
    const val USER_REQUEST = "USER_REQUEST"
}
