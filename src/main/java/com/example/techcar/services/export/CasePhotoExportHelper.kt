/*
 * Exports the stored photos of one case (PU) to the Downloads folder, after the user confirms.
 * exportPhotosForCase loads the photos through loadPhotosForCase on the IO dispatcher and then, on
 * the main thread, shows either a toast or a confirmation dialog. The dialog's positive button
 * calls performExport, which shows a progress dialog while PhotoExportManager.exportToDownloads
 * runs, then reports the returned result. All coroutines run in the activity's lifecycleScope, so
 * they are cancelled when the activity is destroyed.
 */
package com.example.techcar.services.export

import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.Photo.PhotoRepository
import com.example.techcar.ui.Main.AdminArea.Data.PhotoGalleryItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pomocná trieda pre export fotografií jedného prípadu cez Downloads.
 */
object CasePhotoExportHelper {
    private const val TAG = "CasePhotoExport"

    fun exportPhotosForCase(activity: AppCompatActivity, puId: Int) {
        activity.lifecycleScope.launch {
            val photos = loadPhotosForCase(activity, puId)

            withContext(Dispatchers.Main) {
                // An empty list covers both a case with no photos and a failed load, since
                // loadPhotosForCase returns an empty list on any exception.
                if (photos.isEmpty()) {
                    Toast.makeText(activity, "Žiadne fotografie na export", Toast.LENGTH_SHORT).show()
                    return@withContext
                }
                AlertDialog.Builder(activity)
                    .setTitle("Export fotografií")
                    .setMessage("Exportovať ${photos.size} fotografií pre PU $puId do priečinka Downloads?")
                    .setPositiveButton("Exportovať") { _, _ -> performExport(activity, puId, photos) }
                    .setNegativeButton("Zrušiť", null)
                    .show()
            }
        }
    }

    fun performExport(activity: AppCompatActivity, puId: Int, photos: List<PhotoGalleryItem>) {
        // The dialog cannot be cancelled, so it stays up until the result block dismisses it; max
        // equals the photo count, so for 10 photos the bar spans 0 to 10.
        val progressDialog = ProgressDialog(activity).apply {
            setTitle("Export do Downloads")
            setMessage("Exportujem fotografie...")
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            max = photos.size
            setCancelable(false)
            show()
        }

        // A new manager is created for each export, so no state is carried between exports.
        val exportManager = PhotoExportManager(activity)

        activity.lifecycleScope.launch {
            val result = exportManager.exportToDownloads(
                puId,
                photos,
                object : PhotoExportManager.ExportProgressCallback {
                    override fun onProgress(current: Int, total: Int) {
                        // The thread that calls this callback is not set here, so the progress
                        // update is posted to the UI thread.
                        activity.runOnUiThread { progressDialog.progress = current }
                    }
                    // Completion is not handled here; the outcome is taken from exportToDownloads'
                    // return value below.
                    override fun onComplete(result: PhotoExportManager.ExportResult) {}
                }
            )

            withContext(Dispatchers.Main) {
                // The dialog is dismissed before the result toast, whichever result arrives.
                progressDialog.dismiss()
                // Only Success and Error show a message; Progress is never returned as the result.
                when (result) {
                    is PhotoExportManager.ExportResult.Success -> Toast.makeText(
                        activity,
                        "Exportovaných ${result.exportedCount} fotografií do ${result.path}",
                        Toast.LENGTH_LONG
                    ).show()
                    is PhotoExportManager.ExportResult.Error -> Toast.makeText(
                        activity,
                        "Chyba: ${result.message}",
                        Toast.LENGTH_LONG
                    ).show()
                    is PhotoExportManager.ExportResult.Progress -> {}
                }
            }
        }
    }

    suspend fun loadPhotosForCase(activity: AppCompatActivity, puId: Int): List<PhotoGalleryItem> {
        // The database query runs on IO and the result is returned to the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val db = LocalDatabase.getDatabase(activity)
                val repository = PhotoRepository(db.photoDao())
                // Each database row is reduced to the four fields the gallery item needs.
                repository.getPhotosByPuId(puId).map {
                    PhotoGalleryItem(
                        puId = it.puId,
                        uri = it.uri,
                        name = it.name,
                        photoName = it.photoName
                    )
                }
            } catch (e: Exception) {
                // The failure is only logged; callers see an empty list, not the exception.
                Log.e(TAG, "Failed to load photos for PU $puId", e)
                emptyList()
            }
        }
    }
}
