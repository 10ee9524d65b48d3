package com.example.techcar.ktor.models

import android.provider.Settings
import android.util.Log
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.utility.Network.DelegateNetworkConnection
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Network calls for registering and removing this device's FCM token. Each call returns
 * NetworkResponse instead of throwing, so callers never have to catch.
 */
object ApiRepositories {
    private val API_WORKER = ApiWorker()
    private val networkResponseCode = NetworkResponseCode()

    suspend fun registerFcmToken(
        token: String
    ): NetworkResponse<DefaultResponse> {
        try {
            val json = buildJsonObject {
                put("fcm_token", JsonPrimitive(token))
                // ANDROID_ID can come back null, and "unknown" is sent in its place. Every device
                // without an id then shares that one value.
                put("device_id", JsonPrimitive(
                    Settings.Secure.getString(DelegateNetworkConnection.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
                ))
                put("platform", JsonPrimitive("android"))
                put("user_id", JsonPrimitive(TokenManager.usserId))
            }
            
            // Only the first 20 characters of the token are logged, so the full token stays out of
            // logcat.
            Log.d("FCM", "Registering FCM token: ${token.take(20)}...")
            
            val response = API_WORKER.client.preparePost(ConfigApp.FCM_REGISTER_TOKEN) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(json.toString())
            }.execute()
            
            // The body is read once here for logging and again below for decoding. Both reads are
            // needed because the log line consumes it separately.
            Log.d("FCM", "FCM registration response: ${response.bodyAsText()}")
            
            return with(response){
                // Any HTTP status whose body decodes as DefaultResponse becomes Success. A body
                // that does not decode throws and falls into the catch below.
                Json.decodeFromString<DefaultResponse>(DefaultResponse.serializer(), bodyAsText()).let {
                    NetworkResponse.Success(it)
                }
            }
        } catch (t: Throwable) {
            Log.e("FCM", "Failed to register FCM token", t)
            val exception = networkResponseCode.checkError(t)
            return NetworkResponse.Error(exception)
        }
    }

    /**
     * The body carries only the token and device id, so unlike registration it sends no platform
     * or user_id.
     */
    suspend fun unregisterFcmToken(
        token: String
    ): NetworkResponse<DefaultResponse> {
        try {
            val json = buildJsonObject {
                put("fcm_token", JsonPrimitive(token))
                put("device_id", JsonPrimitive(
                    Settings.Secure.getString(DelegateNetworkConnection.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
                ))
            }
            
            Log.d("FCM", "Unregistering FCM token")
            
            val response = API_WORKER.client.preparePost(ConfigApp.FCM_UNREGISTER_TOKEN) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(json.toString())
            }.execute()
            
            Log.d("FCM", "FCM unregistration response: ${response.bodyAsText()}")
            
            return with(response){
                Json.decodeFromString<DefaultResponse>(DefaultResponse.serializer(), bodyAsText()).let {
                    NetworkResponse.Success(it)
                }
            }
        } catch (t: Throwable) {
            Log.e("FCM", "Failed to unregister FCM token", t)
            val exception = networkResponseCode.checkError(t)
            return NetworkResponse.Error(exception)
        }
    }
}
