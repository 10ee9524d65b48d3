package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Detail.TsDetail
import com.example.techcar.data.api.Detail.VoDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Fetches VO and TS detail lists for a puid and wraps each outcome in a NetworkResponse, so
 * callers never see an exception from these calls.
 */
class ApiRepositories {
    companion object {
        private val detailJson = Json {
            detailJsonConfig()
        }
        private val API_WORKER = ApiWorker()
        private val networkResponseCode = NetworkResponseCode()
    }

    suspend fun getDetailVo(puid: String): NetworkResponse<List<VoDetail>> {
        return try {
            val response: HttpResponse = API_WORKER.getClient().get(ConfigApp.getDetailVoRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }

            val body = response.bodyAsText()
            Log.d("ApiResponse", "Result VO: $body")
            // Trimmed so leading whitespace does not hide the "{" that picks the object branch.
            val data = body.trim()

            // The response is either a bare array or an object holding the array under "data"
            val list = if (data.startsWith("{")) {
                val root = detailJson.parseToJsonElement(data).jsonObject
                val dataArr = root["data"]
                // A missing "data" key yields an empty list, but "data": null or a non-array value
                // makes jsonArray throw, which ends in Error.
                if (dataArr == null) ArrayList<VoDetail>() else detailJson.decodeFromString<List<VoDetail>>(dataArr.jsonArray.toString())
            } else {
                // Anything not starting with "{" must parse as a JSON array; a string, number or
                // malformed body throws and ends in Error.
                detailJson.decodeFromString<List<VoDetail>>(detailJson.parseToJsonElement(data).jsonArray.toString())
            }

            NetworkResponse.Success(list)
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result VO: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Same shape and error handling as getDetailVo, only the route and element type differ.
     */
    suspend fun getDetailTs(puid: String): NetworkResponse<List<TsDetail>> {
        return try {
            val response: HttpResponse = API_WORKER.getClient().get(ConfigApp.getDetailTsRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }

            val body = response.bodyAsText()
            Log.d("ApiResponse", "Result TS: $body")
            val data = body.trim()

            // The response is either a bare array or an object holding the array under "data"
            val list = if (data.startsWith("{")) {
                val root = detailJson.parseToJsonElement(data).jsonObject
                val dataArr = root["data"]
                if (dataArr == null) ArrayList<TsDetail>() else detailJson.decodeFromString<List<TsDetail>>(dataArr.jsonArray.toString())
            } else {
                detailJson.decodeFromString<List<TsDetail>>(detailJson.parseToJsonElement(data).jsonArray.toString())
            }

            NetworkResponse.Success(list)
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result TS: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
