package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.delete
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.client.call.body

/**
 * All calls share one ApiWorker client and send the current TokenManager.tokenSafe as a bearer
 * token.
 */
object ApiRepositories {

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    suspend fun postPhotoOptions(puId: String, puJson: String, isInsured: Int): NetworkResponse<String> {
        return try {
            val response = API_WORKER.client.post(ConfigApp.postPhotoOption(puId)) {
                bearerAuth(TokenManager.tokenSafe)
                url {
                    parameters.append("pu_id", puId)
                    // isInsured is sent as text, so 1 becomes "1" in the query.
                    parameters.append("pu_id_type", isInsured.toString())
                    parameters.append("pu_json", puJson)
                }
            }
            // The body is read here for logging and read again for the result on the next line, so
            // logging and the returned value both rely on the response body being readable twice.
            Log.d("ApiResponse", "Result: ${response.bodyAsText()}")
            return NetworkResponse.Success(response.body<String>())
        } catch (ex: Throwable) {
            Log.d("ApiResponse", "Result: $ex")
            return NetworkResponse.Error(networkResponseCode.checkError(ex))
        }
    }

    suspend fun deleteFolder(): NetworkResponse<String> {
        return try {
            val response = API_WORKER.client.delete(ConfigApp.DELETE_ALL_FOLDERS) {
                bearerAuth(TokenManager.tokenSafe)
            }
            return NetworkResponse.Success(response.body<String>())
        } catch (ex: Throwable) {
            return NetworkResponse.Error(networkResponseCode.checkError(ex))
        }
    }


    suspend fun updateStatusSending(puid: String, isInsured: Int): NetworkResponse<String> {
        return try {
            // Only the value 1 selects the insured endpoint; any other isInsured value, including
            // 0 or negative numbers, goes to the claim endpoint.
            val url = if (isInsured == 1) ConfigApp.updateStatusSendingIns(puid) else ConfigApp.updateStatusSendingClaim(puid)
            val response = API_WORKER.client.post(url) {
                bearerAuth(TokenManager.tokenSafe)
            }
            return NetworkResponse.Success(response.body<String>())
        } catch (ex: Throwable) {
            return NetworkResponse.Error(networkResponseCode.checkError(ex))
        }
    }
}
