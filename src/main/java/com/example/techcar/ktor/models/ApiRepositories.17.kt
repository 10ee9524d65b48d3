package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Photo.PhotoAPI
import com.example.techcar.data.api.VehicleDocumentVersionResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object ApiRepositories {
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    suspend fun getPhoto(
        type: String
    ): NetworkResponse<List<PhotoAPI>> {
        Log.d("APIPHOTO", "Type:$type")
        // Maps a document type code to its photo endpoint. Any other code gives an empty URL, so
        // the request or decoding fails and the catch turns it into an Error.
        val uri = when (type) {
            "P" -> ConfigApp.PHOTO_LEASING
            "HP" -> ConfigApp.PHOTO_HP
            "TS" -> ConfigApp.PHOTO_TS
            "VO" -> ConfigApp.PHOTO_VO
            "INE" -> ConfigApp.PHOTO_INE
            "NRG" -> ConfigApp.PHOTO_NRG
            "PZP" -> ConfigApp.PHOTO_PZP
            "ZOD" -> ConfigApp.PHOTO_ZOD
            else -> ""
        }
        Log.d("APIPHOTO", "uri:$uri")
        try {
            val response: HttpResponse = API_WORKER.getClient().get {
                url(uri)
                bearerAuth(TokenManager.getTokenSafe())
            }
            Log.d("APIPHOTO", "APi succes: ${response.bodyAsText()}")
            // The status code is never checked here. A non-success body reaches the decoder and
            // only becomes an Error if it does not parse as a photo list.
            return NetworkResponse.Success(Json.decodeFromString(ListSerializer(PhotoAPI.serializer()),response.bodyAsText()))
        } catch (e: Throwable) {
            Log.d("APIPHOTO", "APi failed : $e")
            // Every failure, whether network, HTTP or parsing, is caught here and mapped through
            // checkError, so callers only ever get Success or Error.
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Follows the same pattern as getPhoto: bearer token, unchecked status, decode, and all
     * failures mapped to Error.
     */
    suspend fun getVehicleDocumentVersions(): NetworkResponse<VehicleDocumentVersionResponse> {
        return try {
            val response: HttpResponse = API_WORKER.getClient().get {
                url(ConfigApp.VEHICLE_DOCUMENTS_VERSION)
                bearerAuth(TokenManager.getTokenSafe())
            }
            Log.d("VehicleDocVersion", "API success: ${response.bodyAsText()}")
            NetworkResponse.Success(
                Json.decodeFromString(
                    VehicleDocumentVersionResponse.serializer(),
                    response.bodyAsText()
                )
            )
        } catch (e: Throwable) {
            Log.e("VehicleDocVersion", "API failed: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
