/*
 * Shows storage statistics with cleanup buttons, lists the subfolders of filesDir with their
 * files, and builds per-case photo galleries from the local photo table that can each be exported
 * three ways. Galleries are grouped by puId on the IO dispatcher and sorted by
 * PuGalleryIdComparator before the adapter receives them. Export requests come back through the
 * ExportActionListener callbacks, and each one opens a progress dialog sized to the gallery's
 * photo count before running in lifecycleScope. The emergency upload runs init, then copies photos
 * to temp files, uploads them in batches and calls complete, deleting the temp copies in a finally
 * block.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.techcar.R
import com.example.techcar.databinding.LayoutStorageDashboardBinding
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.cleanup.DataCleanupManager
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.export.PhotoExportManager
import com.example.techcar.ui.Main.AdminArea.Adapters.DirectoryAdapter
import com.example.techcar.ui.Main.AdminArea.Adapters.PuGalleryAdapter
import com.example.techcar.ui.Main.AdminArea.Data.Directory
import com.example.techcar.ui.Main.AdminArea.Data.FileItem
import com.example.techcar.ui.Main.AdminArea.Data.PhotoGalleryItem
import com.example.techcar.ui.Main.AdminArea.Data.PuGallery

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Admin area (behind AdminPasswordDialog): storage dashboard and cleanups, per-case photo gallery with its
 * three exports, and the folder browser of filesDir.
 */
class AdminArea : AppCompatActivity(), PuGalleryAdapter.ExportActionListener {

    /**
     * Bound in onCreate, so calling updateStorageDashboard before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dashboard: LayoutStorageDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_area)
        dashboard = LayoutStorageDashboardBinding.bind(findViewById(R.id.storageDashboard))
        val cleanup = DataCleanupManager.getInstance(this)
        dashboard.btnCleanupCache.setOnClickListener {
            // Cache cleanup finishes before call-log cleanup starts, and both results go to
            // showCacheCleanupResult together.
            lifecycleScope.launch { showCacheCleanupResult(cleanup.cleanupCache(), cleanup.cleanupCallLogs()) }
        }
        dashboard.btnFullCleanup.setOnClickListener { lifecycleScope.launch { showCleanupDone(this@AdminArea, cleanup.performFullCleanup()) } }
        // showEmergencyCleanupDone runs only after emergencyCleanup returns inside the same
        // coroutine.
        dashboard.btnEmergencyCleanup.setOnClickListener { lifecycleScope.launch { cleanup.emergencyCleanup(); showEmergencyCleanupDone() } }
        findViewById<RecyclerView>(R.id.rvDirectories).apply {
            layoutManager = LinearLayoutManager(this@AdminArea)
            // listFiles returns null for an unreadable directory, and orEmpty turns that into an
            // empty list. Only direct subfolders and the files directly inside them are listed,
            // with no recursion, and the list is built once and not refreshed after a cleanup.
            adapter = DirectoryAdapter(filesDir.listFiles().orEmpty().filter { it.isDirectory }.map { dir ->
                Directory(dir.name, dir.listFiles().orEmpty().filter { it.isFile }.map { FileItem(it.name) })
            })
        }
        loadStorageStats()
        // The galleries RecyclerView stays without an adapter until the database query returns.
        lifecycleScope.launch {
            val galleries = withContext(Dispatchers.IO) {
                // groupBy keeps each puId's photos in query order, and sorting then reorders only
                // the groups.
                LocalDatabase.getDatabase(this@AdminArea).photoDao().getAllPhotos().groupBy { it.puId }.map { (puId, photos) ->
                    PuGallery(puId, photos.map { PhotoGalleryItem(it.puId, it.uri, it.name, it.photoName) })
                }.sortedWith(PuGalleryIdComparator())
            }
            findViewById<RecyclerView>(R.id.rvGalleries).apply {
                layoutManager = LinearLayoutManager(this@AdminArea)
                adapter = PuGalleryAdapter(galleries, this@AdminArea)
            }
        }
    }

    fun loadStorageStats() {
        lifecycleScope.launch { applyStorageStats(DataCleanupManager.getInstance(this@AdminArea).getStorageStats()) }
    }

    /**
     * Each stat goes straight to its TextView; counts are turned into text with toString, and
     * privateSizeFormatted fills the photos field.
     */
    fun updateStorageDashboard(stats: DataCleanupManager.StorageStats) = with(dashboard) {
        tvCacheSize.text = stats.cacheSizeFormatted
        tvCallLogCount.text = stats.callLogEntries.toString()
        tvDbSize.text = stats.databaseSizeFormatted
        tvDownloadsSize.text = stats.downloadedSizeFormatted
        tvPhotosSize.text = stats.privateSizeFormatted
        tvReassignedCount.text = stats.reassignedCases.toString()
        tvTotalSize.text = stats.totalSizeFormatted
    }

