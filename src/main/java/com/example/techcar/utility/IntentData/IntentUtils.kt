/*
 * Reads a typed Serializable extra from an activity's launching intent, picking the API by SDK
 * level and logging any failure before rethrowing it.
 */
package com.example.techcar.utility.IntentData

import android.app.Activity
import android.os.Build
import android.util.Log
import java.io.Serializable

/**
 * clazz lets the Android 13+ overload check the extra's type.
 */
fun <T : Serializable> getSerializable(activity: Activity, name: String, clazz: Class<T>): T {
    try {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // That overload returns null for a missing or mistyped extra, so the null becomes an
            // exception naming the key.
            activity.intent.getSerializableExtra(name, clazz)
                ?: throw IllegalArgumentException("Missing extra: $name")
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            activity.intent.getSerializableExtra(name) as T
        }
    } catch (e: Exception) {
        Log.e("IntentUtils", "getSerializable failed for key='$name' in ${activity::class.simpleName}: ${e.message}", e)
        // Rethrown so the caller still sees the failure after the log records the key and
        // activity.
        throw e
    }
}
