package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Response.PhotoResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.plugins.timeout
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File
import kotlinx.serialization.json.Json

// Part of the ApiRepositories object: it holds the shared API worker and error-code helper,
// and the photo upload request that sends files with checksums and unique ids.
object ApiRepositories{

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    suspend fun uploadPhotos(
        puId: String,
        files: List<File>,
        range: String,
        uniqueIds: List<String>,
    ): NetworkResponse<PhotoResponse> = try {
        Log.d("PhotoUpload", "Uploading ${files.size} photos (EXIF included in files)")

        // Calculate checksums for anti-corruption verification
        val fileDataList = files.map { file ->
            val bytes = file.readBytes()
            // Calculate MD5 checksum for each file
            val checksum = java.security.MessageDigest.getInstance("MD5")
                .digest(bytes)
                .joinToString("") { "%02x".format(it) }
            // Each file is read fully into memory once here, so the same bytes are both hashed and
            // uploaded, keeping the checksum consistent with the sent content.
            Triple(file.name, bytes, checksum)
        }

        // Send checksums in header for server to verify batch integrity
        val checksumHeader = fileDataList.joinToString(",") { (name, _, checksum) ->
            "$name:$checksum"
        }
        Log.d("PhotoUpload", "B-02: Batch checksums: $checksumHeader")

        val response = API_WORKER.client.post {
            url {
                this@post.url(ConfigApp.postPhotos(puId))
                this@post.bearerAuth(TokenManager.getTokenSafe())
            }
            bearerAuth(TokenManager.getTokenSafe())
            // 180s timeout for large uploads
            timeout {
                // Both limits are 180 seconds; a slow batch past either one throws and ends as an
                // Error result.
                requestTimeoutMillis = 180_000
                socketTimeoutMillis = 180_000
            }
            // Send checksums in header for anti-corruption verification
            header("X-Photo-Checksum", checksumHeader)
            // Unique ids are sent in a header as well as in the multipart body
            if (uniqueIds.isNotEmpty()) {
                header("X-Photo-UniqueId", uniqueIds.joinToString(","))
            }
            setBody(
                MultiPartFormDataContent(
                    formData {
                        // Parts keep the order of files, matching the order of entries in the
                        // checksum header.
                        fileDataList.forEach { (filename, imageBytes, _) ->
                            append(
                                "pictures[]",
                                imageBytes,
                                Headers.build {
                                    append(HttpHeaders.ContentDisposition, "filename=$filename")
                                },
                            )
                        }
                        uniqueIds.forEach { uniqueId ->
                            append("unique_ids[]", uniqueId)
                        }
                        // The range value is always sent, even when no unique ids are given.
                        append("range", range)
                    },
                ),
            )
        }
        // The body is decoded as PhotoResponse whatever the HTTP status; a non-matching body
        // throws and is reported through the catch below as an error.
        val photoResponse = Json.decodeFromString(PhotoResponse.serializer(), response.bodyAsText())
        NetworkResponse.Success(photoResponse)
    } catch (t: Throwable) {
        Log.e("PhotoUpload", "Upload failed: ${t.message}")
        NetworkResponse.Error(networkResponseCode.checkError(t))
    }

}