    /**
     * max is the photo count, so progress values count photos. The dialog cannot be cancelled, so
     * it stays open until the export code dismisses it.
     */
    private fun progressDialog(title: String, gallery: PuGallery) = ProgressDialog(this).apply {
        setTitle(title)
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        max = gallery.photos.size
        setCancelable(false)
        show()
    }

    /**
     * Runs on lifecycleScope's main dispatcher, and the callback passes per-photo progress to the
     * dialog.
     */
    override fun onExportToDownloads(gallery: PuGallery) {
        val dialog = progressDialog("Export do Downloads", gallery)
        lifecycleScope.launch {
            showExportResult(dialog, PhotoExportManager(this@AdminArea)
                .exportToDownloads(gallery.puId, gallery.photos, ExportProgressDialogCallback(this@AdminArea, dialog)))
        }
    }

    override fun onExportToServer(gallery: PuGallery) {
        val dialog = progressDialog("Emergency Upload", gallery)
        // Launched on IO, so performEmergencyUpload must switch to Main for every dialog or Toast
        // call.
        lifecycleScope.launch(Dispatchers.IO) { performEmergencyUpload(gallery, dialog) }
    }

    override fun onExportToGDrive(gallery: PuGallery) {
        val dialog = progressDialog("Google Drive", gallery)
        lifecycleScope.launch(Dispatchers.IO) { performGDriveBackup(gallery, dialog) }
    }

    /**
     * versionName may be null, and orEmpty then yields an empty string.
     */
    fun getAppVersion(): String = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()

    /** Reads one field of a JSON reply of the backend (or of Drive); null when absent. */
    private fun parseField(data: String, key: String) = Json.parseToJsonElement(data).jsonObject[key]?.jsonPrimitive

    /**
     * Malformed JSON, a non-object reply or a non-primitive value makes parseField throw. A
     * missing key or a JSON null gives null here.
     */
    fun parseSessionId(data: String) = parseField(data, "session_id")?.contentOrNull
    /**
     * Null when the field is missing or its content is not an integer.
     */
    fun parseMaxBatchSize(data: String) = parseField(data, "max_batch_size")?.intOrNull
    fun parseAccessToken(data: String) = parseField(data, "access_token")?.contentOrNull
    fun parseGDriveFolderId(data: String) = parseField(data, "folder_id")?.contentOrNull
    fun parseGDriveFolderUrl(data: String) = parseField(data, "folder_url")?.contentOrNull
    fun parseGDriveFileId(data: String) = parseField(data, "id")?.contentOrNull

    /** Copies a photo (file or content URI) to cacheDir/temp_upload_<name>; null when it can't be read. */
    fun uriToTempFile(uri: String, name: String): File? = try {
        // A content URI is read through the ContentResolver. Anything else is read as a file path,
        // falling back to the raw string when the URI has no path.
        val source = Uri.parse(uri)
        File(cacheDir, "temp_upload_$name").apply {
            (if (source.scheme == "content") contentResolver.openInputStream(source)!! else File(source.path ?: uri).inputStream())
                .use { input -> outputStream().use { input.copyTo(it) } }
        }
    } catch (e: Exception) {
        // Any read or write failure, including a null stream from the resolver hitting !!, returns
        // null so the caller counts the photo as failed.
        null
    }

