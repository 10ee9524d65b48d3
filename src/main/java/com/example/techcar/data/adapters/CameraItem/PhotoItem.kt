package com.example.techcar.data.adapters.CameraItem

import java.util.UUID

/**
 * Immutable photo record whose id is a fresh random UUID string for each instance unless one is
 * passed in.
 */
data class PhotoItem (
    val id: String = UUID.randomUUID().toString(),
    val imageId : Int,
    val imagePath : String,
    val uniQueId: String,
    val name : String
)
