/*
 * Mixin whose default methods write to Logcat, tagged with the simple class name of the given
 * context. Errors are always logged, while data and debug messages are written only when
 * BuildConfig.DEBUG is true.
 */
package com.example.techcar.services

import android.content.Context
import android.util.Log

import com.example.techcar.BuildConfig

interface SimpleLog {
    fun logError(context: Context, message: String) {
        Log.e(getActivityName(context), message)
    }

    fun <T> logError(context: Context, message: T) {
        Log.e(getActivityName(context), message.toString())
    }

    fun logData(context: Context, message: String) {
        if (BuildConfig.DEBUG) {
            Log.d(getActivityName(context), message)
        }
    }

    fun <T> logData(context: Context, data: T) {
        if (BuildConfig.DEBUG) {
            Log.d(getActivityName(context), data.toString())
        }
    }

    fun logDebug(context: Context, message: String) {
        if (BuildConfig.DEBUG) {
            Log.d(getActivityName(context), message)
        }
    }

    // Simple class name of the context, used as the log tag
    private fun getActivityName(context: Context): String {
        val componentName = context.javaClass.name
        // lastIndexOf returns -1 when there is no dot, so the +1 keeps the whole name; for
        // example, com.example.A$B gives A$B.
        val activityName = componentName.substring(componentName.lastIndexOf(".") + 1)
        return activityName
    }
}
