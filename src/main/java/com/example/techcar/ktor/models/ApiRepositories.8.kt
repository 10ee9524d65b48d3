package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Detail.HpDetail
import com.example.techcar.data.api.Detail.PzpClaimantDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

object ApiRepositories {
    private const val TAG = "ApiResponse"

    @OptIn(ExperimentalSerializationApi::class)
    private val detailJson = Json {
        prettyPrint = true
        isLenient = true
        // Extra fields sent by the server do not fail decoding.
        ignoreUnknownKeys = true
        // With explicitNulls off, nullable fields missing from the payload decode as null.
        explicitNulls = false
        encodeDefaults = true
    }
    
    @JvmStatic
    private val API_WORKER = ApiWorker()
    
    @JvmStatic
    private val networkResponseCode = NetworkResponseCode()

    /**
     * Always returns a NetworkResponse and never throws. Every failure from the request, reading
     * or parsing is mapped to a code by checkError.
     */
    suspend fun getDetailHp(puid: String): NetworkResponse<List<HpDetail>> {
        return try {
            val httpResponse = API_WORKER.client.get(ConfigApp.getDetailHpRoute(puid)) {
                bearerAuth(TokenManager.tokenSafe)
            }
            val jsonResponse = httpResponse.bodyAsText()
            Log.d(TAG, "Result HP: $jsonResponse")
            
            // Parse the JSON into List<HpDetail>
            val trimmedJson = jsonResponse.trim()
            val jsonElement = detailJson.parseToJsonElement(trimmedJson)
            // The root shape is chosen from the first character. An object is read through its
            // "data" field, and anything else must be an array. Any other root, such as a bare
            // string, makes jsonArray throw, and the catch below turns that into an Error.
            val resultList = if (trimmedJson.startsWith("{")) {
                // It's a JsonObject, get the "data" field if it exists
                val dataElement = jsonElement.jsonObject["data"]
                // If "data" is present but is not an array, jsonArray throws, and that ends in
                // Error rather than an empty list.
                if (dataElement != null) {
                    // The array is written back to text and decoded again with the same Json, so
                    // the lenient settings apply to every element.
                    detailJson.decodeFromString(
                        ListSerializer(HpDetail.serializer()),
                        dataElement.jsonArray.toString()
                    )
                } else {
                    // An object with no "data" field counts as success with an empty list, not as
                    // an error.
                    mutableListOf<HpDetail>()
                }
            } else {
                // Assume it's a JsonArray directly
                detailJson.decodeFromString(
                    ListSerializer(HpDetail.serializer()),
                    jsonElement.jsonArray.toString()
                )
            }
            
            NetworkResponse.Success(resultList)
        } catch (e: Throwable) {
            Log.d(TAG, "Result HP: ", e)
            val code = networkResponseCode.checkError(e)
            NetworkResponse.Error(code)
        }
    }

    /**
     * Same parsing rules as getDetailHp, applied to PzpClaimantDetail.
     */
    suspend fun getDetailPzpClaimant(puid: String): NetworkResponse<List<PzpClaimantDetail>> {

        // The route is logged before the request, so it appears even when the call fails.
        Log.d("PZP Detail", "getDetailPzpClaimant: puId: $puid ${ConfigApp.getDetailPzpClaimRoute(puid)}")
        return try {
            val httpResponse = API_WORKER.client.get(ConfigApp.getDetailPzpClaimRoute(puid)) {
                bearerAuth(TokenManager.tokenSafe)
            }
            val jsonResponse = httpResponse.bodyAsText()
            Log.d(TAG, "Result PZP Claim: $jsonResponse")
            
            // Parse the JSON into List<PzpClaimantDetail>
            val trimmedJson = jsonResponse.trim()
            val jsonElement = detailJson.parseToJsonElement(trimmedJson)
            val resultList = if (trimmedJson.startsWith("{")) {
                // It's a JsonObject, get the "data" field if it exists
                val dataElement = jsonElement.jsonObject["data"]
                if (dataElement != null) {
                    detailJson.decodeFromString(
                        ListSerializer(PzpClaimantDetail.serializer()),
                        dataElement.jsonArray.toString()
                    )
                } else {
                    mutableListOf<PzpClaimantDetail>()
                }
            } else {
                // Assume it's a JsonArray directly
                detailJson.decodeFromString(
                    ListSerializer(PzpClaimantDetail.serializer()),
                    jsonElement.jsonArray.toString()
                )
            }
            
            NetworkResponse.Success(resultList)
        } catch (e: Throwable) {
            Log.d(TAG, "Result PZP Claim: ", e)
            val code = networkResponseCode.checkError(e)
            NetworkResponse.Error(code)
        }
    }

}
