/*
 * Passes photo-export progress to a progress dialog, posting each update through runOnUiThread so
 * onProgress can be called from any thread.
 */
package com.example.techcar.ui.Main.AdminArea

class ExportProgressDialogCallback(
    private val area: AdminArea,
    private val progressDialog: android.app.ProgressDialog
) : com.example.techcar.services.export.PhotoExportManager.ExportProgressCallback {
    override fun onProgress(current: Int, total: Int) {
        area.runOnUiThread { progressDialog.progress = current }
    }
    /**
     * Has no effect, so this callback never dismisses the dialog.
     */
    override fun onComplete(result: com.example.techcar.services.export.PhotoExportManager.ExportResult) {}
}
