/*
 * Downloads one remote file for a puId and returns it as a FileResult, reusing a local copy when
 * the database already knows the file id. The path runs from the getFileFromDb lookup to
 * ApiRepositories.downloadFile, then saveFile, then a DownloadedFile upsert. A network error
 * becomes FileResult.Error carrying the response code. Any exception along the way is caught and
 * returned as an Error, never rethrown.
 */
package com.example.techcar.services.files

import android.util.Log
import com.example.techcar.data.api.Files.FileInfo
import com.example.techcar.data.database.DownloadedFile
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.files.FileDownloadManager.FileResult
import java.io.File

internal suspend fun FileDownloadManager.downloadFileResult(
        fileInfo: FileInfo,
        puId: Int,
        isOrder: Boolean
    ): FileResult<File> {
        return try {
            Log.d("FileDownloadManager", "Downloading file: ${fileInfo.displayName}, size: ${fileInfo.fileSize}")

            // Skontroluj, či súbor už existuje lokálne
            val existingFile = getFileFromDb(fileInfo.id)
            // A non-null hit returns at once with no network call and no database write, so this
            // call's puId and isOrder are not applied to the existing record.
            if (existingFile != null) {
                Log.d("FileDownloadManager", "File already exists locally: ${existingFile.absolutePath}")
                return FileResult.Success(existingFile)
            }

            // Inak stiahni z backendu
            val result = ApiRepositories.downloadFile(fileInfo.id)

            when (result) {
                is NetworkResponse.Success -> {
                    val fileBytes = result.data
                    // The bytes go to disk before the record is built, so localPath and fileSize
                    // come from the file actually saved.
                    val savedFile = saveFile(fileBytes, fileInfo, puId)

                    // The record sets isOrder when the caller passes true or typeName equals
                    // "Objednávka". A null typeName is stored as "Ostatné", and fileSize uses the
                    // saved length rather than fileInfo.fileSize.
                    Log.d("FileDownloadManager", "File saved: ${savedFile.absolutePath}, size: ${savedFile.length()}")

                    // Ulož info do databázy
                    val downloadedFile = DownloadedFile(
                        fileId = fileInfo.id,
                        puId = puId,
                        fileName = fileInfo.fileName,
                        typeName = fileInfo.typeName ?: "Ostatné",
                        mimeType = fileInfo.mimeType,
                        fileSize = savedFile.length(),
                        localPath = savedFile.absolutePath,
                        serverCreatedAt = fileInfo.fileCreated,
                        isOrder = isOrder || fileInfo.typeName == "Objednávka"
                    )

                    // If saveFile succeeded but this upsert throws, the file stays on disk with no
                    // record, and the catch returns an Error.
                    downloadedFileDao.upsert(downloadedFile)
                    Log.d("FileDownloadManager", "File record saved to DB: ${fileInfo.id}")

                    FileResult.Success(savedFile)
                }
                is NetworkResponse.Error -> {
                    // Only the code is kept; the error gives no other detail from the response.
                    FileResult.Error("Chyba siete: ${result.code}")
                }
            }
        } catch (e: Exception) {
            Log.e("FileDownloadManager", "Error downloading file", e)
            FileResult.Error("Chyba pri sťahovaní: ${e.message}")
        }
    }
