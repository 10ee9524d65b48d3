/*
 * Sets the progress dialog's message to the generic photo-upload text.
 */
package com.example.techcar.ui.Main.AdminArea

internal fun showEmergencyUploadStart(progressDialog: android.app.ProgressDialog) {
    progressDialog.setMessage("Nahrávam fotografie...")
}
