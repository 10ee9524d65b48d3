/*
 * Updates the progress text with a one-based photo position, so index 0 in a 5-photo gallery shows
 * 1/5.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import com.example.techcar.ui.Main.AdminArea.Data.PuGallery

internal fun showPreparingPhotoCount(progressDialog: ProgressDialog, index: Int, gallery: PuGallery) {
    progressDialog.setMessage("Pripravujem fotografie... ${index + 1}/${gallery.photos.size}")
}
