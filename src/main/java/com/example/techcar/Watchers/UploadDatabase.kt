/*
 * Reads every insurance case and photo from the local database on the IO dispatcher and builds a
 * nested map of export details, table counts and send-status statistics. The map is serialized
 * with org.json and written to the debug log, and the caller gets back only the two counts. Any
 * exception along the way is caught and turned into a FAILED CommandResult instead of being
 * thrown.
 */
package com.example.techcar.Watchers

import android.content.Context
import android.util.Log

import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.utility.Device.DeviceInfoUtil

import java.time.Instant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prepares a summary dump of the local database and logs it as JSON
 */
suspend fun uploadDatabase(context: Context): CommandResult = withContext(Dispatchers.IO) {
    // Everything from opening the database to building the JSON sits inside this try, so a failing
    // query or serialization ends in the catch below.
    try {
        val db = LocalDatabase.getDatabase(context)
        val insuranceDao = db.insuranceEventDao()
        val photoDao = db.photoDao()
        // The statistics count a case as pending when status_send is 1 or 3, and as failed when it
        // is 4. For example, statuses [1, 3, 4, 2] give cases_pending 2 and cases_failed 1.
        val cases = insuranceDao.getAllCasesForHeartbeat()
        val photos = photoDao.getAllPhotosForDump()

        // Export as JSON structure
        val dbDump = mapOf(
            "export_info" to mapOf(
                "device_id" to DeviceInfoUtil.getDeviceId(context),
                "user_id" to TokenManager.getUsserId(),
                "app_version" to "1.0.34",
                "exported_at" to Instant.now().toString(),
                "db_version" to 16
            ),
            "tables" to mapOf(
                "insurance_events_count" to cases.size,
                "photo_count" to photos.size
            ),
            "statistics" to mapOf(
                "total_cases" to cases.size,
                "total_photos" to photos.size,
                "cases_pending" to cases.count { it.status_send == 1 || it.status_send == 3 },
                "cases_failed" to cases.count { it.status_send == 4 }
            )
        )

        // The nested map mixes strings and numbers, which org.json encodes as they are.
        val dbDumpInfo = org.json.JSONObject(dbDump).toString()

        // Log dump info
        Log.d("RemoteCommandHandler", "Database dump prepared: $dbDumpInfo")

        // The details map holds the counts as strings, so 3 cases become "3".
        CommandResult(
            status = "COMPLETED",
            message = "Database dump prepared",
            details = mapOf(
                "cases_count" to cases.size.toString(),
                "photos_count" to photos.size.toString()
            )
        )
    } catch (e: Exception) {
        // If the exception has no message, the error text reads "Database export failed: null".
        Log.e("RemoteCommandHandler", "Failed to export database", e)
        CommandResult(
            status = "FAILED",
            error = "Database export failed: ${e.message}"
        )
    }
}
