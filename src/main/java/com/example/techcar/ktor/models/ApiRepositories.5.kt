package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.api.InsuranceType
import com.example.techcar.data.api.Response.ResponseCount
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod

// Suspend calls that post a logout, read the user's count and read the insurance list from the API.
// Every failure is turned into a NetworkResponse.Error.
object ApiRepositories {

    /**
     * One ApiWorker is shared by all three calls, so they all go through the same client it
     * returns.
     */
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()


    suspend fun logOutUserPost(): NetworkResponse<String> = try {
        val client: HttpClient = API_WORKER.getClient()
        val response: HttpResponse = client.request(ConfigApp.USER_LOGOUT_ROUTE) {
            method = HttpMethod.Post
            bearerAuth(TokenManager.getTokenSafe())
        }
        // The response body is read as a String whatever its content type.
        NetworkResponse.Success<String>(response.body())
    } catch (e: Throwable) {
        // Catching Throwable also catches CancellationException, so a cancelled caller gets an
        // Error result instead of the cancellation propagating.
        NetworkResponse.Error(networkResponseCode.checkError(e))
    }


    suspend fun getCountPu(): NetworkResponse<ResponseCount> = try {
        val client: HttpClient = API_WORKER.getClient()
        // The user id from TokenManager is placed into the route, so the count read is scoped to
        // the current user.
        val response: HttpResponse = client.request(ConfigApp.getCountPu(TokenManager.getUsserId())) {
            bearerAuth(TokenManager.getTokenSafe())
            method = HttpMethod.Get
        }
        NetworkResponse.Success(response.body<ResponseCount>())
    } catch (e: Throwable) {
        NetworkResponse.Error(networkResponseCode.checkError(e))
    }

    suspend fun getInsurance(): NetworkResponse<List<InsuranceType>> = try {
        val client: HttpClient = API_WORKER.getClient()
        val response: HttpResponse = client.request(ConfigApp.INSURANCE_ROUTE) {
            bearerAuth(TokenManager.getTokenSafe())
            method = HttpMethod.Get
        }
        // Reading the body as text here before body<...>() works only if the client keeps the
        // response body available for a second read; otherwise the typed read fails.
        Log.d("ApiResponse", "Result INS: ${response.bodyAsText()}")
        // Decoded as MutableList but returned as List, so callers cannot change it through this
        // result.
        NetworkResponse.Success(response.body<MutableList<InsuranceType>>())
    } catch (e: Throwable) {
        Log.d("ApiResponse", "Result INS: $e")
        NetworkResponse.Error(networkResponseCode.checkError(e))
    }

}
