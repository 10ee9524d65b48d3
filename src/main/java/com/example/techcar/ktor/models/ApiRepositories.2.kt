package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText

/**
 * Both calls share one ApiWorker client and one error mapper, and each call returns a
 * NetworkResponse rather than throwing.
 */
object ApiRepositories {

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    /** Изменение статуса на сервере */
    suspend fun postUpdateLeasinStatus(puId: String, isInsured: Int): NetworkResponse<String> {
        return try {
            val response = API_WORKER.client.post {
                // Only isInsured == 1 selects the insurance endpoint; any other value, including 0
                // or negative, goes to the claim endpoint.
                val url = if (isInsured == 1) ConfigApp.postUpdateStatusIns(puId)
                else ConfigApp.postUpdateStatusClaim(puId)
                Log.d("ServiceTest", "Url: $url")
                url(url)
                // The token is read for every request, so each call uses whatever value
                // TokenManager holds at that moment.
                bearerAuth(TokenManager.getTokenSafe())
            }
            Log.d("ServiceTest", "Result: ${response.bodyAsText()}")
            val result: String = response.body()
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.d("ServiceTest", "Result: $e")
            // Every failure, whether from the request, the logging or body conversion, comes back
            // as an Error built by checkError.
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * mstatus is passed unchanged into the URL builder; isInsured chooses the endpoint in the same
     * way as above.
     */
    suspend fun postChangeMstatus(puId: String, mstatus: Int, isInsured: Int): NetworkResponse<String> {
        return try {
            val response = API_WORKER.client.post {
                url(
                    if (isInsured == 1) ConfigApp.postChangeMstatusIns(puId, mstatus)
                    else ConfigApp.postChangeMstatusClaim(puId, mstatus)
                )
                bearerAuth(TokenManager.getTokenSafe())
            }
            Log.d("CasePhotoWatcher", "Result: ${response.bodyAsText()}")
            val result: String = response.body()
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.d("CasePhotoWatcher", "Result: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
