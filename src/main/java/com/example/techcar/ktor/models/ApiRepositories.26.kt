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

object ApiRepositories {

    private val API_WORKER = ApiWorker()

    private val networkResponseCode = NetworkResponseCode()

    suspend fun getGDriveToken(sessionId: String, targetFolder: String): NetworkResponse<String> {
        return try {
            API_WORKER.client.post(ConfigApp.GDRIVE_GET_TOKEN) {
                bearerAuth(TokenManager.tokenSafe)
                contentType(ContentType.Application.Json)
                // The JSON object is serialised to a string before sending, so the Json content
                // type set above describes the body.
                setBody(buildJsonObject {
                    put("session_id", sessionId)
                    put("target_folder", targetFolder)
                }.toString())
            }.let {
                // The body carries the token, so only the status is logged
                Log.d("GDriveDirect", "Token response: ${it.status}")
                // Success is returned for any HTTP status the client does not throw on, so a
                // non-2xx reply reaches the caller as its raw body text.
                NetworkResponse.Success(it.bodyAsText())
            }
        } catch (e: Throwable) {
            Log.e("GDriveDirect", "Get token failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
