/*
 * Serializable result sorting photo ids into confirmed, missing and corrupted lists; absent fields
 * decode as empty lists or 0.
 */
package com.example.techcar.data.api.Photo

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmUploadResponse(
    val confirmed: List<String> = emptyList(),
    val missing: List<String> = emptyList(),
    val corrupted: List<String> = emptyList(),
    val total_confirmed: Int = 0
)
