package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.LeasingDetail
import com.example.techcar.data.api.Detail.UpdateDetail
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * One shared ApiWorker client and one error-code mapper serve every call made through this object.
 */
object ApiRepositories {

    private val detailJson = Json {
        configureDetailJson(this)
    }


    private val API_WORKER: ApiWorker = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    /**
     * Never throws. Any failure, whether network, HTTP or decoding, comes back as
     * NetworkResponse.Error with a code from checkError.
     */
    suspend fun getLeasingDetail(puid: String): NetworkResponse<LeasingDetail>
    {
        return try {

            val result = API_WORKER.client.get({
                url(ConfigApp.getDetailRoute(puid))
                bearerAuth(TokenManager.tokenSafe)
            })

            val resultString = result.bodyAsText()

            Log.d("ApiResponse","Result: $resultString")

            // ignoreUnknownKeys lets extra server fields pass, and isLenient accepts loosely
            // formatted JSON, so only missing or mistyped required fields fail decoding.
            val json = Json {
                prettyPrint = true
                isLenient = true
                useAlternativeNames = true
                ignoreUnknownKeys = true
                encodeDefaults = true
            }

            val resultLeasings = result.call.body<String>()

            // If the body does not fit LeasingDetail, the exception lands in the catch below and
            // becomes an Error.
            val response = json.decodeFromString<LeasingDetail>(resultLeasings)

            NetworkResponse.Success(response)
        } catch (throwable: Throwable) {

            Log.d("ApiResponse", "Result: ", throwable)

            NetworkResponse.Error(
                failCode = networkResponseCode.checkError(
                    throwable = throwable
                )
            )
        }
    }

    /**
     * The request is encoded with the default Json, but the reply is decoded with detailJson, so
     * the two can differ in strictness.
     */
    suspend fun updateDetail(puid: String, updateDetail: UpdateDetail): NetworkResponse<DefaultResponse>
    {
        return try {

            val result = API_WORKER.client.post {
                url(ConfigApp.updateDetailRoute(puid))
                bearerAuth(TokenManager.tokenSafe)
                // A serialization failure here throws inside the request builder, so nothing is
                // sent and the catch returns an Error.
                val json = Json.encodeToString(updateDetail)

                Log.d("UPDATELEASING", "Route: ${ConfigApp.updateDetailRoute(puid)} Json: $json")

                contentType(ContentType.Application.Json)
                setBody(json)
            }

            // A reply body that does not decode as DefaultResponse also ends in the catch.
            val resultLeasings = detailJson.decodeFromString<DefaultResponse>(
                result.bodyAsText()
            )

            NetworkResponse.Success(resultLeasings)
        } catch (throwable: Throwable) {

            Log.d("UPDATELEASING", "Error: $throwable")

            NetworkResponse.Error(
                failCode = networkResponseCode.checkError(
                    throwable = throwable
                )
            )
        }
    }
}
