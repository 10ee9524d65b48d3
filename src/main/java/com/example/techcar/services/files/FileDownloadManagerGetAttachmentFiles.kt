/*
 * Fetches the attachment list for a puId and folds two layers of failure into one FileResult. A
 * NetworkResponse.Success still wraps a body with its own success flag, so the list is returned
 * only when both succeed. Otherwise the Error carries the server message, a fixed fallback or the
 * network code.
 */
package com.example.techcar.services.files

import android.util.Log
import com.example.techcar.data.api.Files.FileInfo
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.files.FileDownloadManager.FileResult

internal suspend fun FileDownloadManager.getAttachmentFilesResult(puId: Int): FileResult<List<FileInfo>> {
        return try {
            when (val result = ApiRepositories.getAttachmentFiles(puId)) {
                is NetworkResponse.Success -> {
                    val response = result.data
                    // A transport success can still be an application failure reported in the
                    // body.
                    if (response.success) {
                        FileResult.Success(response.data)
                    } else {
                        FileResult.Error(response.message ?: "Chyba pri získavaní príloh")
                    }
                }
                is NetworkResponse.Error -> {
                    FileResult.Error("Chyba siete: ${result.code}")
                }
            }
        } catch (e: Exception) {
            // Exceptions from the repository call are logged and converted, so callers only ever
            // get a FileResult.
            Log.e("FileDownloadManager", "Error getting attachment files", e)
            FileResult.Error("Neočakávaná chyba: ${e.message}")
        }
    }
