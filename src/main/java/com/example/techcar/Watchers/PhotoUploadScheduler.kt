package com.example.techcar.Watchers

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

/**
 * Планировщик отложенных загрузок фото.
 * Регистрирует OneTimeWorkRequest, который сработает когда появится сеть.
 */
object PhotoUploadScheduler {

    private const val TAG = "PhotoUploadScheduler"

    /**
     * Зарегистрировать задачу загрузки.
     *
     * @param context Context
     * @param puId Идентификатор дела
     * @param internalId Внутренний ID записи в БД
     * @param isInsured Тип записи
     */
    fun enqueueUpload(context: Context, puId: Int, internalId: Long, isInsured: Int) {
        // The work stays pending until some network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // These keys must match the ones PhotoUploadWorker reads. A puId or internalId of 0 makes
        // the worker fail without retry.
        val inputData = workDataOf(
            PhotoUploadWorker.KEY_PU_ID to puId,
            PhotoUploadWorker.KEY_INTERNAL_ID to internalId,
            PhotoUploadWorker.KEY_IS_INSURED to isInsured
        )

        val workRequest = OneTimeWorkRequestBuilder<PhotoUploadWorker>()
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()

        // Уникальная задача для каждого файла (не дублировать)
        val uniqueWorkName = "photo_upload_${puId}_${internalId}_${isInsured}"

        // The name combines all three ids, e.g. puId 5, internalId 12, isInsured 1 gives
        // photo_upload_5_12_1. With KEEP, a repeat call for the same record is ignored while that
        // work is still pending or running.
        WorkManager.getInstance(context).enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.KEEP, // Не заменять если уже в очереди
            workRequest
        )

        Log.d(TAG, "U-08: Enqueued upload work for puId=$puId, internalId=$internalId, isInsured=$isInsured")
    }

    /**
     * Отменить задачу загрузки.
     */
    fun cancelUpload(context: Context, puId: Int, internalId: Long, isInsured: Int) {
        // The name must be built exactly as in enqueueUpload, otherwise no work is found and
        // nothing is cancelled.
        val uniqueWorkName = "photo_upload_${puId}_${internalId}_${isInsured}"
        WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
        Log.d(TAG, "U-08: Cancelled upload work for puId=$puId")
    }
}
