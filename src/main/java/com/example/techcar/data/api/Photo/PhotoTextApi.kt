/*
 * Serializable wrapper that holds a list of PhotoPuJson entries under the pu_json key.
 */
package com.example.techcar.data.api.Photo

import kotlinx.serialization.Serializable

@Serializable
data class PhotoTextApi(
    val pu_json: List<PhotoPuJson>
)
