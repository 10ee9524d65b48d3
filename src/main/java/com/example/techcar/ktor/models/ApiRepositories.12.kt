package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.UpdateTsDetail
import com.example.techcar.data.api.Detail.UpdateVoDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object ApiRepositories {
    /**
     * Lenient decoder for server replies: unknown fields are skipped, and nulls or unknown enum
     * values fall back to defaults, so small response changes do not break decoding.
     */
    private val detailJson = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    private val API_WORKER = ApiWorker()

    private val networkResponseCode = NetworkResponseCode()

    suspend fun updateDetailVo(
        puid: String,
        updateDetail: UpdateVoDetail
    ): NetworkResponse<DefaultResponse> {
        // Same flow as updateDetailTs, differing only in route and payload type.
        return try {
            val route = ConfigApp.updateDetailVoRoute(puid)
            val response = API_WORKER.client.post(route) {
                bearerAuth(TokenManager.tokenSafe)
                // Encoding uses the default Json, not detailJson, so request bodies keep strict
                // default settings.
                val json = Json.encodeToString(updateDetail)

                Log.d("ApiResponse", "Route: $route Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)

            }
            val stg = response.bodyAsText()
            Log.d("ApiResponse", "VO Update response: $stg")

            try {
                // A body that decodes as DefaultResponse is returned as Success whatever the HTTP
                // status, so a non-2xx reply with a parseable body never reaches the status check
                // below.
                NetworkResponse.Success(detailJson.decodeFromString<DefaultResponse>(stg))
            } catch (e: Exception) {
                // An unparseable body still counts as success when the status is 2xx
                if (response.status.value in 200..299) {
                    NetworkResponse.Success(
                        DefaultResponse(
                            message = "Update successful",
                            success = true
                        )
                    )
                } else {
                    // On a failed decode with a non-2xx status, the raw HTTP status code becomes
                    // the error value.
                    NetworkResponse.Error(response.status.value)
                }
            }

        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun updateDetailTs(
        puid: String,
        updateDetail: UpdateTsDetail
    ): NetworkResponse<DefaultResponse> {
        return try {
            val route = ConfigApp.updateDetailTsRoute(puid)
            val response = API_WORKER.client.post(route) {
                bearerAuth(TokenManager.tokenSafe)
                val json = Json.encodeToString(updateDetail)

                // This logs ConfigApp.updateDetailRoute(puid), not the updateDetailTsRoute value
                // actually posted to, so the logged route can differ from the request.
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)

            }
            val stg = response.bodyAsText()
            Log.d("ApiResponse", "TS Update response: $stg")

            try {
                NetworkResponse.Success(detailJson.decodeFromString<DefaultResponse>(stg))
            } catch (e: Exception) {
                // An unparseable body still counts as success when the status is 2xx
                if (response.status.value in 200..299) {
                    NetworkResponse.Success(
                        DefaultResponse(
                            message = "Update successful",
                            success = true
                        )
                    )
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
