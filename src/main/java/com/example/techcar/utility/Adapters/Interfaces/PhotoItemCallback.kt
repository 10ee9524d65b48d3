/*
 * Reports photo taps and delete-button taps; both handlers do nothing unless overridden.
 */
package com.example.techcar.utility.Adapters.Interfaces

import com.example.techcar.data.adapters.CameraItem.PhotoItem

interface PhotoItemCallback {
    fun onPhotoItemClick(photoItem: PhotoItem) {}
    fun onPhotoDeleteButtonClick(photoItem: PhotoItem, position: Int) {}
}
