/*
 * Downloads the order files of one PU that are not yet recorded in the database, and returns how
 * many ended up downloaded or already present. It follows the same path as the all-attachments
 * prefetch, but takes its list from getOrderFiles and always passes the order flag. Failures in
 * listing, in single downloads or from exceptions are only logged and leave the count unchanged.
 */
package com.example.techcar.services.files

import android.util.Log
import com.example.techcar.services.files.FileDownloadManager.FileResult

/**
 * Task for prefetching order files for a PU
 */
internal class PrefetchOrderFilesTask(
    private val puId: Int,
    private val manager: FileDownloadManager
) {

    suspend fun run(): Int {
        var downloadedCount = 0

        try {
            Log.d("FileDownloadManager", "Prefetching order files for PU: $puId")

            when (val orderFiles = manager.getOrderFiles(puId)) {
                is FileResult.Success -> {
                    Log.d("FileDownloadManager", "Found ${orderFiles.data.size} order files to prefetch")

                    for (orderFile in orderFiles.data) {
                        if (!manager.isFileDownloadedInDb(orderFile.id)) {
                            Log.d("FileDownloadManager", "Prefetching: ${orderFile.displayName}")
                            // The order flag is always true here because every entry comes from
                            // the order-file list.
                            when (manager.downloadFile(orderFile, puId, true)) {
                                is FileResult.Success -> {
                                    downloadedCount++
                                    Log.d("FileDownloadManager", "Successfully prefetched: ${orderFile.displayName}")
                                }
                                is FileResult.Error -> {
                                    Log.e("FileDownloadManager", "Failed to prefetch: ${orderFile.displayName}")
                                }
                                is FileResult.Loading -> {}
                            }
                        } else {
                            Log.d("FileDownloadManager", "Already in DB: ${orderFile.displayName}")
                            // Cached files count toward the result. For example, 3 order files
                            // with 1 stored and 2 downloaded return 3.
                            downloadedCount++
                        }
                    }
                }
                is FileResult.Error -> {
                    // If the listing fails, nothing is downloaded and 0 is returned.
                    Log.e("FileDownloadManager", "Failed to get order files: ${orderFiles.message}")
                }
                is FileResult.Loading -> {}
            }
        } catch (e: Exception) {
            // The count gathered before the exception is kept and returned below.
            Log.e("FileDownloadManager", "Error prefetching order files", e)
        }

        Log.d("FileDownloadManager", "Prefetch complete. Downloaded/cached: $downloadedCount files")
        return downloadedCount
    }
}
