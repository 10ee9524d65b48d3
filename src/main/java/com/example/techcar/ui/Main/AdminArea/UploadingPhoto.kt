/*
 * Shows the one-based position of the file being uploaded, so index 2 of 4 temp files shows 3/4,
 * and moves the bar to the uploaded count.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import java.io.File

internal fun showUploadingPhoto(progressDialog: ProgressDialog, index: Int, tempFiles: List<File>, uploadedCount: Int) {
    progressDialog.setMessage("Nahrávam ${index + 1}/${tempFiles.size} na GDrive...")
    progressDialog.setProgress(uploadedCount)
}
