package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.QuickNote.QuickNotesVersionCheckResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json

/**
 * Every call goes through one shared ApiWorker client and one NetworkResponseCode instance.
 */
object ApiRepositories {

    // Internal API Worker
    private val API_WORKER = ApiWorker()

    // Network response handler
    private val networkResponseCode = NetworkResponseCode()


    /**
     * Check if a newer version of quick notes is available
     * @param currentVersion The current version number on the device
     * @return NetworkResponse containing the version check result
     */
    suspend fun checkQuickNotesVersion(currentVersion: Int): NetworkResponse<QuickNotesVersionCheckResponse> {
        return try {
            val response = API_WORKER.client.prepareRequest {
                // The current version is passed to ConfigApp so the server can compare it with the
                // latest one.
                url(ConfigApp.quickNotesVersionCheck(currentVersion))
                bearerAuth(TokenManager.getTokenSafe())
                method = HttpMethod.Get
            }.execute()

            // The full response body is logged at debug level before it is parsed.
            Log.d("QuickNotes", "Version check response: ${response.bodyAsText()}")

            // Configuración del parser para ignorar claves desconocidas
            val json = Json {
                // Fields the server adds that QuickNotesVersionCheckResponse does not declare are
                // skipped instead of failing the decode.
                ignoreUnknownKeys = true
                // Lenient mode also accepts loosely formatted JSON, such as unquoted keys or
                // string values.
                isLenient = true
            }
            val data = json.decodeFromString<QuickNotesVersionCheckResponse>(response.bodyAsText())
            NetworkResponse.Success(data)
        } catch (e: Throwable) {
            Log.e("QuickNotes", "Failed to check quick notes version", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Data class for photo metadata
     */
    data class PhotoMetadata(
        val latitude: Double? = null,
        val longitude: Double? = null,
        val dateTaken: String? = null,
        val deviceModel: String? = null,
        val puId: Int? = null,
        val photoName: String? = null,
        val description: String? = null,
        val appVersion: String? = null
    )

    /**
     * Data class representing a file that was uploaded to Google Drive
     */
    data class GDriveUploadedFile(
        val gdriveId: String,
        val fileName: String,
        val size: Long
    )
}
