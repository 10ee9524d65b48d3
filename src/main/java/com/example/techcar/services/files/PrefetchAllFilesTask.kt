/*
 * Makes sure every attachment file of one PU is stored locally, and returns how many are
 * downloaded or already stored when it finishes. The manager supplies the file list, checks each
 * file against the database and downloads the ones that are missing. Failed downloads, a failed
 * listing and exceptions are only logged, so a caller cannot tell a failure apart from a smaller
 * count.
 */
package com.example.techcar.services.files

import android.util.Log
import com.example.techcar.services.files.FileDownloadManager.FileResult

/**
 * Task for prefetching all attachment files for a PU
 */
internal class PrefetchAllFilesTask(
    private val puId: Int,
    private val manager: FileDownloadManager
) {

    suspend fun run(): Int {
        var downloadedCount = 0

        try {
            Log.d("FileDownloadManager", "Prefetching all files for PU: $puId")

            when (val allFiles = manager.getAttachmentFiles(puId)) {
                is FileResult.Success -> {
                    Log.d("FileDownloadManager", "Found ${allFiles.data.size} files to prefetch")

                    for (file in allFiles.data) {
                        if (!manager.isFileDownloadedInDb(file.id)) {
                            // A file whose type name equals this label is downloaded with the
                            // order flag set; every other file gets false.
                            val isOrder = file.typeName == "Objednávka"
                            when (manager.downloadFile(file, puId, isOrder)) {
                                is FileResult.Success -> {
                                    downloadedCount++
                                    Log.d("FileDownloadManager", "Successfully prefetched: ${file.displayName}")
                                }
                                is FileResult.Error -> {
                                    Log.e("FileDownloadManager", "Failed to prefetch: ${file.displayName}")
                                }
                                is FileResult.Loading -> {}
                            }
                        } else {
                            // Files already in the database count as well. For example, 5 files
                            // with 2 stored, 2 downloaded and 1 failed give 3.
                            downloadedCount++
                        }
                    }
                }
                is FileResult.Error -> {
                    Log.e("FileDownloadManager", "Failed to get attachment files: ${allFiles.message}")
                }
                is FileResult.Loading -> {}
            }
        } catch (e: Exception) {
            // An exception stops the remaining files, but the count reached so far is still
            // returned.
            Log.e("FileDownloadManager", "Error prefetching all files", e)
        }

        Log.d("FileDownloadManager", "Prefetch all complete. Downloaded/cached: $downloadedCount files")
        return downloadedCount
    }
}
