/*
 * Decodes a reply whose file list, and each entry in it, may be null.
 */
package com.example.techcar.data.api.Response

import kotlinx.serialization.Serializable

@Serializable
data class PhotoResponse(
    val files: List<String?>?,
    val range: String
)
