/*
 * Closes the backup progress dialog and reports the outcome in a long toast.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import android.widget.Toast

internal fun showBackupFinished(progressDialog: ProgressDialog, failedCount: Int, uploadedCount: Int, totalSizeMb: Double, area: AdminArea) {
    progressDialog.dismiss()
    val resultText: String?
    if (failedCount == 0) {
        resultText = "Úspešne zálohovaných ${uploadedCount} fotografií na GDrive (${
            String.format("%.1f", totalSizeMb)
        } MB)"
    } else {
        resultText = "Zálohovaných ${uploadedCount} fotografií, zlyhalo: ${failedCount}"
    }
    Toast.makeText(area, resultText, Toast.LENGTH_LONG).show()
}
