/*
 * Holds a deserialized file-list reply, where count falls back to zero and message to null when
 * they are absent.
 */
package com.example.techcar.data.api.Files

import kotlinx.serialization.Serializable

@Serializable
data class FilesListResponse(
    val success: Boolean,
    val data: List<FileInfo>,
    val count: Int = 0,
    val message: String? = null
)
