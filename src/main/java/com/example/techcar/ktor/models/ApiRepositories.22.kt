package com.example.techcar.ktor.models

import android.util.Log
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File

object ApiRepositories {
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    /**
     * UPLOAD — RASMLARNI YUKLASH (MultiPartFormDataContent)
     *
     * NIMA — rasm va metadata uchun multipart so'rov yuboradi.
     *   pu_id, batch_number, total_batches kabi fayl bo'lmagan qiymatlar ham birga ketadi.
     */
    suspend fun emergencyUploadPhotos(
        sessionId: String,
        puId: Int,
        files: List<File>,
        batchNumber: Int,
        totalBatches: Int
    ): NetworkResponse<String> {
        return try {
            val response = API_WORKER.getClient().post {
                url {
                    url(ConfigApp.emergencyUploadPhotos(sessionId))
                    bearerAuth(TokenManager.getTokenSafe())
                }
                // This bearer header is what goes on the request; the call inside the url block
                // adds a second one.
                bearerAuth(TokenManager.getTokenSafe())

                setBody(MultiPartFormDataContent(formData {
                    // Every file is read fully into memory before sending, so one request holds
                    // all bytes of the batch at once.
                    files.forEach { file ->
                        append(
                            key = "pictures[]",
                            value = file.readBytes(),
                            headers = Headers.build {
                                append(HttpHeaders.ContentDisposition, "filename=${file.name}")
                            }
                        )
                    }
                    // These plain fields go after the files in the same multipart body, so
                    // batch_number and total_batches travel with every batch.
                    append("pu_id", puId.toString())
                    append("batch_number", batchNumber.toString())
                    append("total_batches", totalBatches.toString())
                }))
            }
            // The body is read twice; the second read supplies the returned result.
            Log.d("EmergencyUpload", "Photos response: ${response.bodyAsText()}")
            val result = response.bodyAsText()
            // Success is returned for any response that does not throw, whatever its status code.
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("EmergencyUpload", "Photos upload failed", e)
            // Any failure, including a read error on a local file, is turned into
            // NetworkResponse.Error instead of being thrown.
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }
}
