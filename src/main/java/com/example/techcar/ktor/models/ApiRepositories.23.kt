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
 * A single shared worker and error mapper serve every call.
 */
object ApiRepositories {
    private val API_WORKER = ApiWorker()
    private val networkResponseCode: NetworkResponseCode = NetworkResponseCode()

    /**
     * Reports the end of an emergency upload session with a POST request
     */
    suspend fun emergencyUploadComplete(
        sessionId: String,
        puId: Int,
        totalUploaded: Int
    ): NetworkResponse<String> {
        return try {
            val client = API_WORKER.getClient()
            val response = client.post(ConfigApp.emergencyUploadComplete(sessionId)) {
                bearerAuth(TokenManager.getTokenSafe())
                // The JSON object is serialized to a string before sending, so the explicit JSON
                // content type below is what labels it.
                setBody(buildJsonObject {
                    put("pu_id", puId)
                    put("total_uploaded", totalUploaded)
                }.toString())
                contentType(ContentType.Application.Json)
            }

            Log.d("EmergencyUpload", "Complete response: ${response.bodyAsText()}")
            // The body is read a second time here after logging; any HTTP status is returned as
            // Success, since only thrown errors reach the catch.
            NetworkResponse.Success(response.bodyAsText())

        } catch (e: Throwable) {
            Log.e("EmergencyUpload", "Complete failed", e)
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
