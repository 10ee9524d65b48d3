/*
 * Backs up one gallery to Google Drive as a suspend extension on AdminArea. A server call opens a
 * session and returns an access token and a Drive folder. Each photo is then copied to a temp file
 * and uploaded straight to Drive. Finally the server is told which files arrived and the session
 * is closed. Every progress-dialog update is switched to Dispatchers.Main, while the network and
 * file calls here are not wrapped in any dispatcher switch. Failed API responses are turned into
 * exceptions, so every failure ends in the single outer catch.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.ProgressDialog
import android.util.Log
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ui.Main.AdminArea.Data.PuGallery
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Perform Backup to Google Drive
 *
 * Flow:
 * 1. Init GDrive backup session on the server (get access token)
 * 2. Upload photos directly to GDrive using the access token (from Android)
 * 3. Report uploaded files to the server
 * 4. Finalize session
 */
suspend fun AdminArea.performGDriveBackup(
    gallery: PuGallery,
    progressDialog: ProgressDialog
) {
    // The outer try means any exception from init, reporting or completion ends in
    // showBackupFailed instead of leaving this function.
    try {
        // ========== Step 1: Initialize GDrive backup ==========
        when (val initResult = ApiRepositories.gdriveBackupInit(
            puId = gallery.puId,
            photoCount = gallery.photos.size,
            backupType = "manual",
            folderStructure = "by_pu"
        )) {
            is NetworkResponse.Success -> {
                // All four values are parsed from the same init payload. The three used later are
                // null-checked below, before any photo is touched.
                val sessionId = parseSessionId(initResult.data)
                val accessToken = parseAccessToken(initResult.data)
                val gdriveFolderId = parseGDriveFolderId(initResult.data)
                val gdriveFolderUrl = parseGDriveFolderUrl(initResult.data) ?: ""

                Log.d("AdminArea", "GDrive init: sessionId=$sessionId, folderId=$gdriveFolderId, hasToken=${accessToken != null}")

                // If the session, token or folder is missing, the backup aborts before any temp
                // file exists, so there is nothing to clean up.
                if (sessionId == null) {
                    throw Exception("Nepodarilo sa získať session ID")
                }
                if (accessToken == null) {
                    throw Exception("Nepodarilo sa získať GDrive access token")
                }
                if (gdriveFolderId == null) {
                    throw Exception("Nepodarilo sa získať GDrive folder ID")
                }

                withContext(Dispatchers.Main) {
                    showPreparingPhotos(progressDialog)
                }

                // These are shared across the steps. Every photo ends up counted exactly once,
                // either in uploadedCount or in failedCount. For example, 10 photos with 1 failed
                // conversion and 2 upload errors give uploadedCount 7 and failedCount 3.
                val tempFiles = mutableListOf<File>()
                var uploadedCount = 0
                var failedCount = 0
                // This sums the size of every converted temp file, measured when the file is
                // created.
                var totalSize = 0L
                val uploadedFilesData = mutableListOf<ApiRepositories.GDriveUploadedFile>()

                // This inner try/finally owns tempFiles, so they are deleted before any exception
                // reaches the outer catch.
                try {
                    // ========== Step 2: Convert photos to temp files ==========
                    gallery.photos.forEachIndexed { index, photo ->
                        val tempFile = uriToTempFile(photo.uri, photo.photoName)
                        // When uriToTempFile returns null, the photo is counted as failed and
                        // never reaches the upload loop.
                        if (tempFile != null) {
                            tempFiles.add(tempFile)
                            totalSize += tempFile.length()
                        } else {
                            Log.e("AdminArea", "Failed to convert URI to file: ${photo.uri}")
                            failedCount++
                        }

                        withContext(Dispatchers.Main) {
                            // The dialog is refreshed after each photo, whether or not its
                            // conversion worked.
                            showPreparingPhotoCount(progressDialog, index, gallery)
                        }
                    }

                    // ========== Step 3: Upload to GDrive ==========
                    tempFiles.forEachIndexed { index, tempFile ->
                        withContext(Dispatchers.Main) {
                            showUploadingPhoto(progressDialog, index, tempFiles, uploadedCount)
                        }

                        // Strip temp_upload_ prefix to get original filename
                        val originalFileName = tempFile.name.removePrefix("temp_upload_")
                        // The metadata is built per file. Whether it carries a latitude is shown
                        // in the success log below.
                        val photoMeta = extractPhotoMetadata(tempFile, gallery.puId, originalFileName)
                        val uploadResult = ApiRepositories.uploadToGDriveDirect(
                            accessToken = accessToken,
                            folderId = gdriveFolderId,
                            file = tempFile,
                            fileName = originalFileName,
                            photoMetadata = photoMeta
                        )

                        // Files are uploaded one after another. An error response only counts a
                        // failure and the loop moves on, whereas a failed session-level call
                        // aborts the whole backup.
                        when (uploadResult) {
                            is NetworkResponse.Success -> {
                                uploadedCount++
                                val fileId = parseGDriveFileId(uploadResult.data)
                                // A success whose file id cannot be parsed still counts in
                                // uploadedCount but is left out of the report. As a result, the
                                // report can list fewer files than the totalFiles sent on
                                // completion.
                                if (fileId != null) {
                                    uploadedFilesData.add(
                                        ApiRepositories.GDriveUploadedFile(
                                            gdriveId = fileId,
                                            fileName = originalFileName,
                                            size = tempFile.length()
                                        )
                                    )
                                }
                                Log.d("AdminArea", "GDrive upload ${index + 1} successful, id=$fileId, hasGPS=${photoMeta.latitude != null}")
                            }
                            is NetworkResponse.Error -> {
                                failedCount++
                                Log.e("AdminArea", "GDrive upload ${index + 1} failed: ${uploadResult.code}")
                            }
                        }

                        withContext(Dispatchers.Main) {
                            showUploadProgress(progressDialog, uploadedCount)
                        }
                    }

                    // ========== Step 4: Report uploads to server ==========
                    if (uploadedFilesData.isNotEmpty()) {
                        // The backend is notified only when at least one file has an id.
                        // Completion still runs either way, for example with totalFiles 0.
                        withContext(Dispatchers.Main) {
                            showNotifyingBackend(progressDialog)
                        }

                        // A report error throws, which skips completion. The finally block still
                        // removes the temp files.
                        val reportResult = ApiRepositories.gdriveBackupReportUploads(sessionId, uploadedFilesData)
                        if (reportResult is NetworkResponse.Error) {
                            throw Exception("API error: ${reportResult.code}")
                        }
                    }

                    // ========== Step 5: Finalize backup ==========
                    val totalSizeMb = totalSize.toDouble() / (1024 * 1024)
                    // The folder URL sent to the server is built from the folder id.
                    val folderUrl = "https://drive.google.com/drive/folders/$gdriveFolderId"

                    val completeResult = ApiRepositories.gdriveBackupComplete(
                        sessionId = sessionId,
                        puId = gallery.puId,
                        totalFiles = uploadedCount,
                        totalSizeMb = totalSizeMb,
                        gdriveFolderUrl = folderUrl,
                        backupType = "manual",
                        addNote = "Direct upload from Admin Area"
                    )
                    // A completion error throws, so the finished dialog is never shown and the
                    // failure path runs instead.
                    if (completeResult is NetworkResponse.Error) {
                        throw Exception("API error: ${completeResult.code}")
                    }

                    withContext(Dispatchers.Main) {
                        // The AdminArea receiver is passed through explicitly, because inside
                        // withContext plain this refers to the coroutine scope.
                        showBackupFinished(progressDialog, failedCount, uploadedCount, totalSizeMb, this@performGDriveBackup)
                    }
                } finally {
                    // Clean up temp files
                    tempFiles.forEach { it.delete() }
                }
            }

            is NetworkResponse.Error -> {
                // A failed init throws before any temp file or upload exists.
                throw Exception("API error: ${initResult.code}")
            }
        }

    } catch (e: Exception) {
        // The full exception is logged before the dialog shows the failure state.
        Log.e("AdminArea", "GDrive backup failed", e)
        withContext(Dispatchers.Main) {
            showBackupFailed(progressDialog, this@performGDriveBackup, e)
        }
    }
}
