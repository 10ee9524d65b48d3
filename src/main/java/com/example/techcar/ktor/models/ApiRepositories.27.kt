package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A 'facade' class for fetching data from the API provider(s).
 */
object ApiRepositories {

    // Provides the HTTP client used for the API calls
    private val API_WORKER = ApiWorker()

    // Maps a failure of a network call into an error response
    private val networkResponseCode = NetworkResponseCode()

    /**
     * Upload photo to Google Drive with metadata
     */
    suspend fun uploadToGDriveDirect(
        accessToken: String,
        folderId: String,
        file: File,
        fileName: String,
        photoMetadata: PhotoMetadata?,
    ): NetworkResponse<String> {
        // Any Throwable, including a missing file or a failed request, is logged and mapped by
        // networkResponseCode.checkError into an Error result instead of being rethrown.
        return try {
            // Build JSON metadata
            val metadata = buildJsonObject {
                put("name", fileName)
                put("parents", buildJsonArray { add(folderId) })
                photoMetadata?.description?.let {
                    put("description", it)
                }
                // Add custom properties
                photoMetadata?.let { metadata ->
                    put("properties", buildJsonObject {
                        metadata.latitude?.let { put("latitude", it.toString()) }
                        metadata.longitude?.let { put("longitude", it.toString()) }
                        metadata.dateTaken?.let { put("dateTaken", it) }
                        metadata.deviceModel?.let { put("deviceModel", it) }
                        // Drive custom properties hold string values, so numbers are stored
                        // through toString().
                        metadata.puId?.let { put("puId", it.toString()) }
                        metadata.photoName?.let { put("originalName", it) }
                        // Set on every upload that has metadata, as epoch milliseconds in string
                        // form, e.g. "1700000000000".
                        put("uploadedAt", System.currentTimeMillis().toString())
                        put("appVersion", metadata.appVersion ?: "unknown")
                    })
                }
            }

            val client = API_WORKER.getClient()

            val response = client.post(
                "https://www.googleapis.com/upload/drive/v3/files?uploadType=multipart&supportsAllDrives=true"
            ) {
                bearerAuth(accessToken)
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            // The metadata part goes before the file part, the order the multipart
                            // upload expects.
                            append(
                                "metadata",
                                metadata.toString(),
                                Headers.build {
                                    append(HttpHeaders.ContentType, "application/json; charset=UTF-8")
                                }
                            )
                            append(
                                "file",
                                file.readBytes(),
                                Headers.build {
                                    append(HttpHeaders.ContentType, "image/jpeg")
                                    // The Content-Type is always image/jpeg, whatever the file's
                                    // real format.
                                    append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                                }
                            )
                        }
                    )
                )
            }

            val responseText = response.bodyAsText()
            Log.d("GDriveDirect", "Upload response: $responseText")

            // Reads the body a second time; the logged text and the returned text come from two
            // separate reads, and no status check is made, so an error body is also returned as
            // Success.
            NetworkResponse.Success(response.bodyAsText())

        } catch (e: Throwable) {
            Log.e("GDriveDirect", "Direct upload failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
