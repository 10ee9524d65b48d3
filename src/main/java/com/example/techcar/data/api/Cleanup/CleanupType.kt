/*
 * Names the cleanup kinds as string constants, each equal to its own name.
 */
package com.example.techcar.data.api.Cleanup

object CleanupType {
    const val AUTOMATIC   = "AUTOMATIC"
    const val MANUAL      = "MANUAL"
    const val PHOTO_UPLOAD = "PHOTO_UPLOAD"
    const val EMERGENCY   = "EMERGENCY"
    const val CASE_CLOSED = "CASE_CLOSED"
}
