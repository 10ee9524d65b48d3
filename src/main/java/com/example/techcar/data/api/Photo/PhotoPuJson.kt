/*
 * Serializable pair of a string id and an option, both required and non-null.
 */
package com.example.techcar.data.api.Photo

import kotlinx.serialization.Serializable

@Serializable
data class PhotoPuJson(
    val id: String,
    val option: String
)
