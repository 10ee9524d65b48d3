package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.AdminVerifyResponse
import com.example.techcar.data.api.Cleanup.CleanupLogRequest
import com.example.techcar.data.api.Cleanup.CleanupLogResponse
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Both methods share one ApiWorker and one NetworkResponseCode, created once for the whole object.
 */
object ApiRepositories {
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()
    // Admin verification
    suspend fun verifyAdminPassword(password: String): NetworkResponse<AdminVerifyResponse> {
        return try {
            val response = API_WORKER.getClient().post(ConfigApp.ADMIN_VERIFY_PASSWORD) {
                // The token is added to each request on its own; the password goes in the JSON
                // body, never in the URL.
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("password", password)
                }.toString())
            }

            Log.d("AdminVerify", "Response: ${response.bodyAsText()}")
            // The body is read a second time here after the log line above. Decoding uses the
            // default Json, so any field in the reply that AdminVerifyResponse lacks throws and
            // becomes an Error result.
            val result = Json.decodeFromString(AdminVerifyResponse.serializer(), response.bodyAsText())
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("AdminVerify", "Verification failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // Cleanup logging
    suspend fun postCleanupLog(request: CleanupLogRequest): NetworkResponse<CleanupLogResponse> {
        return try {
            // encodeDefaults makes fields left at their default values appear in the sent body
            // instead of being omitted.
            val json = Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
            }

            val response = API_WORKER.getClient().post(ConfigApp.CLEANUP_LOG) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                val body = json.encodeToString(CleanupLogRequest.serializer(), request)
                Log.d("CleanupLog", "Sending cleanup log: $body")
                setBody(body)
            }

            Log.d("CleanupLog", "Response: ${response.bodyAsText()}")
            // The response is decoded with the default Json, not the request configuration
            val result = Json.decodeFromString(CleanupLogResponse.serializer(), response.bodyAsText())
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("CleanupLog", "Failed to send cleanup log", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
