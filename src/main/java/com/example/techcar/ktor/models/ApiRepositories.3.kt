package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.data.Timer.TimerData
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.call.body
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ApiRepositories {
    companion object {
        /**
         * Both helpers live in the companion, so every ApiRepositories instance shares one
         * ApiWorker client.
         */
        private val API_WORKER = ApiWorker()
        private val networkResponseCode = NetworkResponseCode()
    }

    // Posts a timer record to the server; any failure is mapped to an error response.
    suspend fun postTimer(puId: String, timerData: TimerData, isInsured: Int): NetworkResponse<String> {
        try {
            val puJson = buildJsonObject {
                // A null location or coordinate passes null to put, so the key still appears with
                // a JSON null value instead of being left out.
                put("locationStartLat", timerData.locationStart?.first?.toString())
                put("locationStartLong", timerData.locationStart?.second?.toString())
                put("locationEndLat", timerData.locationEnd?.first?.toString())
                put("locationEndLong", timerData.locationEnd?.second?.toString())
            }

            val result: HttpResponse = API_WORKER.client.post {
                url {
                    url(ConfigApp.postTimer(puId))
                    bearerAuth(TokenManager.tokenSafe)
                    parameters.append("pu_id", puId)
                    parameters.append("pu_id_type", isInsured.toString())
                    parameters.append("pu_start", timerData.startTime.toString())
                    parameters.append("pu_end", timerData.stopTime.toString())
                    parameters.append("pu_trvanie", timerData.fullTime.toString())
                    parameters.append("pu_json", puJson.toString())
                    // Unlike the pu_json fields above, a missing start location is not skipped
                    // here: toString() on the null pair component sends the literal text "null".
                    parameters.append("pu_latitude", timerData.locationStart?.first.toString())
                    parameters.append("pu_longitude", timerData.locationStart?.second.toString())
                }
            }
            val requestedData = result.bodyAsText()
            Log.d("APITEStimer", "Result: $requestedData")

            // The body is read a second time after bodyAsText above, so the call depends on the
            // client letting the response body be read more than once.
            return NetworkResponse.Success(result.body<String>())
        } catch (error: Throwable) {
            // Catching Throwable also catches coroutine cancellation, which then comes back as an
            // error response instead of being rethrown.
            Log.d("APITEStimer", "Result: $error")
            return NetworkResponse.Error(networkResponseCode.checkError(error))
        }
    }
}
