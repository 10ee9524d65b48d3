/*
 * Sets the dialog message to a one-based batch label, so index 0 of 3 batches reads 1/3, and moves
 * the progress bar to the uploaded count.
 */
package com.example.techcar.ui.Main.AdminArea

internal fun showEmergencyUploadBatch(
    progressDialog: android.app.ProgressDialog,
    batchIndex: Int,
    totalBatches: Int,
    uploadedCount: Int
) {
    progressDialog.setMessage("Nahrávam dávku ${batchIndex + 1}/$totalBatches...")
    progressDialog.progress = uploadedCount
}
