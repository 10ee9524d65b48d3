/*
 * Moves the progress dialog's bar to the number of photos uploaded so far.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog

internal fun showUploadProgress(progressDialog: ProgressDialog, uploadedCount: Int) {
    progressDialog.setProgress(uploadedCount)
}
