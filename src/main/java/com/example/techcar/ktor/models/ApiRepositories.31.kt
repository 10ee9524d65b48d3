package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Files.FileContentResponse
import com.example.techcar.data.api.Files.FilesListResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.plugins.timeout
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json

/**
 * A singleton, so every caller shares one ApiWorker.
 */
object ApiRepositories {

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    suspend fun getDocumentFiles(puId: Int): NetworkResponse<FilesListResponse> {
        return try {
            val httpResponse = API_WORKER.getClient().request(ConfigApp.getDocumentFiles(puId)) {
                method = HttpMethod.Get
                bearerAuth(TokenManager.tokenSafe)
                timeout {
                    // A whole request gets at most 60 seconds, 60000 ms, before Ktor aborts it
                    // with a timeout exception.
                    requestTimeoutMillis = 60000
                }
            }

            val responseBody = httpResponse.bodyAsText()
            Log.d("FilesAPI", "Document files response: $responseBody")
            // The body is read a second time here rather than reusing responseBody, and no status
            // check runs first, so an error response reaches the decoder and fails there as a
            // parse exception.
            val response = Json.decodeFromString<FilesListResponse>(httpResponse.bodyAsText())
            NetworkResponse.Success(response)
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to get document files", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getFileContent(fileId: Int): NetworkResponse<FileContentResponse> {
        return try {
            val endpoint = ConfigApp.getFileContent(fileId)
            Log.d("FilesAPI", "Requesting file content from: $endpoint")
            
            val httpResponse = API_WORKER.getClient().request(endpoint) {
                method = HttpMethod.Get
                bearerAuth(TokenManager.tokenSafe)
                timeout {
                    requestTimeoutMillis = 60000
                }
            }

            val responseBody = httpResponse.bodyAsText()
            Log.d("FilesAPI", "File content response status: ${httpResponse.status.value}, body length: ${responseBody.length}")
            
            // Only an exact 200 is treated as success; any other status, including other 2xx
            // codes, returns that status code as the error value instead of trying to parse the
            // body.
            if (httpResponse.status.value != 200) {
                Log.e("FilesAPI", "File content error response: $responseBody")
                return NetworkResponse.Error(httpResponse.status.value)
            }

            val response = Json.decodeFromString<FileContentResponse>(responseBody)
            NetworkResponse.Success(response)
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to get file content", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
