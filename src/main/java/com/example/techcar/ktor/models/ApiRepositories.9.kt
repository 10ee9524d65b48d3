package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Detail.PzpInsuredDetail
import com.example.techcar.data.api.Detail.ZodClaimantDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

object ApiRepositories {

    /**
     * Default settings reject unknown keys, so an extra field in a reply item makes decoding throw
     * and the call return Error.
     */
    private val detailJson = Json {}
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()


    /**
     * Fetches the insured-party detail list for one puid. Every failure, whether network, parsing
     * or decoding, comes back as NetworkResponse.Error instead of being thrown.
     */
    suspend fun getDetailPzpInsured(puid: String): NetworkResponse<List<PzpInsuredDetail>> {
        Log.d("PZP Detail", "getDetailPzpInsured: puId: $puid ${ConfigApp.getDetailPzpClaimRoute(puid)}")
        return try {
            val client = API_WORKER.getClient()
            val response: HttpResponse = client.get(ConfigApp.getDetailPzpInsRoute(puid)) {
                // The token is read again on each request, so a refreshed token is used without
                // rebuilding the client.
                bearerAuth(TokenManager.getTokenSafe())
            }
            val resultHttpContent = response.bodyAsText()
            Log.d("ApiResponse", "Result PZP Ins: $resultHttpContent")
            // Trimming comes first so that leading whitespace cannot defeat the startsWith("{")
            // check below.
            val trimmed = resultHttpContent.trim()
            val jsonElement = detailJson.parseToJsonElement(trimmed)
            // The reply is either a bare array or an object holding the array under "data"
            val jsonDataArray = if (trimmed.startsWith("{")) {
                // A missing "data" key gives an empty Success. A "data" value that is not an array
                // throws and ends up as Error.
                jsonElement.jsonObject["data"]?.jsonArray
                    ?: return NetworkResponse.Success(emptyList())
            } else {
                jsonElement.jsonArray
            }
            // The array is turned back into text so it can be decoded straight into the typed
            // list.
            val jsonString = jsonDataArray.toString()
            val resultObject: List<PzpInsuredDetail> = detailJson.decodeFromString(jsonString)

            NetworkResponse.Success(resultObject)
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result PZP Ins: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Same flow as getDetailPzpInsured, with the same reply shapes and error mapping, for the
     * claimant route.
     */
    suspend fun getDetailZodClaimant(puid: String): NetworkResponse<List<ZodClaimantDetail>> {
        return try {
            val client = API_WORKER.getClient()
            val response: HttpResponse = client.get(ConfigApp.getDetailZodClaimRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }
            val resultHttpContent = response.bodyAsText()
            Log.d("ApiResponse", "Result ZOD Claim: $resultHttpContent")
            val trimmed = resultHttpContent.trim()
            val jsonElement = detailJson.parseToJsonElement(trimmed)
            // The reply is either a bare array or an object holding the array under "data"
            val jsonDataArray = if (trimmed.startsWith("{")) {
                jsonElement.jsonObject["data"]?.jsonArray
                    ?: return NetworkResponse.Success(emptyList())
            } else {
                jsonElement.jsonArray
            }
            val jsonString = jsonDataArray.toString()
            val resultObject: List<ZodClaimantDetail> = detailJson.decodeFromString(jsonString)

            NetworkResponse.Success(resultObject)
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result ZOD Claim: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
