/*
 * Serializable request listing photo ids to confirm; checksums and is_insured default to empty and
 * 0 when omitted.
 */
package com.example.techcar.data.api.Photo

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmUploadRequest(
    val photo_ids: List<String>,
    val checksums: Map<String, String> = emptyMap(),  // checksums[photoId]
    val is_insured: Int = 0
)
