package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.ClaimantType
import com.example.techcar.data.api.Detail.LeasingDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

object ApiRepositories {

    /**
     * Lenient decoding with unknown keys ignored, so extra fields in the detail reply do not fail
     * the parse.
     */
    private val detailJson = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        encodeDefaults = false

        // Solo codifica
        classDiscriminatorMode = ClassDiscriminatorMode.NONE
    }

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    /**
     * Returns the claimant list on success; any failure maps to an Error code and never throws.
     */
    suspend fun getClaimant(): NetworkResponse<List<ClaimantType>> {
        return try {
            val client = API_WORKER.getClient()

            val requestBuilder = HttpRequestBuilder().apply {
                url { _ ->
                    url(ConfigApp.CLAIMANT_ROUTE)
                    bearerAuth(TokenManager.getTokenSafe())
                }
                method = HttpMethod.Get
            }

            val response: HttpResponse = HttpStatement(requestBuilder, client).execute()
            // The body is read as text once for the log, then decoded again by body(); both reads
            // come from the same response.
            val responseBodyString: String = response.bodyAsText()
            Log.d("ApiResponse", "Result CLAIM: $responseBodyString")
            val personApiModels: MutableList<ClaimantType> = response.body()
            NetworkResponse.Success(personApiModels)
        }catch (exceptionOrError: Throwable) {
            Log.d("ApiResponse", "Result CLAIM: $exceptionOrError")
            NetworkResponse.Error(networkResponseCode.checkError(exceptionOrError))
        }
    }

    /**
     * Takes a puid to build the detail route; an empty or missing "data" gives an empty list.
     */
    suspend fun getDetailLeasing(puid: String): NetworkResponse<List<LeasingDetail>> {
        return try {
            val client = API_WORKER.getClient()
            val requestBuilder = HttpRequestBuilder().apply {
                url { _ ->
                    url(ConfigApp.getDetailRoute(puid))
                    bearerAuth(TokenManager.getTokenSafe())
                }
                method = HttpMethod.Get
            }
            val response: HttpResponse = HttpStatement(requestBuilder, client)
                .execute()
            val body = response.bodyAsText()
            Log.d("ApiResponse", "Result Leasing: $body")
            val trimmed = body.trim()
            // The reply is either a bare array or an object holding the array under "data"
            val root = detailJson.parseToJsonElement(trimmed)
            // A "{" reply with "data" absent or JSON null yields an empty success list instead of
            // an error.
            val isObjectWithDataNull =
                trimmed.startsWith("{") && root.jsonObject["data"] == null
            val leasingModels: List<LeasingDetail> = if (isObjectWithDataNull) {
                mutableListOf()
            } else {
                // A "{" reply is known here to carry a non-null "data"; it must be an array, or
                // jsonArray throws and the call ends in Error.
                val jsonElementArray = if (trimmed.startsWith("{")) {
                    root.jsonObject["data"]?.jsonArray
                } else {
                    root.jsonArray
                }

                // The array is turned back into text so detailJson, which ignores unknown keys and
                // coerces bad values, decodes it into LeasingDetail items.
                val jsonArrayString = jsonElementArray.toString()
                val getSerializable = ListSerializer(LeasingDetail.serializer())
                val leasingsList = detailJson.decodeFromString(
                    getSerializable,
                    jsonArrayString
                )
                leasingsList
            }
            NetworkResponse.Success(leasingModels)
        }catch (exceptionOrError: Throwable) {
            Log.d("ApiResponse", "Result Leasing: ", exceptionOrError)
            val networkError = networkResponseCode.checkError(exceptionOrError)
            NetworkResponse.Error(networkError)
        }
    }

}
