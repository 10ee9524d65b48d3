/*
 * Sets the dialog message to a one-based position among the gallery's photos, so index 0 of 4
 * photos reads 1/4.
 */
package com.example.techcar.ui.Main.AdminArea

import com.example.techcar.ui.Main.AdminArea.Data.PuGallery

internal fun showEmergencyUploadPreparing(
    progressDialog: android.app.ProgressDialog,
    index: Int,
    gallery: PuGallery
) {
    progressDialog.setMessage("Pripravujem fotografie... ${index + 1}/${gallery.photos.size}")
}
