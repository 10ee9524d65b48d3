/*
 * Closes the export progress dialog, then reports an export result in a long toast: the exported
 * count and path on success, or the error message on failure.
 */
package com.example.techcar.ui.Main.AdminArea

internal fun AdminArea.showExportResult(
    progressDialog: android.app.ProgressDialog,
    result: com.example.techcar.services.export.PhotoExportManager.ExportResult
) {
    progressDialog.dismiss()
    when (result) {
        is com.example.techcar.services.export.PhotoExportManager.ExportResult.Success ->
            android.widget.Toast.makeText(this, "Exportovaných ${result.exportedCount} fotografií do ${result.path}", android.widget.Toast.LENGTH_LONG).show()
        is com.example.techcar.services.export.PhotoExportManager.ExportResult.Error ->
            android.widget.Toast.makeText(this, "Chyba: ${result.message}", android.widget.Toast.LENGTH_LONG).show()
        is com.example.techcar.services.export.PhotoExportManager.ExportResult.Progress -> {}
    }
}
