package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.device.HeartbeatRequest
import com.example.techcar.data.api.device.HeartbeatResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

object ApiRepositories {
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    /**
     * Download file by ID
     */
    suspend fun downloadFile(fileId: Int): NetworkResponse<ByteArray> {
        return try {
            val downloadUrl = ConfigApp.downloadFile(fileId)
            Log.d("FilesAPI", "Downloading file from: $downloadUrl")

            val client = API_WORKER.getClient()
            val requestBuilder = io.ktor.client.request.HttpRequestBuilder().apply {
                url(downloadUrl)
                bearerAuth(TokenManager.tokenSafe)
                timeout {
                    // Allows up to two minutes for the whole request, since a large file may take
                    // far longer than an ordinary call.
                    requestTimeoutMillis = 120_000
                }
                method = HttpMethod.Get
            }

            val httpStatement = HttpStatement(requestBuilder, client)
            val response = httpStatement.execute()

            Log.d("FilesAPI", "Download response status: ${response.status.value}")

            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // returned as an Error carrying that status value.
            if (response.status.value == 200) {
                // Read the raw response body as a byte array
                val bytesInfo = typeInfo<ByteArray>()
                // The body is read as raw bytes rather than decoded as JSON, so a binary file
                // reaches the caller unchanged.
                val bytes = response.call.bodyNullable(bytesInfo) as ByteArray
                Log.d("FilesAPI", "File downloaded successfully, size: ${bytes.size} bytes")
                NetworkResponse.Success(bytes)
            } else {
                // The error body is read only so it can be logged; the caller receives just the
                // status code.
                val errorBody = response.bodyAsText()
                Log.e("FilesAPI", "Download error response: $errorBody")
                NetworkResponse.Error(response.status.value)
            }
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to download file", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Send device heartbeat to server
     */
    suspend fun sendHeartbeat(request: HeartbeatRequest): NetworkResponse<HeartbeatResponse> {
        return try {
            val json = Json {
                // With encodeDefaults, fields left at their default values are still written into
                // the request JSON.
                encodeDefaults = true
                // Unknown keys in the response are ignored, so extra fields sent by the server do
                // not break decoding.
                ignoreUnknownKeys = true
            }
            val requestJson = json.encodeToString(HeartbeatRequest.serializer(), request)
            Log.d("DeviceMonitoring", "Heartbeat request: $requestJson")

            val client = API_WORKER.getClient()
            val requestBuilder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url(ConfigApp.DEVICE_HEARTBEAT)
                bearerAuth(TokenManager.tokenSafe)
                contentType(ContentType.Application.Json)
                setBody(requestJson)
            }
            requestBuilder.method = HttpMethod.Post

            val response = HttpStatement(requestBuilder, client).execute()
            Log.d("DeviceMonitoring", "Heartbeat response: ${response.bodyAsText()}")

            // The status code is never checked here, so an error body that fails to parse as
            // HeartbeatResponse lands in the catch below.
            val heartbeatResponse = json.decodeFromString(HeartbeatResponse.serializer(), response.bodyAsText())
            NetworkResponse.Success(heartbeatResponse)
        } catch (e: Throwable) {
            Log.e("DeviceMonitoring", "Failed to send heartbeat", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
