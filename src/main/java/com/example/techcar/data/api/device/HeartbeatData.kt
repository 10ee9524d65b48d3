/*
 * Heartbeat reply payload; absent fields decode as no pending commands and a null server time.
 */
package com.example.techcar.data.api.device

import kotlinx.serialization.Serializable

@Serializable
data class HeartbeatData(
    val pending_commands: List<RemoteCommand> = emptyList(),
    val server_time: String? = null
)
