/*
 * Removes one case, identified by puId, from the device in three steps: its photo rows if
 * requested, its database entry, then its folders under the app's private files directory. Any
 * exception stops the remaining steps and is turned into a FAILED CommandResult rather than
 * thrown. A null puId therefore always ends as FAILED, because the non-null assertion before
 * deleteByPuId throws.
 */
package com.example.techcar.Watchers

import android.content.Context
import android.util.Log

import com.example.techcar.services.database.LocalDatabase

import java.io.File

internal suspend fun deleteCase(
    context: Context,
    deletePhotos: Boolean,
    isInsured: Boolean,
    puId: Int?,
    reason: String
): CommandResult {
    return try {
        val db = LocalDatabase.getDatabase(context)
        val insuranceEventDao = db.insuranceEventDao()
        val photoDao = db.photoDao()

        // 1. Delete photos from database if requested
        if (deletePhotos) {
            // Photos are looked up for each heartbeat case with this puId, using that case's
            // pu_internal and the insured flag passed as 1 or 0.
            insuranceEventDao.getAllCasesForHeartbeat()
                .filter { it.puId == puId }
                .forEach { event ->
                    photoDao.getPhotosByPuIdAndInternal(puId!!, event.pu_internal, if (isInsured) 1 else 0)
                        .forEach { photoDao.delete(it) }
                }
            Log.d("RemoteCommandHandler", "Photos deleted for puId: $puId")
        }

        // 2. Delete case from database
        insuranceEventDao.deleteByPuId(puId!!)
        Log.d("RemoteCommandHandler", "Case deleted: $puId")

        // 3. Delete case folders from private storage
        val privateDir = File(context.filesDir.path)
        // listFiles may return null, and the safe calls then skip this step. The trailing
        // underscore in the prefix keeps puId 12 from matching a folder such as "123_x".
        privateDir.listFiles()
            ?.filter { it.isDirectory && it.name.startsWith("${puId}_") }
            ?.forEach { folder ->
                folder.deleteRecursively()
                Log.d("RemoteCommandHandler", "Deleted folder: ${folder.name}")
            }

        // The details map holds only strings, so puId and the flag are converted with toString.
        CommandResult(
            status = "COMPLETED",
            message = "Case $puId deleted",
            details = mapOf(
                "pu_id" to puId.toString(),
                "photos_deleted" to deletePhotos.toString(),
                "reason" to reason
            )
        )
    } catch (e: Exception) {
        Log.e("RemoteCommandHandler", "Failed to delete case $puId", e)
        CommandResult(
            status = "FAILED",
            error = "Failed to delete case: ${e.message}"
        )
    }
}
