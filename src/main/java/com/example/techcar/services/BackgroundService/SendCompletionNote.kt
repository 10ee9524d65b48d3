/*
 * Posts a fixed completion note for one puId, stamped with the current time, and logs either the
 * API response or the failure. Exceptions from building or posting the note are caught and logged,
 * not rethrown to the caller.
 */
package com.example.techcar.services.BackgroundService

import android.util.Log
import com.example.techcar.data.api.Descriptions.DescriptionsApi
import com.example.techcar.ktor.models.ApiRepositories
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class SendCompletionNote(
    private val puId: Int
) {
    suspend fun run() {
        try {
            // The timestamp uses the device's default time zone and locale, in 24-hour form.
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                Date()
            )
            val completionNote = DescriptionsApi(
                0,
                "PU ukončená – fotky a údaje úspešne odoslané z aplikácie.",
                1,
                timestamp
            )

            // puId is sent as its decimal string.
            val response = ApiRepositories.postDescription(puId.toString(), completionNote)
            Log.d("ServiceTest", "Completion note sent for PU $puId: $response")
        } catch (e: Exception) {
            Log.e("ServiceTest", "Failed to send completion note for PU $puId", e)
        }
    }
}
