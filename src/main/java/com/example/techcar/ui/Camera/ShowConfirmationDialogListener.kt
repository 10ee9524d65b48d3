/*
 * Reacts to the delete-photo dialog for one camera item at one adapter position.
 */
package com.example.techcar.ui.Camera

import com.example.techcar.data.adapters.CameraItem.CameraItem
import com.example.techcar.utility.Dialogs.SuccesFailedDialog

class ShowConfirmationDialogListener (
    private val cameraItem: CameraItem,
    private val isChecked: Boolean,
    private val caseCamera: CaseCamera,
    private val position: Int
): SuccesFailedDialog.DeletePhotoDialogListener{
    /**
     * Confirm stores the requested state, redraws the row, then reports it to CaseCamera.
     */
    override fun deletPhotoSuccess() {
        cameraItem.isChecked = isChecked
        caseCamera.cameraAdapter.notifyItemChanged(position)
        caseCamera.onDataChanged(cameraItem, position, isChecked)
    }
    /**
     * Decline restores checked and only redraws, reporting nothing.
     */
    override fun deletPhotoDecline() {
        cameraItem.isChecked = true
        caseCamera.cameraAdapter.notifyItemChanged(position)
    }

}
