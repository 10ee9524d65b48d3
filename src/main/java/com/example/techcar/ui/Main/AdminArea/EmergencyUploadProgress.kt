/*
 * Moves the progress dialog's bar to the number of photos uploaded so far.
 */
package com.example.techcar.ui.Main.AdminArea

internal fun showEmergencyUploadProgress(
    progressDialog: android.app.ProgressDialog,
    uploadedCount: Int
) {
    progressDialog.progress = uploadedCount
}
