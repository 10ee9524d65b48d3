/*
 * Closes the upload progress dialog, then shows the exception's message in a long toast.
 */
package com.example.techcar.ui.Main.AdminArea

internal fun AdminArea.showEmergencyUploadFailed(
    progressDialog: android.app.ProgressDialog,
    e: Exception
) {
    progressDialog.dismiss()
    android.widget.Toast.makeText(this, "Chyba: ${e.message}", android.widget.Toast.LENGTH_LONG).show()
}
