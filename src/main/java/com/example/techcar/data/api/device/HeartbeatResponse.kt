/*
 * Heartbeat reply envelope; `data` has no default, so decoding fails if it is absent.
 */
package com.example.techcar.data.api.device

import kotlinx.serialization.Serializable

@Serializable
data class HeartbeatResponse(
    val success: Boolean,
    val message: String? = null,
    val data: HeartbeatData
)
