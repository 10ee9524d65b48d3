/*
 * Serializable photo verification result; each field's default fills in any key that is missing
 * from the decoded JSON.
 */
package com.example.techcar.data.api.Photo

import kotlinx.serialization.Serializable

@Serializable
data class PhotoVerificationResponse(
    val verified: Boolean = false,
    val photo_count: Int = 0,
    val photo_names: List<String> = emptyList()
)
