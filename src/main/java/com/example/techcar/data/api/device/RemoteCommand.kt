/*
 * Models one decoded remote command and turns its loosely typed params into a key-to-element map.
 */
package com.example.techcar.data.api.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Only command_id and command are required when decoding; the other fields default to null.
 */
@Serializable
data class RemoteCommand(
    val command_id: String,
    val command: String,
    val type: String? = null,
    val params: JsonElement? = null,
    val priority: String? = null,
    val expires_at: String? = null
) {
    // Params come either as a JSON object or as a string holding one.
    fun getParamsAsMap(): Map<String, JsonElement>? {
        // A JSON array falls to the else branch and gives null.
        return when (params) {
            is JsonObject -> params.jsonObject
            is JsonPrimitive -> try {
                Json.parseToJsonElement(params.content).jsonObject
            } catch (e: Exception) {
                // Malformed text, or text such as "5" that is not an object, returns null instead
                // of throwing.
                null
            }
            else -> null
        }
    }
}
