package com.example.techcar.data.api.Photo

import kotlinx.serialization.Serializable

/**
 * How many photos of a case the server holds, and their unique ids (on_disk), so the upload can
 * skip them.
 */
@Serializable
data class UploadStatusResponse(
    val count: Int = 0,
    val on_disk: List<String> = emptyList()
)
