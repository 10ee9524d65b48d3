/*
 * Declares the events a camera item row reports to its host. The dialog, state-change and dropdown
 * handlers are required; the click handlers have empty default bodies, so implementers may ignore
 * them.
 */
package com.example.techcar.utility.Adapters.Interfaces

import com.example.techcar.data.adapters.CameraItem.CameraItem

interface CameraItemCallback {
    fun showConfirmationDialog(cameraItem: CameraItem, position: Int, isChecked: Boolean)
    fun onCameraItemPhotoClick(cameraItem: CameraItem, position: Int) {}
    fun onCameraItemClick(cameraItem: CameraItem, position: Int) {}
    fun onCameraItemGaleryClick(cameraItem: CameraItem, position: Int) {}
    fun onExpandedClick(cameraItem: CameraItem, position: Int) {}
    fun onDataChanged(cameraItem: CameraItem, position: Int, isChecked: Boolean)
    fun onDropDownClick(cameraItem: CameraItem, selectedValue: String, position: Int)
}
