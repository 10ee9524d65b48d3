/*
 * Wraps a success flag with optional file data and message; absent keys decode as null.
 */
package com.example.techcar.data.api.Files

import kotlinx.serialization.Serializable

@Serializable
data class FileContentResponse(
    val success: Boolean,
    val data: FileContentData? = null,
    val message: String? = null
)
