package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.UpdateNrgClaimantDetail
import com.example.techcar.data.api.Detail.UpdatePzpInsuredDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object ApiRepositories
{
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    // Used only for decoding responses: ignoreUnknownKeys and isLenient let extra fields or loose
    // JSON still parse, while the pretty-print settings have no effect on decoding.
    private val detailJson : Json = Json {
        prettyPrint = true
        prettyPrintIndent = "    "
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * Update NRG claimant detail
     */
    suspend fun updateDetailNrgClaim(puid: String, updateDetail: com.example.techcar.data.api.Detail.UpdateNrgClaimantDetail): NetworkResponse<DefaultResponse> {
        val client: HttpClient
        val response: HttpResponse
        try {
            client = API_WORKER.getClient()
            response = client.post(ConfigApp.updateDetailNrgClaimRoute(puid)) {
                // The token is read on every call, so a refreshed token is used without rebuilding
                // the client.
                bearerAuth(TokenManager.getTokenSafe())
                // The request body is encoded with the default Json, not detailJson, so it is
                // compact rather than pretty-printed.
                val json = Json.encodeToString(updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailNrgClaimRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
        // The request and the response body are read in separate try blocks: a failure before the
        // request returns completes maps via checkError, while a failure reading or parsing the
        // body is handled after the status is known.
        return try {
            val responseBody = response.bodyAsText()
            Log.d("ApiResponse", "NRG Update response: $responseBody")
            
            // Try to parse as DefaultResponse; if that fails, fall back to the HTTP status
            try {
                // A successful decode is returned as Success regardless of the HTTP status, so an
                // error status with a DefaultResponse-shaped body still counts as Success here.
                val defaultResponse = detailJson.decodeFromString<DefaultResponse>(responseBody)
                NetworkResponse.Success(defaultResponse)
            } catch (e: Exception) {
                // If parsing fails but status is 2xx, treat as success
                if (response.status.value in 200..299) {
                    NetworkResponse.Success(DefaultResponse("Update successful", true))
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Update PZP insured detail
     */
    suspend fun updateDetailPzpIns(puid: String, updateDetail: com.example.techcar.data.api.Detail.UpdatePzpInsuredDetail): NetworkResponse<DefaultResponse> {
        val client: HttpClient
        val response: HttpResponse
        try {
            client = API_WORKER.getClient()
            response = client.post(ConfigApp.updateDetailPzpInsRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailPzpInsRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
        // Same flow as updateDetailNrgClaim, differing only in route, payload type and log label.
        return try {
            val responseBody = response.bodyAsText()
            Log.d("ApiResponse", "PZP Ins Update response: $responseBody")
            
            // Try to parse as DefaultResponse; if that fails, fall back to the HTTP status
            try {
                val defaultResponse = detailJson.decodeFromString<DefaultResponse>(responseBody)
                NetworkResponse.Success(defaultResponse)
            } catch (e: Exception) {
                // If parsing fails but status is 2xx, treat as success
                if (response.status.value in 200..299) {
                    NetworkResponse.Success(DefaultResponse("Update successful", true))
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
