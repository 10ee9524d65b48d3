/*
 * Copies a PU's gallery photos into the public Downloads folder under TechCar/PU_{puId}, through
 * MediaStore inserts on Android 10 and newer and through direct file writes on older versions.
 * exportToDownloads runs on the IO dispatcher and passes each photo to one of two per-photo
 * exporters. It counts successes and failures, reports progress through an optional callback, and
 * folds the counts into an ExportResult. Both exporters open their source through
 * getInputStreamFromUri and close it in finally. Failures are logged and turned into false or
 * Error instead of being thrown.
 */
package com.example.techcar.services.export

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.example.techcar.ui.Main.AdminArea.Data.PhotoGalleryItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.copyTo
import kotlin.io.use

/**
 * PhotoExportManager - Export photos to user-accessible Downloads folder
 * Implements MediaStore API for scoped storage compatibility
 */
class PhotoExportManager(
    private val context: Context
) {

    /**
     * TAG labels every Log call here; EXPORT_FOLDER_NAME is the first folder under Downloads for
     * both exporters and the reported path.
     */
    companion object {
        private const val TAG = "PhotoExportManager"
        private const val EXPORT_FOLDER_NAME = "TechCar"
    }

    data class EmergencyUploadInit(
        val puId: Int,
        val photoCount: Int,
        val reason: String,
        val deviceModel: String,
        val androidVersion: String,
        val appVersion: String
    )

    data class EmergencyUploadSession(
        val sessionId: String,
        val expiresAt: String,
        val maxBatchSize: Int
    )

    data class GDriveBackupInit(
        val puId: Int,
        val photoCount: Int,
        val backupType: String = "manual",
        val folderStructure: String = "by_pu"
    )

    data class GDriveBackupSession(
        val sessionId: String,
        val targetFolder: String,
        val expiresAt: String
    )

    /**
     * Export result
     */
    sealed class ExportResult {
        /**
         * exportedCount holds only successCount, and path is the folder reported by
         * exportToDownloads.
         */
        data class Success(val exportedCount: Int, val path: String) : ExportResult()
        /**
         * failedCount stays 0 unless every photo failed, the only branch that passes failCount.
         */
        data class Error(val message: String, val failedCount: Int = 0) : ExportResult()
        data class Progress(val current: Int, val total: Int) : ExportResult()
    }

    /**
     * Progress callback for batch export
     */
    interface ExportProgressCallback {
        /**
         * current is 1-based, so the last call for three photos is onProgress(3, 3).
         */
        fun onProgress(current: Int, total: Int)
        fun onComplete(result: ExportResult)
    }

    /**
     * Export all photos from a PU to Downloads folder
     *
     * @param puId PU identifier
     * @param photos List of photo items to export
     * @param callback Progress callback
     */
    suspend fun exportToDownloads(
        puId: Int,
        photos: List<PhotoGalleryItem>,
        callback: ExportProgressCallback? = null
    ): ExportResult = withContext(Dispatchers.IO) {
        try {
            // An empty list returns before any folder or MediaStore entry is created.
            if (photos.isEmpty()) {
                return@withContext ExportResult.Error("Žiadne fotografie na export")
            }

            var successCount = 0
            var failCount = 0

            // Create export folder structure: Downloads/TechCar/PU_{puId}
            val exportPath = "$EXPORT_FOLDER_NAME/PU_$puId"

            // Each photo has its own try, so one failure or exception does not stop the remaining
            // photos.
            photos.forEachIndexed { index, photo ->
                try {
                    // The API level is checked per photo; Q is API 29, where RELATIVE_PATH in
                    // MediaStore.Downloads is available.
                    val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        exportPhotoMediaStore(puId, photo)
                    } else {
                        exportPhotoLegacy(puId, photo)
                    }

                    if (success) {
                        successCount++
                    } else {
                        failCount++
                    }

                    // This runs only when the exporter returns; if it throws, the catch skips it.
                    // With three photos where the second throws, the calls are onProgress(1, 3)
                    // and onProgress(3, 3).
                    callback?.onProgress(index + 1, photos.size)
                } catch (e: Exception) {
                    Log.e(TAG, "Error exporting photo: ${photo.name}", e)
                    failCount++
                }
            }

            // Partial success still counts as success: five photos with two failures give
            // Success(3, path).
            if (successCount > 0) {
                // On Q and newer the path is a display label relative to Downloads; older versions
                // get the absolute filesystem path.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    "Downloads/$exportPath"
                } else {
                    "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/$exportPath"
                }
                ExportResult.Success(successCount, result)
            } else {
                ExportResult.Error("Export zlyhal pre všetky fotografie", failCount)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Export failed", e)
            ExportResult.Error("Export zlyhal: ${e.message}")
        }
    }

    /**
     * Export photo using MediaStore API (Android 10+)
     */
    @androidx.annotation.RequiresApi(Build.VERSION_CODES.Q)
    private fun exportPhotoMediaStore(puId: Int, photo: PhotoGalleryItem): Boolean {
        var source: InputStream? = null
        try {
            val sourceUri = Uri.parse(photo.uri)
            // A null stream, from an unsupported scheme or a failed open, counts as a failed
            // photo.
            val inputStream = getInputStreamFromUri(sourceUri) ?: return false
            // Kept in source so that finally closes it even when insert or the copy throws.
            source = inputStream

            val contentValues = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, photo.photoName)
                put(MediaStore.Downloads.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH puts the entry in Downloads/TechCar/PU_{puId}, so this branch
                // needs no mkdirs.
                put(MediaStore.Downloads.RELATIVE_PATH, 
                    "${Environment.DIRECTORY_DOWNLOADS}/$EXPORT_FOLDER_NAME/PU_$puId")
            }

            val contentResolver = context.contentResolver
            // insert returns null when the provider refuses the entry, and that is reported as
            // failure.
            val destUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues) 
                ?: return false

            // use closes the output stream after copyTo finishes or throws.
            contentResolver.openOutputStream(destUri)?.use { output ->
                inputStream.copyTo(output)
            }

            return true
        } catch (e: Exception) {
            Log.e(TAG, "MediaStore export failed for ${photo.name}", e)
            return false
        } finally {
            // Closes the input on every path out of the try, including the early false returns
            // after it was set.
            source?.close()
        }
    }

    /**
     * Export photo using legacy file access (Android 9 and below)
     */
    private fun exportPhotoLegacy(puId: Int, photo: PhotoGalleryItem): Boolean {
        var source: InputStream? = null
        try {
            val sourceUri = Uri.parse(photo.uri)
            val inputStream = getInputStreamFromUri(sourceUri) ?: return false
            source = inputStream

            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val exportDir = File(downloadsDir, "$EXPORT_FOLDER_NAME/PU_$puId")
            if (!exportDir.exists()) {
                // mkdirs creates TechCar and PU_{puId} together when neither exists yet.
                exportDir.mkdirs()
            }

            val destFile = File(exportDir, photo.photoName)
            // FileOutputStream truncates an existing file, so a photo with the same photoName
            // replaces the earlier copy.
            FileOutputStream(destFile).use { output ->
                inputStream.copyTo(output)
            }

            return true
        } catch (e: Exception) {
            Log.e(TAG, "Legacy export failed for ${photo.name}", e)
            return false
        } finally {
            source?.close()
        }
    }

    /**
     * Get InputStream from photo URI
     */
    private fun getInputStreamFromUri(uri: Uri): InputStream? {
        return try {
            // Only file and content schemes are opened; any other scheme, such as http, gives
            // null.
            when (uri.scheme) {
                "file" -> File(uri.path ?: return null).let { FileInputStream(it) }
                "content" -> context.contentResolver.openInputStream(uri)
                else -> null
            }
        } catch (e: Exception) {
            // Open errors such as a missing file or a denied content URI are logged and become
            // null.
            Log.e(TAG, "Failed to open input stream for $uri", e)
            null
        }
    }
}
