/*
 * Serializable command outcome: status is required, while message, error and details default to
 * null.
 */
package com.example.techcar.Watchers

import kotlinx.serialization.Serializable

@Serializable
data class CommandResult(
    val status: String,
    val message: String? = null,
    val error: String? = null,
    val details: Map<String, String>? = null
)
