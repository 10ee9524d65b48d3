package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Single shared instance: API_WORKER and networkResponseCode are created once and reused by every
 * call made through this object.
 */
object ApiRepositories {

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    suspend fun gdriveBackupComplete(
        sessionId: String,
        puId: Int,
        totalFiles: Int,
        totalSizeMb: Double,
        gdriveFolderUrl: String = "",
        backupType: String = "manual",
        addNote: String = ""
    ): NetworkResponse<String> {
        // Any Throwable, including a cancellation, is turned into NetworkResponse.Error, so
        // callers never see an exception from this function.
        return try {
            val response = API_WORKER.getClient().post {
                url {
                    url(ConfigApp.gdriveBackupComplete(sessionId))
                    // A bearer token is attached to every request; the call is sent even if
                    // TokenManager.getTokenSafe() returns an empty token.
                    bearerAuth(TokenManager.getTokenSafe())
                }
                contentType(ContentType.Application.Json)
                // The JSON object is serialized to a string before sending; the default empty
                // strings and "manual" are sent as-is, never omitted.
                setBody(buildJsonObject {
                    put("pu_id", puId)
                    put("total_files", totalFiles)
                    put("total_size_mb", totalSizeMb)
                    put("gdrive_folder_url", gdriveFolderUrl)
                    put("backup_type", backupType)
                    put("add_note", addNote)
                }.toString())
            }

            val bodyText = response.bodyAsText()

            Log.d("GDriveBackup", "Complete response: $bodyText")

            // The body is read a second time here rather than reusing bodyText; the result is
            // Success for any HTTP status, including error codes.
            NetworkResponse.Success(response.bodyAsText())

        } catch (e: Throwable) {
            Log.e("GDriveBackup", "Complete failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
