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
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Shared by every call, so all requests reuse one ApiWorker and one error mapper.
 */
object ApiRepositories {

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    // -------------------------------------------------------------------------
    // EMERGENCY PHOTO UPLOAD API
    // -------------------------------------------------------------------------

    suspend fun emergencyUploadInit(
        puId: Int,
        photoCount: Int,
        reason: String?,
        deviceModel: String?,
        androidVersion: String?,
        appVersion: String?
    ): NetworkResponse<String> {
        // Any exception from building, sending or reading the request is caught and returned as
        // NetworkResponse.Error, so callers get a result instead of a throw.
        return try {
            val client = API_WORKER.getClient()
            val response = client.post(ConfigApp.EMERGENCY_UPLOAD_INIT) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                // Null optional fields are sent as JSON null, not left out, so the server always
                // gets all six keys.
                val body = buildJsonObject {
                    put("pu_id", puId)
                    put("photo_count", photoCount)
                    put("reason", reason)
                    put("device_model", deviceModel)
                    put("android_version", androidVersion)
                    put("app_version", appVersion)
                }
                // The body is sent as a serialized string, so the JSON content type above is what
                // marks it as JSON.
                setBody(body.toString())
            }
            val responseText = response.bodyAsText()
            android.util.Log.d("EmergencyUpload", "Init response: $responseText")
            // Success carries the raw response text, and parsing it is left to the caller.
            NetworkResponse.Success(response.bodyAsText())
        } catch (e: Throwable) {
            android.util.Log.e("EmergencyUpload", "Init failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
