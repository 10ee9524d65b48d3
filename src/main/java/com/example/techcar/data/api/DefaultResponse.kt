/*
 * Serializable envelope carrying an optional message, a success flag and raw JSON data.
 */
package com.example.techcar.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * data defaults to null when its key is missing from the JSON.
 */
@Serializable
data class DefaultResponse(
    val message: String?,
    val success: Boolean,
    val data: JsonElement? = null
)
