/*
 * Decodes a JSON reply that carries a single integer count.
 */
package com.example.techcar.data.api.Response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCount(
    val count: Int
)
