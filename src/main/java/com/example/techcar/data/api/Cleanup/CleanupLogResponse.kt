/*
 * Deserializes a cleanup log result: the JSON key log_id fills logId, and a missing message
 * becomes null.
 */
package com.example.techcar.data.api.Cleanup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CleanupLogResponse(
    @SerialName("log_id") val logId: Long,
    val success: Boolean,
    val message: String? = null
)
