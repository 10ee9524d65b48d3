package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.UpdatePzpClaimantDetail
import com.example.techcar.data.api.Detail.UpdateZodInsuredDetail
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
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual

object ApiRepositories {

    private val detailJson: Json = Json {
        isLenient = true
        coerceInputValues = true
        ignoreUnknownKeys = true
        encodeDefaults = true
        decodeEnumsCaseInsensitive = true
        // With explicitNulls off, a missing key decodes as null for nullable fields;
        // coerceInputValues turns nulls or unknown enum values into defaults.
        explicitNulls = false
        serializersModule = SerializersModule {

            // Double fields marked @Contextual decode through SafeDoubleSerializer instead of the
            // built-in Double serializer.
            contextual(Double::class, SafeDoubleSerializer)
        }
    }
    private val apiWorker = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()
    //Update PZP claim detail
    suspend fun updateDetailPzpClaim(puid: String, updateDetail: UpdatePzpClaimantDetail): NetworkResponse<DefaultResponse> {
        try {
            val client = apiWorker.client
            
            // Send POST request
            val response = client.post(ConfigApp.updateDetailPzpClaimRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
                // The body is encoded with the default Json, not detailJson, so
                // SafeDoubleSerializer and encodeDefaults do not apply to the request.
                val jsonString = Json.encodeToString(UpdatePzpClaimantDetail.serializer(), updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailPzpClaimRoute(puid)} Json: $jsonString")
                contentType(ContentType.Application.Json)
                setBody(jsonString)
            }
            
            // Get the response text
            val responseText = response.bodyAsText()
            Log.d("ApiResponse", "PZP Claim Update response: $responseText")
            
            // Try to parse the response as DefaultResponse
            return try {
                // Decoding uses the lenient detailJson, so a body that parses is returned as
                // Success whatever the HTTP status; only an unparseable body falls through to the
                // status check below.
                val responseObj = detailJson.decodeFromString(DefaultResponse.serializer(), responseText)
                NetworkResponse.Success(responseObj)
            } catch (e: Exception) {
                // If parsing fails but status is successful, assume success
                if (response.status.value in 200..299) {
                    val defaultResponse = DefaultResponse(
                        "Update successful", 
                        true
                    )
                    NetworkResponse.Success(defaultResponse)
                } else {
                    // The raw HTTP status is passed through here, unlike the outer catch, which
                    // maps the exception through checkError.
                    NetworkResponse.Error(response.status.value)
                }
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            val errorCode = networkResponseCode.checkError(e)
            return NetworkResponse.Error(errorCode)
        }
    }
    
    /**
     * Updates insured details on the server
     */
    suspend fun updateDetailZodIns(puid: String, updateDetail: UpdateZodInsuredDetail): NetworkResponse<DefaultResponse> {
        try {
            val client = apiWorker.client
            
            // Send POST request
            val response = client.post(ConfigApp.updateDetailZodInsRoute(puid)) {
                // The token is read on every call, so a refreshed token is picked up without
                // rebuilding the client.
                bearerAuth(TokenManager.getTokenSafe())

                val jsonString = Json.encodeToString(UpdateZodInsuredDetail.serializer(), updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailZodInsRoute(puid)} Json: $jsonString")
                contentType(ContentType.Application.Json)
                setBody(jsonString)
            }
            
            // Get the response text
            val responseText = response.bodyAsText()
            Log.d("ApiResponse", "ZOD Ins Update response: $responseText")
            
            // Try to parse the response as DefaultResponse
            return try {
                // Same contract as the PZP update: a parseable body wins over the status code, and
                // a parse failure falls back to the 2xx check.
                val responseObj = detailJson.decodeFromString(DefaultResponse.serializer(), responseText)
                NetworkResponse.Success(responseObj)
            } catch (e: Exception) {
                // If parsing fails but status is successful, assume success
                if (response.status.value in 200..299) {
                    val defaultResponse = DefaultResponse(
                        "Update successful", 
                        true
                    )
                    NetworkResponse.Success(defaultResponse)
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            val errorCode = networkResponseCode.checkError(e)
            return NetworkResponse.Error(errorCode)
        }
    }
}
