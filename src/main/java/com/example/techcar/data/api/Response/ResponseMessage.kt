/*
 * Serializable response body; its JSON "status" value is decoded into success.
 */
package com.example.techcar.data.api.Response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseMessage(
    @SerialName("status")
    val success: String?
)
