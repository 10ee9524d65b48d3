package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Files.FilesListResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.plugins.timeout
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * Both calls share one ApiWorker client and send the current token as a Bearer header.
 */
object ApiRepositories {

    private val networkResponseCode = NetworkResponseCode()
    private val API_WORKER = ApiWorker()

    // Получить файлы заказ-наряда
    suspend fun getOrderFiles(puId: Int): NetworkResponse<FilesListResponse> {
        return try {
            val response: HttpResponse = API_WORKER.getClient().get(ConfigApp.getOrderFiles(puId)) {
                bearerAuth(TokenManager.getTokenSafe())
                timeout {
                    // Allows up to 60 000 ms (one minute) for the whole request before it fails
                    // with a timeout error.
                    requestTimeoutMillis = 60000
                }
            }

            val responseBody = response.bodyAsText()
            // The whole response body goes to the debug log on every call, including large file
            // lists.
            Log.d("FilesAPI", "Order files response: $responseBody")

            val json = Json
            // Decodes with the default Json, so a key in the body that FilesListResponse does not
            // declare makes decoding throw, and the call returns Error rather than Success.
            val filesResponse = json.decodeFromString<FilesListResponse>(response.bodyAsText())
            NetworkResponse.Success(filesResponse)
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to get order files", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // Получить файлы вложений
    suspend fun getAttachmentFiles(puId: Int): NetworkResponse<FilesListResponse> {
        return try {
            val response: HttpResponse = API_WORKER.getClient().get(ConfigApp.getAttachmentFiles(puId)) {
                bearerAuth(TokenManager.getTokenSafe())
                timeout {
                    requestTimeoutMillis = 60000
                }
            }

            val responseBody = response.bodyAsText()
            Log.d("FilesAPI", "Attachment files response: $responseBody")

            val json = Json
            val filesResponse = json.decodeFromString<FilesListResponse>(response.bodyAsText())
            NetworkResponse.Success(filesResponse)
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to get attachment files", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
