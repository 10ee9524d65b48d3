/*
 * Decodes JSON mapping string keys to Long versions; "versions" has no default, so decoding fails
 * without it.
 */
package com.example.techcar.data.api

import kotlinx.serialization.Serializable

@Serializable
data class VehicleDocumentVersionResponse(
    val versions: Map<String, Long>
)
