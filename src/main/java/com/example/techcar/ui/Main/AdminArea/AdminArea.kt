package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ui.Main.AdminArea.Data.PuGallery

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdminArea : AppCompatActivity() {

    suspend fun performEmergencyUpload(gallery: PuGallery, progressDialog: ProgressDialog) {
        try {
            // 1. Inicializácia
            val initResult = ApiRepositories.emergencyUploadInit(
                ein = gallery.puId,
                totalPhotos = gallery.photos.size,
                reason = "manual_backup",
                deviceModel = android.os.Build.MODEL,
                androidVersion = android.os.Build.VERSION.RELEASE,
                appVersion = getAppVersion()
            )

            val initData = when (initResult) {
                is NetworkResponse.Success -> initResult.data
                is NetworkResponse.Error -> throw Exception("API error: ${initResult.code}")
            }

            // The init response body is treated as a String; any other type throws here and ends
            // in the outer catch, which dismisses the dialog and shows the error.
            val sessionId = parseSessionId(initData as String)
            var uploadedCount = 0
            var failedCount = 0
            // Falls back to 5 photos per batch when the init response gives no usable batch size.
            val maxBatchSize = parseMaxBatchSize(initData) ?: 5

            if (sessionId == null) {
                throw Exception("Nepodarilo sa získať session ID")
            }

            // Dialog changes run on the main thread, since this function may be called from a
            // background dispatcher.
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

            try {
                // Konverzia URI → File s progress update
                gallery.photos.forEachIndexed { index, photo ->
                    val tempFile = uriToTempFile(photo.uri, photo.photoName)
                    if (tempFile != null) {
                        tempFiles.add(tempFile)
                    } else {
                        Log.e("AdminArea", "Failed to convert URI to file: ${photo.uri}")
                        // Photos that cannot be converted are counted as failed here, so they
                        // appear in the final summary even though they are never sent.
                        failedCount++
                    }

                    withContext(Dispatchers.Main) {
                        progressDialog.apply {
                            setMessage("Spracovávam obrázok (${index + 1}/${gallery.photos.size})...")
                            progress = index + 1
                        }
                    }
                }

                // 3. Upload v batchoch
                val batches = tempFiles.chunked(maxBatchSize)
                // For example, 12 converted files with a batch size of 5 give 3 batches of 5, 5
                // and 2.
                val totalBatches = batches.size
                batches.forEachIndexed { batchIndex, batch ->
                    withContext(Dispatchers.Main) {
                        progressDialog.apply {
                            setMessage("Nahrávam dávku ${batchIndex + 1}/$totalBatches...")
                            setProgress(uploadedCount)
                        }
                    }

                    // Batch numbers sent to the server are 1-based, so the last batch index equals
                    // totalBatches.
                    val result = ApiRepositories.emergencyUploadPhotos(
                        sessionId = sessionId,
                        ein = gallery.puId,
                        photos = batch,
                        batchIndex = batchIndex + 1,
                        totalBatches = totalBatches
                    )

                    when (result) {
                        is NetworkResponse.Success -> {
                            uploadedCount += batch.size
                            Log.d("AdminArea", "Batch ${batchIndex + 1} uploaded successfully")
                        }
                        is NetworkResponse.Error -> {
                            // A failed batch counts all of its photos as failed and is not
                            // retried; the loop moves on to the next batch.
                            failedCount += batch.size
                            Log.e("AdminArea", "Batch ${batchIndex + 1} failed: ${result.code}")
                        }
                    }

                    withContext(Dispatchers.Main) {
                        // Progress counts only successfully uploaded photos, so it stays put after
                        // a failed batch.
                        progressDialog.setProgress(uploadedCount)
                    }
                }

                // 4. Dokončenie
                val completeResult = ApiRepositories.emergencyUploadComplete(
                    sessionId = sessionId,
                    ein = gallery.puId,
                    successfullyUploaded = uploadedCount
                )

                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()

                    // Zero failures is checked first, so an empty gallery reports success with 0
                    // photos.
                    val message = when {
                        failedCount == 0 -> "✅ Úspešne nahraných $uploadedCount fotografií"
                        uploadedCount == 0 -> "❌ Upload zlyhal pre všetky fotografie"
                        else -> "⚠️ Nahraných: $uploadedCount, Zlyhaní: $failedCount"
                    }

                    Toast.makeText(this@AdminArea, message, Toast.LENGTH_LONG).show()
                }

            } finally {
                // Temp files are removed even when a batch or the completion call throws, and this
                // runs before the outer catch shows the error.
                tempFiles.forEach { file ->
                    file.delete()
                }
            }

        } catch (e: Exception) {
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
