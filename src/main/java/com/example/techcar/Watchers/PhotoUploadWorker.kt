/*
 * Worker that restarts ImageUploadService for one photo record. PhotoUploadScheduler passes pu_id,
 * internal_id and is_insured as input data under the companion's keys and queues the work to run
 * once a network is connected. doWork reads these values on the IO dispatcher, fails on a zero
 * puId or internalId, and otherwise forwards them as intent extras. Success means only that
 * startService returned, not that the upload finished.
 */
package com.example.techcar.Watchers

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.example.techcar.services.BackgroundService.ImageUploadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker для загрузки фото в фоне.
 * Запускает ImageUploadService для записи, переданной во входных данных.
 */
class PhotoUploadWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "PhotoUploadWorker"

        const val KEY_PU_ID = "pu_id"
        const val KEY_INTERNAL_ID = "internal_id"
        const val KEY_IS_INSURED = "is_insured"
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            val puId = inputData.getInt(KEY_PU_ID, 0)
            val internalId = inputData.getLong(KEY_INTERNAL_ID, 0)
            val isInsured = inputData.getInt(KEY_IS_INSURED, 0)

            // getInt and getLong return 0 when a key is missing, so 0 means the value was never
            // supplied; failure() stops WorkManager from retrying.
            if (puId == 0 || internalId == 0L) {
                Log.e(TAG, "Invalid input data: puId=$puId, internalId=$internalId")
                return@withContext Result.failure(workDataOf("error" to "Invalid input data"))
            }

            Log.d(TAG, "U-08: WorkManager fallback triggered for puId=$puId, internalId=$internalId, isInsured=$isInsured")

            return@withContext try {
                // Перезапускаем ImageUploadService в фоне
                val serviceIntent = Intent(applicationContext, ImageUploadService::class.java).apply {
                    action = "com.example.techcar.ACTION_UPLOAD"
                    putExtra("PUID", puId)
                    putExtra("INTERNAL_ID", internalId)
                    putExtra("IS_INSURED", isInsured)
                }
                applicationContext.startService(serviceIntent)

                Log.d(TAG, "U-08: ImageUploadService started for puId=$puId")
                Result.success()
            } catch (e: Exception) {
                Log.e(TAG, "U-08: Failed to start ImageUploadService", e)
                // If startService throws, WorkManager runs the work again later under its backoff
                // policy.
                Result.retry()
            }
        }
    }
}
