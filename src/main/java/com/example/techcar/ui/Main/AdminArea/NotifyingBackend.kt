/*
 * Replaces the progress dialog's text while the backend is being notified.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog

internal fun showNotifyingBackend(progressDialog: ProgressDialog) {
    progressDialog.setMessage("Oznamujem backendu...")
}
