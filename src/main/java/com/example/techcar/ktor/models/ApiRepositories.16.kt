package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.Descriptions.Descriptions
import com.example.techcar.data.api.Descriptions.DescriptionsApi
import com.example.techcar.data.api.Response.ResponseMessage
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Descriptions requests: fetch and send descriptions over HTTP and wrap each
// result or failure in a NetworkResponse.
object ApiRepositories {
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()


    /**
     * Any failure, including a body that does not decode as Descriptions, is caught and returned
     * as NetworkResponse.Error, so callers never see an exception from this call.
     */
    suspend fun getDescriptions(puid: String): NetworkResponse<Descriptions> {
        try {
            val client = API_WORKER.getClient()

            val httpRequest = HttpRequestBuilder()
            httpRequest.apply {
                // The builder lambda calls url(...) and bearerAuth on the outer httpRequest, so
                // the route and Authorization header are set on the request itself.
                url{
                    httpRequest.url(ConfigApp.getDescriptionRoute(puid))
                    bearerAuth(TokenManager.tokenSafe)
                }
            }
            httpRequest.method = HttpMethod.Get


            val response: HttpResponse = client.request(httpRequest)
            // The body is read here for logging and again below for decoding; both reads must stay
            // after the request completes.
            Log.d("ApiTEST", "Descriptions: ${response.bodyAsText()}")
            val s = response.bodyAsText()
            val reportsDescription = Json.decodeFromString<Descriptions>(s)


            return NetworkResponse.Success(reportsDescription)
        } catch (e: Throwable) {
            Log.d("DescriptionsTest", "APi failed : $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * The description is sent as a JSON string with Content-Type application/json; the reply must
     * decode as ResponseMessage or an Error is returned.
     */
    suspend fun postDescription(puId: String, description: DescriptionsApi): NetworkResponse<ResponseMessage> {
        try {
            val client = API_WORKER.getClient()

            val httpRequest = HttpRequestBuilder()
            httpRequest.apply {
                method = HttpMethod.Post
                url{
                    httpRequest.url(ConfigApp.postDescription(puId))
                    bearerAuth(TokenManager.tokenSafe)
                }
                val jsonString = Json.encodeToString(description)
                contentType(ContentType.Application.Json)

                httpRequest.setBody(jsonString)
                httpRequest.method = HttpMethod.Post

            }
            val response: HttpResponse = client.request(httpRequest)
            // This is logged for any status that does not throw, before the body is decoded, so it
            // does not mean the server accepted the description.
            Log.d("SendDescriptions", "Succes send")
            val s = response.bodyAsText()
            val status = Json.decodeFromString<ResponseMessage>(s)
            return NetworkResponse.Success(status)
        } catch (e: Throwable) {
            Log.d("SendDescriptions", "APi failed : $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
