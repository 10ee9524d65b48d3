/*
 * Wraps a nullable list of nullable Data entries for kotlinx.serialization.
 */
package com.example.techcar.data.api.Descriptions

import com.example.techcar.data.api.Data
import kotlinx.serialization.Serializable

@Serializable
data class Descriptions(
    val data:List<Data?>?
)
