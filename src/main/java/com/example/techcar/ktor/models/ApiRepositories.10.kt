package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Detail.NrgClaimantDetail
import com.example.techcar.data.api.Detail.ZodInsuredDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class ApiRepositories(
    private val authApi: AuthApi,
    private val godApi: GodApi
) {



    companion object {

        /**
         * One shared, lenient decoder for both detail endpoints, so extra or malformed fields from
         * the server do not fail the whole list.
         */
        private val detailJson = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
            encodeDefaults = true
            explicitNulls = true
        }

        private val API_WORKER = ApiWorker()
        private val networkResponseCode = NetworkResponseCode()
    }

    private val base = ConfigApp

    // ===========================================================================================
    // DETAIL ZOD INSURED
    // ===========================================================================================
    suspend fun getDetailZodInsured(
        puid: String?
    ): NetworkResponse<List<ZodInsuredDetail>> {

        return try {

            val rawBody = API_WORKER.client.get(
                ConfigApp.getDetailZodInsRoute(puid)
            ) {
                bearerAuth(TokenManager.getTokenSafe())
            }.bodyAsText()

            Log.d("ApiResponse", "Result ZOD Ins: $rawBody")


            // Trimming first lets the "{" check below see the first real character even when the
            // body starts with whitespace.
            val trimmed = rawBody.trim()
            val parsed = detailJson.parseToJsonElement(trimmed)


            // The response is either a bare array or an object wrapping it under "data"
            val dataArray = if (trimmed.startsWith("{")) {
                // A top-level object without "data" yields an empty list rather than an error; a
                // "data" value that is not an array throws and is reported as an error.
                parsed.jsonObject["data"]?.jsonArray ?: JsonArray(emptyList())
            } else {
                // Any top-level value that is neither an object nor an array throws here, so it
                // ends in NetworkResponse.Error.
                parsed.jsonArray
            }


            // The array is re-serialized and decoded again so each element goes through the
            // lenient detailJson settings; unknown keys are dropped and invalid values for
            // non-null fields fall back to their defaults.
            val data = detailJson.decodeFromString(
                ListSerializer(ZodInsuredDetail.serializer()),
                dataArray.toString()
            )

            NetworkResponse.Success(data)

        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result ZOD Ins: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }


    // ===========================================================================================
    // DETAIL NRG CLAIMANT
    // ===========================================================================================
    suspend fun getDetailNrgClaimant(
        puid: String?
    ): NetworkResponse<List<NrgClaimantDetail>> {

        return try {

            val rawBody = API_WORKER.client.get(
                ConfigApp.getDetailNrgClaimRoute(puid)
            ) {
                bearerAuth(TokenManager.getTokenSafe())
            }.bodyAsText()

            Log.d("ApiResponse", "Result NRG Claim: $rawBody")


            val trimmed = rawBody.trim()
            val parsed = detailJson.parseToJsonElement(trimmed)


            // The response is either a bare array or an object wrapping it under "data"
            val dataArray = if (trimmed.startsWith("{")) {
                parsed.jsonObject["data"]?.jsonArray ?: JsonArray(emptyList())
            } else {
                parsed.jsonArray
            }


            val data = detailJson.decodeFromString(
                ListSerializer(NrgClaimantDetail.serializer()),
                dataArray.toString()
            )

            NetworkResponse.Success(data)

        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result NRG Claim: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
