package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.QuickNote.QuickNotesResponse
import com.example.techcar.data.api.device.CommandAckRequest
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.prepareGet
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

/**
 * This is a singleton, so every call shares one ApiWorker and one NetworkResponseCode.
 */
object ApiRepositories {

    private val API_WORKER = ApiWorker()

    private val networkResponseCode = NetworkResponseCode()


    suspend fun acknowledgeCommand(
        request: CommandAckRequest
    ): NetworkResponse<DefaultResponse> {
        // Any throwable, whether network, HTTP or decoding, is caught and turned into
        // NetworkResponse.Error using the status from checkError, so callers never see an
        // exception.
        return try {
            val client = API_WORKER.getClient()
            val response = client.prepareRequest {
                method = HttpMethod.Post
                url(ConfigApp.DEVICE_COMMAND_ACK)
                // The token is read again on each request, so a refreshed token is picked up
                // without rebuilding the client.
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                // The body is encoded to a JSON string by hand, matching the content type set
                // above.
                setBody(Json.encodeToString(CommandAckRequest.serializer(), request))
                this.method = HttpMethod.Post
            }.execute()
            
            val responseBody = response.bodyAsText()
            // The full response body is written to the debug log.
            Log.d("DeviceMonitoring", "Command ack response: $responseBody")
            val defaultResponse = Json.decodeFromString<DefaultResponse>(response.bodyAsText())
            NetworkResponse.Success(defaultResponse)
        } catch (throwable: Throwable) {
            Log.e("DeviceMonitoring", "Failed to acknowledge command", throwable)
            val networkResponseStatus = networkResponseCode.checkError(throwable)
            NetworkResponse.Error(networkResponseStatus)
        }
    }

    suspend fun getQuickNotes(): NetworkResponse<QuickNotesResponse> {
        return try {
            val client = API_WORKER.getClient()
            val response = client.prepareGet(ConfigApp.QUICK_NOTES_LIST) {
                bearerAuth(TokenManager.getTokenSafe())
            }.execute()
            
            val responseBody = response.bodyAsText()
            Log.d("QuickNotes", "Quick notes response: $responseBody")
            
            // Unknown keys and loosely formatted JSON are accepted here, so extra fields from the
            // server do not fail the call. The default Json used for acknowledgeCommand throws on
            // unknown keys instead, and that ends up as an Error.
            val json = kotlinx.serialization.json.Json {
                ignoreUnknownKeys = true
                isLenient = true
            }
            val quickNotesResponse = json.decodeFromString<QuickNotesResponse>(response.bodyAsText())
            NetworkResponse.Success(quickNotesResponse)
        } catch (throwable: Throwable) {
            Log.e("QuickNotes", "Failed to get quick notes", throwable)
            val networkResponseStatus = networkResponseCode.checkError(throwable)
            NetworkResponse.Error(networkResponseStatus)
        }
    }
}