    fun extractPhotoMetadata(file: File, puId: Int, name: String): ApiRepositories.PhotoMetadata {
        // When EXIF cannot be read, the GPS and date fields below become null.
        val exif = try { ExifInterface(file) } catch (e: Exception) { null }
        val latLong = FloatArray(2)
        // getLatLong fills latLong with latitude then longitude and returns true only when GPS
        // tags are present.
        val hasGps = exif?.getLatLong(latLong) == true
        return ApiRepositories.PhotoMetadata(
            latitude = if (hasGps) latLong[0].toDouble() else null,
            longitude = if (hasGps) latLong[1].toDouble() else null,
            dateTaken = exif?.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL),
            deviceModel = android.os.Build.MODEL,
            puId = puId,
            photoName = name,
            appVersion = getAppVersion()
        )
    }

    /**
     * Steps run in order: init gives the session and batch size, photos are copied to temp files,
     * then uploaded batch by batch, then the session is completed. Any thrown exception ends in
     * the outer catch, which dismisses the dialog.
     */
    suspend fun performEmergencyUpload(gallery: PuGallery, progressDialog: ProgressDialog) {
        try {
            // 1. Inicializácia
            val initResult = ApiRepositories.emergencyUploadInit(
                puId = gallery.puId,
                photoCount = gallery.photos.size,
                reason = "manual_backup",
                deviceModel = android.os.Build.MODEL,
                androidVersion = android.os.Build.VERSION.RELEASE,
                appVersion = getAppVersion()
            )

            // An error reply is turned into an exception so the outer catch handles it.
            val initData = when (initResult) {
                is NetworkResponse.Success -> initResult.data
                is NetworkResponse.Error -> throw Exception("API error: ${initResult.code}")
            }

            val sessionId = parseSessionId(initData as String)
            var uploadedCount = 0
            var failedCount = 0
            // Falls back to 5 when the reply has no usable value. For example, 12 temp files
            // become batches of 5, 5 and 2.
            val maxBatchSize = parseMaxBatchSize(initData) ?: 5

            // Without a session id, no batches are sent.
            if (sessionId == null) {
                throw Exception("Nepodarilo sa získať session ID")
            }

            withContext(Dispatchers.Main) {
                progressDialog.apply {
                    setTitle("Emergency Upload")
                    setMessage("Spúšťam upload...")
                    isIndeterminate = false
                    setProgress(0)
                    setCancelable(false)
                }
            }

            // 2. Dočasné konverzie
            val tempFiles = mutableListOf<File>()

            // The finally block removes every temp file created so far, even when a later step
            // throws.
            try {
                // Konverzia URI → File s progress update
                gallery.photos.forEachIndexed { index, photo ->
                    val tempFile = uriToTempFile(photo.uri, photo.photoName)
                    // A photo that cannot be copied counts once as failed and is left out of every
                    // batch.
                    if (tempFile != null) {
                        tempFiles.add(tempFile)
                    } else {
                        Log.e("AdminArea", "Failed to convert URI to file: ${photo.uri}")
                        failedCount++
                    }

                    withContext(Dispatchers.Main) {
                        progressDialog.apply {
                            setMessage("Spracovávam obrázok (${index + 1}/${gallery.photos.size})...")
                            // Counts processed photos, failures included, so after copying the bar
                            // reaches max.
                            progress = index + 1
                        }
                    }
                }

                // 3. Upload v batchoch
                val batches = tempFiles.chunked(maxBatchSize)
                val totalBatches = batches.size
                batches.forEachIndexed { batchIndex, batch ->
                    withContext(Dispatchers.Main) {
                        progressDialog.apply {
                            setMessage("Nahrávam dávku ${batchIndex + 1}/$totalBatches...")
                            // The bar switches from copy progress to uploaded photos. With 12
                            // photos it shows 0 before the first batch and 5 after it.
                            setProgress(uploadedCount)
                        }
                    }

                    val result = ApiRepositories.emergencyUploadPhotos(
                        sessionId = sessionId,
                        puId = gallery.puId,
                        files = batch,
                        batchNumber = batchIndex + 1,
                        totalBatches = totalBatches
                    )

                    when (result) {
                        is NetworkResponse.Success -> {
                            // A batch succeeds or fails as a whole, so all of its files are
                            // counted one way.
                            uploadedCount += batch.size
                            Log.d("AdminArea", "Batch ${batchIndex + 1} uploaded successfully")
                        }
                        is NetworkResponse.Error -> {
                            failedCount += batch.size
                            Log.e("AdminArea", "Batch ${batchIndex + 1} failed: ${result.code}")
                        }
                    }

                    withContext(Dispatchers.Main) {
                        progressDialog.setProgress(uploadedCount)
                    }
                }

                // 4. Dokončenie
                val completeResult = ApiRepositories.emergencyUploadComplete(
                    sessionId = sessionId,
                    puId = gallery.puId,
                    totalUploaded = uploadedCount
                )
                if (completeResult is NetworkResponse.Error) throw Exception("API error: ${completeResult.code}")

                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()

                    // With 12 photos, one failed copy and one failed batch of 5, uploaded is 6 and
                    // failed is 6, giving the mixed message. An empty gallery gets the success
                    // text with 0.
                    val message = when {
                        failedCount == 0 -> "✅ Úspešne nahraných $uploadedCount fotografií"
                        uploadedCount == 0 -> "❌ Upload zlyhal pre všetky fotografie"
                        else -> "⚠️ Nahraných: $uploadedCount, Zlyhaní: $failedCount"
                    }

                    Toast.makeText(this@AdminArea, message, Toast.LENGTH_LONG).show()
                }

            } finally {
                tempFiles.forEach { file ->
                    file.delete()
                }
            }

        } catch (e: Exception) {
            // Catches failures from init, parsing, completion or anything else thrown above, and
            // reports the exception message.
            Log.e("AdminArea", "Emergency upload failed", e)
            withContext(Dispatchers.Main) {
                progressDialog.dismiss()
                Toast.makeText(
                    this@AdminArea,
                    "Upload zlyhal: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

}
