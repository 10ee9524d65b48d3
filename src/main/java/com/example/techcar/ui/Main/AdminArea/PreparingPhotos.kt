/*
 * Sets a general preparing message on the progress dialog, with no count.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog

internal fun showPreparingPhotos(progressDialog: ProgressDialog) {
    progressDialog.setMessage("Pripravujem fotografie...")
}
