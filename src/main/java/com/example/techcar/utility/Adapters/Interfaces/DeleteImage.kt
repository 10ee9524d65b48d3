/*
 * A single required callback that asks the implementer to delete the given photo item.
 */
package com.example.techcar.utility.Adapters.Interfaces

import com.example.techcar.data.adapters.CameraItem.PhotoItem

interface DeleteImage {
    fun deleteImage(photoItem: PhotoItem)
}
