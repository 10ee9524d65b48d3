/*
 * Stores the device's Firebase Cloud Messaging token and the user id it was last registered for in
 * private shared preferences, and registers or unregisters that token with the backend.
 * registerToken checks the stored user id to skip repeat work, fetches the token from Firebase,
 * and records the user id only after a success response. unregisterToken sends the saved token, or
 * else a fresh one, then clears the record so the next registration sends again. Network calls run
 * in new IO coroutines, so both methods return before those calls finish.
 */
package com.example.techcar.services.push

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

object FcmTokenManager {

    private const val TAG = "FcmTokenManager"
    private const val PREFS_NAME = "fcm_prefs"
    private const val KEY_FCM_TOKEN = "fcm_token"
    private const val KEY_TOKEN_SENT = "token_sent_for_user"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun saveToken(context: Context, token: String) {
        getPrefs(context).edit().putString(KEY_FCM_TOKEN, token).apply()
        Log.d(TAG, "FCM token saved locally")
    }

    fun getToken(context: Context): String? {
        return getPrefs(context).getString(KEY_FCM_TOKEN, null)
    }

    fun isTokenSentForCurrentUser(context: Context): Boolean {
        val currentUserId = TokenManager.getUsserId()
        // When no user id is stored, the default -1 is compared, so this returns true only if the
        // current user id is itself -1.
        val sentForUserId = getPrefs(context).getInt(KEY_TOKEN_SENT, -1)
        return sentForUserId == currentUserId
    }

    fun markTokenAsSent(context: Context) {
        val currentUserId = TokenManager.getUsserId()
        getPrefs(context).edit().putInt(KEY_TOKEN_SENT, currentUserId).apply()
        Log.d(TAG, "Token marked as sent for user: $currentUserId")
    }

    fun resetTokenSentStatus(context: Context) {
        getPrefs(context).edit().remove(KEY_TOKEN_SENT).apply()
        Log.d(TAG, "Token sent status reset")
    }

    /**
     * Get FCM token from Firebase
     */
    suspend fun getCurrentToken(): String? {
        // Any exception from the Firebase task is logged and turned into null, so callers see
        // failure only as a missing token.
        return try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get FCM token", e)
            null
        }
    }

    fun registerToken(context: Context, forceRefresh: Boolean = false) {
        // This check runs on the calling thread before any coroutine starts, and forceRefresh
        // bypasses it.
        if (!forceRefresh && isTokenSentForCurrentUser(context)) {
            Log.d(TAG, "Token already sent for current user, skipping")
            return
        }

        // The launched job is tied to no lifecycle, so its outcome shows only in the log and the
        // stored user id.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = getCurrentToken()
                if (token == null) {
                    Log.e(TAG, "FCM token is null, cannot register")
                    return@launch
                }

                Log.d(TAG, "Registering FCM token on backend")
                val success = ApiRepositories.registerFcmToken(token)
                Log.d(TAG, "FCM token registration result: $success")

                // Only an accepted registration counts as sent, so a failed one is tried again
                if (success is NetworkResponse.Success) markTokenAsSent(context)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to register FCM token", e)
            }
        }
    }

    fun unregisterToken(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A token saved through saveToken takes priority; Firebase is asked only when none
                // was saved.
                val token = getToken(context) ?: getCurrentToken()
                if (token != null) {
                    Log.d(TAG, "Unregistering FCM token from backend")
                    ApiRepositories.unregisterFcmToken(token)
                }
                // This runs whether or not a token was found and whatever the backend returned,
                // but an exception from the call skips it and leaves the old user id recorded.
                resetTokenSentStatus(context)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to unregister FCM token", e)
            }
        }
    }

    /**
     * Log current FCM token
     */
    fun logCurrentToken() {
        // The listener runs when the task completes, so this method returns before anything is
        // logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "=".repeat(60))
                Log.d(TAG, "FCM TOKEN: ${task.result}")
                Log.d(TAG, "=".repeat(60))
            } else {
                Log.e(TAG, "Failed to get FCM token for logging", task.exception)
            }
        }
    }
}
