/*
 * Ends a failed backup by closing the progress dialog, then showing the exception's message in a
 * long toast.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import android.widget.Toast

internal fun showBackupFailed(
    progressDialog: ProgressDialog,
    area: AdminArea,
    it: Exception
) {
    progressDialog.dismiss()
    Toast.makeText(area, "Chyba: ${it.message}", Toast.LENGTH_LONG).show()
}
