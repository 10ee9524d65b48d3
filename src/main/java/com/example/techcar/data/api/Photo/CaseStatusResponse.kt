/*
 * Holds a deserialized case status reply and reads the JSON key pu_id into puId, with both fields
 * required.
 */
package com.example.techcar.data.api.Photo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CaseStatusResponse(
    val status: String,
    @SerialName("pu_id") val puId: String
)
