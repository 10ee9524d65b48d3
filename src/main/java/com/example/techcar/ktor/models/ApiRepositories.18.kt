package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Photo.ConfirmUploadRequest
import com.example.techcar.data.api.Photo.ConfirmUploadResponse
import com.example.techcar.data.api.Photo.PhotoVerificationResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

/**
 * One ApiWorker client and one NetworkResponseCode are shared by every call made through this
 * object.
 */
object ApiRepositories {
    private val API_WORKER = ApiWorker()
    private val networkResponseCode: NetworkResponseCode = NetworkResponseCode()

    /**
     * Asks the server to verify the photos of the given inspection.
     *
     * HTTP Method: GET
     */
    suspend fun verifyPhotosOnServer(puId: Int, isInsured: Int): NetworkResponse<PhotoVerificationResponse> {
        return try {
            val httpClient = API_WORKER.client
            val response = httpClient.get {
                url(ConfigApp.getPhotoVerification(puId, isInsured))
                bearerAuth(TokenManager.getTokenSafe())
            }
            val responseBody: String = response.bodyAsText()
            Log.d("PhotoVerify", "API success for puId=$puId, isInsured=$isInsured: $responseBody")
            // The body is read as text first, so the logged string and the parsed string are the
            // same; a body that does not match PhotoVerificationResponse throws here and is
            // returned as an Error, not a Success.
            val result = Json.decodeFromString<PhotoVerificationResponse>(responseBody)
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("PhotoVerify", "API failed for puId=$puId, isInsured=$isInsured: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Confirms the uploaded photo set of the given inspection.
     *
     * HTTP Method: POST
     *
     * @param request ConfirmUploadRequest sent as the JSON body
     * @return NetworkResponse with ConfirmUploadResponse
     */
    suspend fun confirmUpload(puId: Int, request: ConfirmUploadRequest): NetworkResponse<ConfirmUploadResponse> {
        return try {
            val httpClient = API_WORKER.client

            // The request is encoded to a JSON string here, and the Content-Type header set below
            // tells the server to parse that string as JSON.
            val jsonBody = Json.encodeToString(ConfirmUploadRequest.serializer(), request)

            val response = httpClient.post {
                url(ConfigApp.postConfirmUpload(puId))
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(jsonBody)
            }

            val responseBody: String = response.bodyAsText()
            Log.d("ConfirmUpload", "B-01: Confirm success for puId=$puId: $responseBody")
            // No status check comes before decoding, so an error body that does not match
            // ConfirmUploadResponse throws and is reported through checkError.
            val result = Json.decodeFromString<ConfirmUploadResponse>(responseBody)
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("ConfirmUpload", "B-01: Confirm failed for puId=$puId: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
