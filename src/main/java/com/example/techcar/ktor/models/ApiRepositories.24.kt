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
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Google Drive backup calls: start a backup and report the uploaded files,
 * turning each response into a NetworkResponse.
 */
object ApiRepositories {

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    // Backup Google Drive
    suspend fun gdriveBackupInit(
        puId: Int,
        photoCount: Int,
        backupType: String,
        folderStructure: String
    ): NetworkResponse<String> {
        // Any throwable, including a non-2xx status if the client is set to throw on those,
        // becomes NetworkResponse.Error, so callers never see an exception from here.
        return try {
            val response: HttpResponse = API_WORKER.client.post {
                method = HttpMethod.Post
                url {
                    url(ConfigApp.GDRIVE_BACKUP_INIT)
                    // bearerAuth is called inside the url block, but it still sets the
                    // Authorization header on the surrounding request.
                    bearerAuth(TokenManager.tokenSafe)
                }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("pu_id", puId)
                    put("photo_count", photoCount)
                    put("backup_type", backupType)
                    put("folder_structure", folderStructure)
                }.toString())
            }
            val rawResponse = response.bodyAsText()
            // This logs the full server reply at debug level, whatever it contains.
            Log.d("GDriveBackup", "Init response: $rawResponse")
            // The body is read a second time instead of reusing rawResponse; this relies on the
            // client having kept the body in memory after the first read.
            NetworkResponse.Success(response.bodyAsText())
        } catch (e: Throwable) {
            Log.e("GDriveBackup", "Init failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Reports files already uploaded in the session started by gdriveBackupInit; the raw reply
     * text is returned unparsed.
     */
    suspend fun gdriveBackupReportUploads(
        sessionId: String,
        uploadedFiles: List<GDriveUploadedFile>
    ): NetworkResponse<String> {
        return try {
            val response: HttpResponse = API_WORKER.client.post {
                method = HttpMethod.Post
                url {
                    url(ConfigApp.GDRIVE_BACKUP_REPORT_UPLOADS)
                    bearerAuth(TokenManager.tokenSafe)
                    // The session id goes in the query string, not the JSON body; append adds a
                    // parameter rather than replacing one, so this must run once per request.
                    parameters.append("session_id", sessionId)
                }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    // An empty uploadedFiles list still sends "uploaded_files" as an empty array
                    // rather than leaving the key out.
                    putJsonArray("uploaded_files") {
                        for (f in uploadedFiles) {
                            add(buildJsonObject {
                                put("gdrive_id", f.gdriveId)
                                put("file_name", f.fileName)
                                put("size", f.size)
                            })
                        }
                    }
                }.toString())
            }
            val rawResponse = response.bodyAsText()
            Log.d("GDriveBackup", "Report response: $rawResponse")
            NetworkResponse.Success(response.bodyAsText())
        } catch (e: Throwable) {
            Log.e("GDriveBackup", "Report failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
