/*
 * Decodes one file's JSON record, mapping snake_case keys such as file_id onto properties.
 */
package com.example.techcar.data.api.Files

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing file_size key decodes as null.
 */
@Serializable
data class FileContentData(
    @SerialName("file_id") val fileId: Int,
    @SerialName("file_name") val fileName: String,
    @SerialName("mime_type") val mimeType: String,
    val content: String,
    @SerialName("file_size") val fileSize: Long? = null
)
