package com.example.techcar.ktor.models

import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.example.techcar.data.api.UserResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

object ApiRepositories {
    private val detailJson = Json {
        prettyPrint = true
        isLenient = true
        useAlternativeNames = true
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    // Accepts either a bare JSON array or an object wrapping the array under "data".
    private inline fun <reified T> parseDetailResponse(responseText: String): List<T> {
        val trimmed = responseText.trim()
        val jsonTree = detailJson.parseToJsonElement(trimmed)

        // A body starting with "{" is read as an object; a missing "data" key yields an empty
        // list, while a non-array "data" or a non-array top level throws.
        val arrayToParse: kotlinx.serialization.json.JsonArray = if (trimmed.startsWith("{")) {
            val dataObj = jsonTree.jsonObject["data"] ?: return arrayListOf()
            dataObj.jsonArray
        } else {
            jsonTree.jsonArray
        }
        // The array is re-serialized and decoded again so the shared lenient settings, including
        // ignoreUnknownKeys, apply to each element.
        return detailJson.decodeFromString(arrayToParse.toString())
    }

    private fun extractExifMetadata(file: File): String? {
        return try {
            val exif = ExifInterface(file)
            var lat: Double? = null
            var lng: Double? = null
            val latLong = FloatArray(2)
            // Coordinates are written only when getLatLong reports success, so a file without GPS
            // tags omits both keys.
            if (exif.getLatLong(latLong)) {
                lat = latLong[0].toDouble()
                lng = latLong[1].toDouble()
            }
            // Falls back from the original capture time to the file time, then to the digitized
            // time, taking the first one present.
            val dateTaken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                ?: exif.getAttribute(ExifInterface.TAG_DATETIME)
                ?: exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)
            val make = exif.getAttribute(ExifInterface.TAG_MAKE)
            val model = exif.getAttribute(ExifInterface.TAG_MODEL)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
            val height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
            val altitude = exif.getAttribute("GPSAltitude")
            val gpsTimestamp = exif.getAttribute("GPSTimeStamp")
            val gpsDatestamp = exif.getAttribute("GPSDateStamp")

            kotlinx.serialization.json.buildJsonObject {
                if (lat != null) put("latitude", lat)
                if (lng != null) put("longitude", lng)
                if (dateTaken != null) put("date_taken", dateTaken)
                if (make != null) put("device_make", make)
                if (model != null) put("device_model", model)
                put("orientation", orientation)
                // Width and height default to 0 when absent and are left out unless positive.
                if (width > 0) put("image_width", width)
                if (height > 0) put("image_height", height)
                if (altitude != null) put("gps_altitude", altitude)
                if (gpsTimestamp != null) put("gps_timestamp", gpsTimestamp)
                if (gpsDatestamp != null) put("gps_datestamp", gpsDatestamp)
                put("file_name", file.name)
                put("file_size", file.length())
            }.toString()
        } catch (e: Exception) {
            android.util.Log.e("EXIF", "Failed to extract EXIF from ${file.name}: ${e.message}")
            null
        }
    }

    suspend fun logInUserPost(userName: String?, userPassword: String?): NetworkResponse<UserResponse> {
        return try {
            val client = API_WORKER.getClient()
            val requestBuilder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url {
                    url(ConfigApp.USER_LOGIN_ROUTE)
                }
                setBody(
                    FormDataContent(
                        Parameters.build {
                            // Null credentials are sent as empty strings instead of leaving the
                            // fields out.
                            append("email", userName ?: "")
                            append("password", userPassword ?: "")
                        }
                    )
                )
                Log.d("ApiResponse", "URL: ${ConfigApp.USER_LOGIN_ROUTE}")
                method = HttpMethod.Post
            }
            val statement = HttpStatement(requestBuilder, client)
            val response = statement.execute()
            val userResponse: UserResponse = response.call.body<UserResponse>()

            val saveToken = userResponse.token
            val loginUser = userResponse.user
            val userId = loginUser?.id

            // A missing or empty token is only logged, so the login still returns Success and any
            // previously saved token stays in place.
            if (!saveToken.isNullOrEmpty()) {
                TokenManager.saveToken(saveToken)
            } else {
                Log.e("ApiRepositories", "Login response has null/empty token!")
            }
            // User fields are always overwritten; with no user in the response the stored id
            // becomes 0, the name empty and the admin flag false.
            TokenManager.saveUserId(userId ?: 0)
            TokenManager.saveUserName(userResponse.user?.name?: "")
            TokenManager.saveIsAdmin(userResponse.user?.isAdmin ?: false)

            NetworkResponse.Success(userResponse)
        } catch (e: Throwable) {
            Log.e("ApiRepositories", "logInUserPost failed: ${e::class.simpleName}: ${e.message}", e)
            // Any Throwable, including a body that fails to decode as UserResponse, becomes an
            // Error carrying the code mapped by checkError.
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

}
