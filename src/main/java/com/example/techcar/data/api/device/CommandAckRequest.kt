/*
 * Models a command acknowledgement serialized as JSON by kotlinx.serialization.
 */
package com.example.techcar.data.api.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The result field accepts any JSON value; result and error_message default to null.
 */
@Serializable
data class CommandAckRequest(
    val command_id: String,
    val status: String,
    val result: JsonElement? = null,
    val error_message: String? = null
)
