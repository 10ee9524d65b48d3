/*
 * Closes the upload progress dialog and reports the upload outcome in a long toast.
 */
package com.example.techcar.ui.Main.AdminArea

internal fun AdminArea.showEmergencyUploadFinished(
    progressDialog: android.app.ProgressDialog,
    failedCount: Int,
    uploadedCount: Int
) {
    progressDialog.dismiss()
    // With 5 uploaded and 0 failed this picks the success text; 5 and 2 gives the mixed text.
    val message = if (failedCount == 0) "Úspešne nahraných $uploadedCount fotografií"
    else "Nahraných $uploadedCount fotografií, zlyhalo: $failedCount"
    android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_LONG).show()
}
