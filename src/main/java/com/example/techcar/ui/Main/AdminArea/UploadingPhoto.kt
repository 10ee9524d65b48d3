package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import java.io.File
import kotlin.jvm.internal.Ref

private fun showUploadingPhoto(progressDialog: ProgressDialog, index: Int, tempFiles: List<File>, uploadedCount: Ref.IntRef) {
    progressDialog.setMessage("Nahrávam ${index + 1}/${tempFiles.size} na GDrive...")
    // Bar shows photos already uploaded, so it trails the one-based counter in the message.
    progressDialog.setProgress(uploadedCount.element)
}
