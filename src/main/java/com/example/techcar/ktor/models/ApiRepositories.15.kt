package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.UpdateHpDetail
import com.example.techcar.data.api.Detail.UpdateZodClaimantDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// The zod claim and HP detail update calls post a JSON body to the server, read the
// reply as text, and map the outcome to a NetworkResponse.
object ApiRepositories {
    /**
     * Used only for decoding replies; ignoreUnknownKeys lets the server add fields without
     * breaking the parse.
     */
    private val detailJson: Json = Json {
        prettyPrint = true
        ignoreUnknownKeys = true
        explicitNulls = false
        encodeDefaults = true
    }
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    suspend fun updateDetailZodClaim(
        puid: String,
        updateDetail: UpdateZodClaimantDetail
    ): NetworkResponse<DefaultResponse> {
        return try {
            val client = API_WORKER.getClient()
            val response = client.post {
                url(ConfigApp.updateDetailZodClaimRoute(puid))
                bearerAuth(TokenManager.getTokenSafe())
                // The body is encoded with the default Json, not detailJson, so defaults and
                // explicit nulls follow the library defaults rather than the settings above.
                val json = Json.encodeToString(updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailZodClaimRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)
            }
            
            // Reading the body can throw after the request itself succeeded; this catch maps that
            // failure through checkError rather than using the HTTP status.
            try {
                val responseBody = response.bodyAsText()
                Log.d("ApiResponse", "ZOD Claim Update response: $responseBody")
                
                try {
                    // A 2xx-or-not check happens only if decoding fails: any body that decodes as
                    // DefaultResponse is returned as Success even when the status is 4xx or 5xx.
                    val result = detailJson.decodeFromString<DefaultResponse>(responseBody)
                    NetworkResponse.Success(result)
                } catch (e: Exception) {
                    // If we can't parse the response, but status code is 2xx, consider it a success
                    if (response.status.value in 200..299) {
                        // An empty or non-JSON body with a 2xx status still counts as success, so
                        // callers get this fixed message instead of an error.
                        NetworkResponse.Success(DefaultResponse("Update successful", true))
                    } else {
                        NetworkResponse.Error(response.status.value)
                    }
                }
            } catch (e: Throwable) {
                Log.d("ApiResponse", "Error: $e")
                NetworkResponse.Error(networkResponseCode.checkError(e))
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun updateDetailHp(
        puid: String,
        updateDetail: UpdateHpDetail
    ): NetworkResponse<DefaultResponse> {
        return try {
            val client = API_WORKER.getClient()
            val response = client.post {
                url(ConfigApp.updateDetailHpRoute(puid))
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailHpRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)
            }
            
            try {
                val responseBody = response.bodyAsText()
                Log.d("ApiResponse", "HP Update response: $responseBody")
                
                try {
                    // Same decoding rule as the zod claim call: a decodable body wins over the
                    // status code.
                    val result = detailJson.decodeFromString<DefaultResponse>(responseBody)
                    NetworkResponse.Success(result)
                } catch (e: Exception) {
                    // If we can't parse the response, but status code is 2xx, consider it a success
                    if (response.status.value in 200..299) {
                        // A 2xx reply that cannot be decoded is treated as a successful update.
                        NetworkResponse.Success(DefaultResponse("Update successful", true))
                    } else {
                        NetworkResponse.Error(response.status.value)
                    }
                }
            } catch (e: Throwable) {
                Log.d("ApiResponse", "Error: $e")
                NetworkResponse.Error(networkResponseCode.checkError(e))
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
