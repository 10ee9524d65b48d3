package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import kotlin.jvm.internal.Ref

private fun showUploadProgress(progressDialog: ProgressDialog, uploadedCount: Ref.IntRef) {
    // Updates only the bar, keeping whatever message was last set.
    progressDialog.setProgress(uploadedCount.element)
}
