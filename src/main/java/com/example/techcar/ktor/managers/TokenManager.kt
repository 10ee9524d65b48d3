package com.example.techcar.ktor.managers

import android.content.Context
import android.content.SharedPreferences

/**
 * The logged-in user's bearer token, id, name and admin flag, kept in SharedPreferences.
 * initialize(context) runs in the Application's onCreate; before that reads give empty values.
 */
object TokenManager {
    private const val PREFS_NAME = "token_manager"
    private const val KEY_TOKEN = "token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_IS_ADMIN = "is_admin"

    /**
     * Null until initialize runs; every call before then is a no-op and each save is dropped.
     */
    private var prefs: SharedPreferences? = null

    fun initialize(context: Context) {
        // The application context keeps this singleton from holding an Activity.
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun saveToken(token: String) {
        // apply writes to disk in the background; reads see the new value at once.
        prefs?.edit()?.putString(KEY_TOKEN, token)?.apply()
    }

    fun getTokenSafe(): String = prefs?.getString(KEY_TOKEN, null) ?: ""

    // Logging out forgets the token and the user with it
    fun clearToken() {
        prefs?.edit()?.clear()?.apply()
    }

    fun saveUserId(userId: Int) {
        prefs?.edit()?.putInt(KEY_USER_ID, userId)?.apply()
    }

    /**
     * 0 means no user id is stored.
     */
    fun getUsserId(): Int = prefs?.getInt(KEY_USER_ID, 0) ?: 0

    fun saveUserName(userName: String) {
        prefs?.edit()?.putString(KEY_USER_NAME, userName)?.apply()
    }

    fun getUserName(): String = prefs?.getString(KEY_USER_NAME, null) ?: ""

    fun saveIsAdmin(isAdmin: Boolean) {
        prefs?.edit()?.putBoolean(KEY_IS_ADMIN, isAdmin)?.apply()
    }

    fun isAdmin(): Boolean = prefs?.getBoolean(KEY_IS_ADMIN, false) ?: false
}
