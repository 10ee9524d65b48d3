package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Photo.CaseStatusResponse
import com.example.techcar.data.api.Photo.UploadStatusResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * Network calls for upload and case status; every failure comes back as NetworkResponse.Error
 * instead of being thrown.
 */
class ApiRepositories {

    companion object {
        /**
         * Shared by every instance, so all calls go through the client that ApiWorker hands out.
         */
        private val API_WORKER = ApiWorker()
        private val networkResponseCode = NetworkResponseCode()
    }

    // ================= СТАТУС ЗАГРУЗКИ =================

    suspend fun getUploadStatus(
        puId: Int,
        isInsured: Int
    ): NetworkResponse<UploadStatusResponse> {

        // Catching Throwable means network, HTTP and JSON decode failures all become
        // NetworkResponse.Error via checkError.
        return try {
            val client = API_WORKER.getClient()

            val response = client.get {
                url {
                    url(ConfigApp.getUploadStatus(puId, isInsured))
                    bearerAuth(TokenManager.getTokenSafe())
                }
            }

            // The body is read twice, once here for the log and again for decoding.
            Log.d("UploadStatus", "B-07: Status success for puId=$puId: ${response.bodyAsText()}")
            // Decoding throws on a body that does not match UploadStatusResponse, so it lands in
            // the catch as well.
            val statusResponse = Json.decodeFromString<UploadStatusResponse>(response.bodyAsText())
            NetworkResponse.Success(statusResponse)

        } catch (e: Throwable) {
            Log.e("UploadStatus", "B-07: Status failed for puId=$puId: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getStatuses(puId: String): NetworkResponse<CaseStatusResponse> {
        return try {
            val client = API_WORKER.getClient()
            val response = client.get {
                url {
                    url(ConfigApp.getCaseStatusSend(puId))
                    bearerAuth(TokenManager.getTokenSafe())
                }
            }
            Log.d("SendDescriptions", "Succes send" )
            // Success is returned once the body decodes, without checking the HTTP status here.
            NetworkResponse.Success(Json.decodeFromString<CaseStatusResponse>(response.bodyAsText()))
        } catch (e: Throwable) {
            Log.d("SendDescriptions", "APi failed : $e" )
            NetworkResponse.Error(networkResponseCode.checkError(e))

        }
    }
}
