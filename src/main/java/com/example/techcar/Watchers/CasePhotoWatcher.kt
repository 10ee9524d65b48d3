/*
 * A WorkManager coroutine worker that moves insurance cases through local statuses and cleans up
 * their photos once the server confirms it holds them. doWork first checks a gate. If it passes,
 * the steps run in a fixed order. Status-2 cases not created today are moved to status 4. Photos
 * of status-4 cases are copied into private folders named puId_puInternal_insured, and the
 * originals are deleted after server verification. Expired folders are deleted after a second
 * verification and reported as status 5. The contents of filesDir are logged. Stuck sending cases
 * are reset to status 3. Failed cases are retried through ImageUploadService. Deletions are
 * collected into CleanupItem lists and posted once per pass through sendCleanupLog.
 */
package com.example.techcar.Watchers

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.example.techcar.Watchers.WatcherData.ViewModel.WatcherViewModel
import com.example.techcar.data.api.Cleanup.CleanupItem
import com.example.techcar.data.api.Cleanup.CleanupLogRequest
import com.example.techcar.data.api.Cleanup.CleanupSummary
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event
import com.example.techcar.services.BackgroundService.ImageUploadService
import com.example.techcar.services.config.UploadConfig
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.ViewModel.InsuranceEventViewModel
import com.example.techcar.services.database.ViewModel.Photo.PhotoViewModel

import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each view model below is built directly by AndroidViewModelFactory.create from the application
 * context rather than through a ViewModelStore, so every worker instance gets its own copies and
 * no owner clears them.
 */
class CasePhotoWatcher(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Every createdDateTime string read by convertToDateTime must match this pattern exactly. Any
     * other shape makes LocalDateTime.parse throw DateTimeParseException.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")

    // DB/VM
    private val mInsuranceEventViewModel = ViewModelProvider.AndroidViewModelFactory
        .getInstance(context.applicationContext as Application)
        .create(InsuranceEventViewModel::class.java)

    // Loguje stavy emitované z WatcherViewModelu
    internal val changeStatusObserver = Observer<Event<WatcherViewModel.WatcherLiveData>> { event ->
        event.getContentIfNotHandled()?.let { data ->
            when (data) {
                is WatcherViewModel.WatcherLiveData.Error -> {
                    // None of the branches changes any state. While doWork keeps this observer
                    // registered, values emitted by changeStatusWatcher are only written to the
                    // log.
                    Log.e("CasePhotoWatcher", "Error occurred with code: ${data.code}")
                }
                is WatcherViewModel.WatcherLiveData.ShowPosts -> {
                    Log.d("CasePhotoWatcher", "ShowPosts with items: ${data.items}")
                }
                is WatcherViewModel.WatcherLiveData.Saved -> {
                    Log.d("CasePhotoWatcher", "Saved with message: ${data.message}")
                }
            }
        }
    }
    /**
     * Both status reports go through changeMstatus on this instance: status 4 from
     * updateCaseStatus and status 5 from sendFolderDeletionDataToApi. Its watcherLiveData is
     * observed only between the register and remove calls in doWork.
     */
    internal val changeStatusWatcher = ViewModelProvider.AndroidViewModelFactory
        .getInstance(context.applicationContext as Application)
        .create(WatcherViewModel::class.java)

    /**
     * Used to read the photo rows of a case in getPhotoUrisForCase and to delete a row in
     * deletePhotoPathFromDB once its original file is gone.
     */
    private val mPhotoViewModel = ViewModelProvider.AndroidViewModelFactory
        .getInstance(context.applicationContext as Application)
        .create(PhotoViewModel::class.java)

    /**
     * The whole body runs on the IO dispatcher. It switches to Main only around the LiveData
     * observer calls, and the suspend helpers switch to IO again for their database reads.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Log.d("CasePhotoWatcher", "Watcher started at ${LocalDateTime.now()}")

        // Observer sa registruje a odregistruje na hlavnom vlákne
        withContext(Dispatchers.Main) {
            // LiveData requires observeForever and removeObserver to be called on the main thread.
            // The observer is registered before the try, so the finally block removes it on every
            // path, including the early skip return.
            changeStatusWatcher.watcherLiveData.observeForever(changeStatusObserver)
        }

        // The value of this try expression is the worker's Result. Exceptions that escape the
        // steps, such as one rethrown from changeStatusOldCases or the status-4 lookup, end the
        // pass and skip every later step.
        return@withContext try {
            val now = LocalDateTime.now()
            // This gate controls every later step, including the stuck-upload reset and the
            // auto-retry. If getCasesToCopy returns nothing for the one-day threshold, none of
            // them run in this pass.
            if (!shouldRunWatcher(now)) {
                Log.d("CasePhotoWatcher", "Watcher skipped as condition not met at ${LocalDateTime.now()}")
                return@withContext Result.success()
            }

            // changeStatusOldCases runs before handleCasesWithStatusFour. A case moved to status 4
            // here is therefore already in the status-4 list that the next step reads in the same
            // pass.
            changeStatusOldCases()
            Log.d("CasePhotoWatcher", "Watcher completed successfully at ${LocalDateTime.now()}")
            handleCasesWithStatusFour()
            deleteOldFolders()
            // Diagnostic: log private repo contents for debugging
            logPrivateRepoContents()
            // Check and re-trigger stuck uploads (sending > 30min)
            checkAndRetriggerStuckUploads()
            // Auto-retry failed cases (up to 3 attempts)
            autoRetryFailedCases()
            Result.success()
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "Watcher failed at ${LocalDateTime.now()}: ${e.localizedMessage}", e)
            // The failure output carries the exception's localizedMessage under the key "error".
            // That message may be null.
            Result.failure(workDataOf("error" to e.localizedMessage))
        } finally {
            withContext(Dispatchers.Main) {
                // The removal runs on the success, skip and failure paths alike, so the observer
                // never outlives a single doWork call.
                changeStatusWatcher.watcherLiveData.removeObserver(changeStatusObserver)
            }
        }
    }

    /**
     * The threshold is exactly 24 hours before now. For example, a run at 10:00 passes 10:00 of
     * the previous day to getCasesToCopy.
     */
    private fun shouldRunWatcher(now: LocalDateTime): Boolean {
        val oneDayAgo = now.minusDays(1)
        return getCasesToCopy(oneDayAgo).isNotEmpty()
    }

    private fun getCasesToCopy(dateTime: LocalDateTime): List<InsuranceEvent> {
        return mInsuranceEventViewModel.getCasesToCopy(dateTime)
    }

    /**
     * Zmení stav prípadov so statusom 2, ktoré neboli vytvorené dnes (alebo nemajú dátum), na 4.
     */
    private suspend fun changeStatusOldCases() {
        // Any exception is logged and rethrown, and doWork turns it into a failure. A single
        // createdDateTime that does not parse therefore stops the loop, leaves the remaining cases
        // unchanged and skips every later step of the pass.
        try {
            val doneCases = getCasesWithStatus()
            if (doneCases.isNullOrEmpty()) {
                Log.d("CasePhotoWatcher", "No cases with status 2 found or the list is empty.")
                return
            }
            val today = LocalDate.now()
            Log.d("CasePhotoWatcher", "Today's date: $today")

            val it = doneCases.iterator()
            while (it.hasNext()) {
                val insuranceEvent = it.next()
                // This check must come before convertToDateTime, which throws on an empty string.
                // A case without a date is moved to status 4 at once instead.
                if (insuranceEvent.createdDateTime.isEmpty()) {
                    Log.d("CasePhotoWatcher", "Empty date time string for case: ${insuranceEvent.puId}, updating status to 4")
                    updateCaseStatus(insuranceEvent)
                } else {
                    val caseCreationTime = convertToDateTime(insuranceEvent.createdDateTime)
                    Log.d("CasePhotoWatcher", "Checking case with creation time: $caseCreationTime")
                    // The comparison uses calendar days in the system default zone, not elapsed
                    // hours. A case created at 23:59 is moved by a run at 00:01 the next day, but
                    // a case created at 00:01 is not moved by a run at 23:59 the same day.
                    if (caseCreationTime.toLocalDate() != today) {
                        Log.d("CasePhotoWatcher", "Updating status for case: ${insuranceEvent.puId}")
                        updateCaseStatus(insuranceEvent)
                    } else {
                        Log.d("CasePhotoWatcher", "Case ${insuranceEvent.puId} was created today.")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "Failed to update cases: ${e.localizedMessage}", e)
            throw e
        }
    }

    /**
     * The local row is written first, through the DAO directly, and only then is the change
     * reported through changeMstatus, with puId passed as a string. If the DAO call throws, no
     * report is sent and the exception propagates to changeStatusOldCases.
     */
    private fun updateCaseStatus(insuranceEvent: InsuranceEvent) {
        // The insured Boolean is mapped to 1 or 0. The same convention is used for the folder-name
        // suffix, the server verification and the cleanup items.
        val insuranceStatus = if (insuranceEvent.isInsured) 1 else 0
        try {
            LocalDatabase.getDatabase(applicationContext).insuranceEventDao().updateInsuranceEvent(
                insuranceEvent.puId,
                insuranceEvent.pu_internal,
                4,
                insuranceStatus
            )
            changeStatusWatcher.changeMstatus(insuranceEvent.puId.toString(), 4, insuranceStatus)
            Log.d("CasePhotoWatcher", "Case status updated: ${insuranceEvent.puId}")
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "Failed to update case status: ${e.localizedMessage}", e)
            throw e
        }
    }

    /**
     * This method throws IllegalArgumentException on an empty string and DateTimeParseException on
     * a mismatch. changeStatusOldCases lets either one propagate, while
     * checkAndRetriggerStuckUploads catches it per case.
     */
    private fun convertToDateTime(dateTimeString: String): LocalDateTime {
        if (dateTimeString.isEmpty()) {
            throw IllegalArgumentException("Empty date time string")
        }
        return LocalDateTime.parse(dateTimeString, dateFormatter)
    }

    /**
     * This list feeds changeStatusOldCases. Errors are logged and rethrown, so a failed read fails
     * the whole pass rather than returning an empty list.
     */
    private suspend fun getCasesWithStatus(): List<InsuranceEvent> = withContext(Dispatchers.IO) {
        try {
            mInsuranceEventViewModel.getDoneCases()
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "Failed to get cases: ${e.localizedMessage}", e)
            throw e
        }
    }

    /**
     * mkdir creates only the last path segment directly under filesDir and creates no parents. The
     * File is returned whether or not creation succeeded, so callers cannot assume the directory
     * exists. An existing folder is reused as it is.
     */
    fun createPrivateFolder(context: Context, folderName: String): File {
        val internalStorage = context.filesDir
        val newFolder = File(internalStorage, folderName)
        if (!newFolder.exists()) {
            val wasCreated = newFolder.mkdir()
            if (wasCreated) {
                Log.d("createInternalFolder", "Priečinok $folderName bol úspešne vytvorený.")
            } else {
                Log.e("createInternalFolder", "Nepodarilo sa vytvoriť priečinok $folderName.")
            }
        } else {
            Log.d("createInternalFolder", "Priečinok $folderName už existuje.")
        }
        return newFolder
    }

    /**
     * Spracovanie prípadov so statusom 4: fotky sa skopírujú do súkromného priečinka prípadu.
     * SAFETY: Before deleting photos, verifies via server API that photos are actually stored.
     * If server confirms photos exist → safe to delete original files and DB records.
     * If server does NOT have photos → keeps original files as fail-safe.
     */
    private suspend fun handleCasesWithStatusFour() {
        // Errors from this lookup propagate out of the method uncaught. The rest of the method
        // handles failures per case or per photo.
        val conditionalCases = getCasesWithStatusFour()
        if (conditionalCases.isNullOrEmpty()) {
            Log.d("CasePhotoWatcher", "No cases with status 4 found or the list is empty.")
            return
        }

        // Each deleted original adds one item. All items in the pass share cleanupTimestamp, so
        // the posted log shows one deletion time per run.
        val deletedPhotosLog = mutableListOf<CleanupItem>()
        val cleanupTimestamp = System.currentTimeMillis()

        val it = conditionalCases.iterator()
        while (it.hasNext()) {
            val conditionalCase = it.next()
            val insuranceStatus = if (conditionalCase.isInsured) 1 else 0
            val puId = conditionalCase.puId

            // getPhotoUrisForCase returns an empty list on error. A failed lookup therefore just
            // skips the case, exactly like a case that has no photos.
            val photoUris: List<PhotoDB> = getPhotoUrisForCase(
                puId, conditionalCase.pu_internal, insuranceStatus
            )
            if (photoUris.isNullOrEmpty()) {
                Log.d("CasePhotoWatcher", "No photos found for case: ${conditionalCase.puId}")
                continue
            }

            // === SERVER SAFETY CHECK ===
            // Verify via API that server actually has photos before deleting originals
            var serverVerified = false
            // Verification runs once per case, before any copying. Only a Success response with
            // verified set to true allows deletion. An Error response, a false flag or an
            // exception all leave serverVerified false, so originals are kept.
            try {
                when (val verifyResponse = ApiRepositories.verifyPhotosOnServer(puId, insuranceStatus)) {
                    is NetworkResponse.Success -> {
                        if (verifyResponse.data.verified) {
                            serverVerified = true
                            Log.d("CasePhotoWatcher", "Server confirmed photos for case $puId: ${verifyResponse.data.photo_count} photos")
                        } else {
                            Log.w("CasePhotoWatcher", "Server does NOT have photos for case ${conditionalCase.puId} - skipping deletion")
                        }
                    }
                    is NetworkResponse.Error -> {
                        Log.w("CasePhotoWatcher", "Photo verification failed for case $puId - keeping photos (fail-safe)")
                    }
                }
            } catch (e: Exception) {
                Log.e("CasePhotoWatcher", "Photo verification exception for case $puId - keeping photos (fail-safe)", e)
            }
            // === END SERVER SAFETY CHECK ===

            val privateFolder = createPrivateFolder(
                applicationContext,
                "${conditionalCase.puId}_${conditionalCase.pu_internal}_$insuranceStatus"
            )
            if (!privateFolder.exists()) privateFolder.mkdir()

            for (photoUri in photoUris) {
                val uri = Uri.parse(photoUri.uri)
                val file = File(privateFolder, photoUri.photoName)

                // An existing copy is never overwritten. A photo whose copy already exists is
                // still deleted in this pass when the server verified the case.
                val copyExists = file.exists()
                // There are four cases. With no copy yet, the photo is copied, and the original is
                // deleted only if the case is verified. With an existing copy and a verified case,
                // copying is skipped and the original is deleted. With an existing copy and an
                // unverified case, nothing is done.
                if (!copyExists || serverVerified) {
                    try {
                        if (!copyExists) {
                            // openInputStream can return null. In that case copyTo is skipped and
                            // FileOutputStream has already created an empty file at the
                            // destination. Because that file now exists, later passes will not
                            // copy this photo again.
                            val inputStream = applicationContext.contentResolver.openInputStream(uri)
                            // FileOutputStream throws FileNotFoundException if the private folder
                            // could not be created. The catch below logs that error for each photo
                            // and moves on.
                            val outputStream = FileOutputStream(file)
                            inputStream?.copyTo(outputStream)
                            inputStream?.close()
                            outputStream.close()
                        }

                        // Only delete original photo if server verified upload
                        if (serverVerified) {
                            // The database row is removed only after the file is actually deleted.
                            // A failed delete leaves the row, so the photo is found again and
                            // retried on a later pass.
                            val deleted = deleteOriginalPhoto(uri)
                            if (deleted) {
                                Log.d("CasePhotoWatcher", "Deleted original photo: $uri")
                                deletePhotoPathFromDB(photoUri)
                                deletedPhotosLog.add(CleanupItem(
                                    dataType = "PHOTO",
                                    puId = conditionalCase.puId,
                                    puInternal = conditionalCase.pu_internal,
                                    isInsured = insuranceStatus,
                                    caseType = conditionalCase.insuranceType,
                                    deletedAt = cleanupTimestamp,
                                    reason = "UPLOAD_COMPLETE",
                                    fileName = photoUri.photoName
                                ))
                            } else {
                                Log.w("CasePhotoWatcher", "File delete failed, keeping DB record for retry: ${photoUri.photoName}")
                            }
                        } else {
                            Log.d("CasePhotoWatcher", "Keeping original photo (server not verified): $uri")
                        }
                    } catch (e: Exception) {
                        Log.e("CasePhotoWatcher", "Failed to copy photo: $uri", e)
                    }
                } else {
                    Log.d("CasePhotoWatcher", "File already exists: ${file.absolutePath}")
                }
            }
        }

        // At most one log of type PHOTO_UPLOAD is posted per pass, with photosDeleted equal to the
        // number of items. Nothing is posted if no original was deleted.
        if (deletedPhotosLog.isNotEmpty()) {
            sendCleanupLog(deletedPhotosLog, "PHOTO_UPLOAD", photosDeleted = deletedPhotosLog.size)
        }
    }

    /**
     * Errors are logged and swallowed. The caller goes on to add its cleanup item even if the row
     * could not be removed.
     */
    private fun deletePhotoPathFromDB(photoDb: PhotoDB) {
        try {
            mPhotoViewModel.deletePhotoPath(photoDb)
            Log.d("CasePhotoWatcher", "Photo path deleted from DB: ${photoDb.photoName}")
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "Failed to delete photo path from DB: ${photoDb.photoName}", e)
        }
    }

    /**
     * This supplies the status-4 list for handleCasesWithStatusFour. Exceptions are rethrown
     * rather than turned into an empty list.
     */
    private suspend fun getCasesWithStatusFour(): List<InsuranceEvent> =
        withContext(Dispatchers.IO) {
            try {
                mInsuranceEventViewModel.getHideCases()
            } catch (e: Exception) {
                Log.e("CasePhotoWatcher", "Failed to get cases: ${e.localizedMessage}", e)
                throw e
            }
        }

    /**
     * Any error becomes an empty list. The caller treats that the same as a case without photos.
     */
    private suspend fun getPhotoUrisForCase(
        puId: Int,
        puInternal: Long,
        insured: Int
    ): List<PhotoDB> = withContext(Dispatchers.IO) {
        try {
            mPhotoViewModel.getPhotosByPuid(puId, puInternal, insured)
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "Failed to get photo URIs for case $puId: ${e.localizedMessage}", e)
            emptyList()
        }
    }

    /**
     * A file:// uri is deleted as a file. A delete that affects zero rows counts as a failure, the same as an exception.
     */
    private fun deleteOriginalPhoto(uri: Uri): Boolean {
        // For a file URI, File.delete returns false when the file is already missing, and a null
        // path also yields false. Either way the caller keeps the photo's database row.
        return try {
            if (uri.scheme == "file") return uri.path?.let { File(it).delete() } == true
            val contentResolver = applicationContext.contentResolver
            val rowsDeleted = contentResolver.delete(uri, null, null)
            rowsDeleted > 0
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "Failed to delete original photo: $uri", e)
            false
        }
    }

    /**
     * Mazanie starých priečinkov:
     * - SAFETY: Server verification before deleting folder contents.
     */
    suspend fun deleteOldFolders() {
        // Age is taken from the folder's own lastModified time, not from a creation date. Only
        // folders last modified before now minus FOLDER_EXPIRY_DAYS days are considered for
        // deletion.
        val daysThreshold = WatcherConfig.FOLDER_EXPIRY_DAYS
        val thresholdDate = LocalDateTime.now().minusDays(daysThreshold)

        // These names, and any name starting with a dot, are never parsed or deleted, even when
        // they are old enough.
        val systemFolders = setOf(
            ".crashlytics.v3",
            "crashlytics",
            "crashlytics-build.properties",
            "phenotype",
            "phenotype_storage_info",
            "app_webview",
            "cache",
            "code_cache",
            "databases",
            "shared_prefs",
            "files",
            "no_backup"
        )

        val deletedFoldersLog = mutableListOf<CleanupItem>()
        val cleanupTimestamp = System.currentTimeMillis()

        // Only direct subdirectories of filesDir are examined. Plain files there are ignored by
        // the listFiles filter.
        val privateStorageFolder = File(applicationContext.filesDir.path)
        if (privateStorageFolder.exists() && privateStorageFolder.isDirectory) {
            val subfolders = privateStorageFolder.listFiles { f -> f.isDirectory }
            subfolders?.forEach { folder ->
                if (systemFolders.contains(folder.name) || folder.name.startsWith(".")) {
                    Log.d("CasePhotoWatcher", "Skipping system folder: ${folder.name}")
                    return@forEach
                }
                val folderCreationDate =
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(folder.lastModified()), ZoneId.systemDefault())

                if (folderCreationDate.isBefore(thresholdDate)) {
                    // The name must split on underscores into exactly three parts that parse as
                    // Int, Long and Int. For example, "123_456_1" gives puId 123, puInternal 456
                    // and isInsured 1, while "a_b" or "1_2_x" is logged and skipped. isInsured is
                    // not range-checked.
                    val folderParts = folder.name.split("_")
                    if (folderParts.size != 3) {
                        Log.w("CasePhotoWatcher", "Invalid folder name format (not 3 parts): ${folder.name}")
                        return@forEach
                    }

                    val puId = folderParts[0].toIntOrNull()
                    val puInternal = folderParts[1].toLongOrNull()
                    val isInsured = folderParts[2].toIntOrNull()

                    if (puId == null || puInternal == null || isInsured == null) {
                        Log.w("CasePhotoWatcher", "Invalid folder name components: ${folder.name}")
                        return@forEach
                    }

                    // === SERVER SAFETY CHECK ===
                    // Only delete folder contents if server confirms photos
                    var serverVerified = false
                    // This follows the same rule as handleCasesWithStatusFour. Only a Success
                    // response with verified set to true leads to deletion, and every other
                    // outcome keeps the folder for a later pass.
                    try {
                        when (val verifyResponse = ApiRepositories.verifyPhotosOnServer(puId, isInsured)) {
                            is NetworkResponse.Success -> {
                                if (verifyResponse.data.verified) {
                                    serverVerified = true
                                    Log.d("CasePhotoWatcher", "Server confirmed photos for folder ${folder.name}")
                                } else {
                                    Log.w("CasePhotoWatcher", "Server does NOT have photos for folder ${folder.name} - keeping folder")
                                }
                            }
                            is NetworkResponse.Error -> {
                                Log.w("CasePhotoWatcher", "Verification failed for folder ${folder.name} - keeping folder (fail-safe)")
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("CasePhotoWatcher", "Verification exception for folder ${folder.name} - keeping folder (fail-safe)", e)
                    }

                    if (serverVerified) {
                        // Count photos and bytes before deletion
                        var folderSizeBytes = 0L
                        var photoCount = 0
                        // All files at any depth are counted. Their summed sizes become this
                        // folder's sizeBytes, and that total feeds the cleanup summary.
                        folder.walkTopDown().filter { it.isFile }.forEach { file ->
                            folderSizeBytes += file.length()
                            photoCount++
                        }

                        // The status-5 report is sent before the folder is deleted.
                        sendFolderDeletionDataToApi(puId, puInternal, isInsured)

                        folder.deleteRecursively()
                        Log.d("CasePhotoWatcher", "Deleted old folder: ${folder.name}")
                        deletedFoldersLog.add(CleanupItem(
                            dataType = "PHYSICAL_FOLDER",
                            puId = puId,
                            puInternal = puInternal,
                            isInsured = isInsured,
                            count = photoCount,
                            deletedAt = cleanupTimestamp,
                            reason = "RETENTION_EXPIRED",
                            sizeBytes = folderSizeBytes,
                            fileName = folder.name
                        ))
                    }
                }
            }
        }

        if (deletedFoldersLog.isNotEmpty()) {
            // Items with a null sizeBytes count as 0. Folder items always carry a value here, so
            // the total equals the bytes counted across all deleted folders.
            val totalSize = deletedFoldersLog.sumOf { it.sizeBytes ?: 0L }
            sendCleanupLog(deletedFoldersLog, "CASE_CLOSED", foldersDeleted = deletedFoldersLog.size, totalSizeBytes = totalSize)
        }
    }

    /**
     * Only puId, status 5 and isInsured are passed to changeMstatus. puInternal appears only in
     * the log line.
     */
    fun sendFolderDeletionDataToApi(puId: Int, puInternal: Long, isInsured: Int) {
        changeStatusWatcher.changeMstatus(puId.toString(), 5, isInsured)
        Log.d(
            "CasePhotoWatcher",
            "Sending data to API: puId=$puId, puInternal=$puInternal, isInsured=$isInsured"
        )
    }

    /**
     * Cases currently sending whose creation time is older than 30 minutes
     * are reset to failed (status 3) so they get retried.
     */
    private fun checkAndRetriggerStuckUploads() {
        // The outer try swallows every error, so this step never fails doWork. The inner try is
        // per case, so one unparseable date does not stop the others.
        try {
            // 1. Check for stuck uploads (sending > 30 min)
            val sendingCases = mInsuranceEventViewModel.getCasesCurrentlySending()
            if (sendingCases.isEmpty()) {
                Log.d("CasePhotoWatcher", "U-03: No cases currently sending")
            } else {
                // Age is measured from the case's creation time, not from when sending began. For
                // example, with a 30-minute setting and a run at 12:00, a case created at 11:20 is
                // reset to status 3 while one created at 11:45 is kept. Cases with an empty date
                // are never reset.
                val thresholdTime = LocalDateTime.now().minusMinutes(UploadConfig.STUCK_UPLOAD_MIN_AGE_MINUTES)
                var stuckCount = 0

                for (case in sendingCases) {
                    try {
                        if (case.createdDateTime.isNotEmpty()) {
                            val createdTime = convertToDateTime(case.createdDateTime)
                            if (createdTime.isBefore(thresholdTime)) {
                                // Reset stuck case to failed so it gets retried
                                mInsuranceEventViewModel.updateInsuranceEventStatus(
                                    case.puId, case.pu_internal, 3,
                                    if (case.isInsured) 1 else 0
                                )
                                stuckCount++
                                Log.w("CasePhotoWatcher",
                                    "U-03: Stuck upload detected: puId=${case.puId}, created=${case.createdDateTime}, " +
                                    "resetting to failed for retry")
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("CasePhotoWatcher", "U-03: Error checking stuck case ${case.puId}", e)
                    }
                }

                if (stuckCount > 0) {
                    Log.d("CasePhotoWatcher", "U-03: Found $stuckCount stuck uploads, reset to failed")
                }
            }
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "U-03: Error in stuck upload check", e)
        }
    }

    /**
     * Auto-retry failed cases that have autoRetryCount < 3.
     * Each retried case gets its autoRetryCount incremented and its status reset to 1,
     * then ImageUploadService is started to process them.
     */
    private fun autoRetryFailedCases() {
        try {
            // The retry count is incremented before the status is set back to 1. If the increment
            // throws, that case keeps its old status. The logged retry number comes from the
            // autoRetryCount read in this list, plus one.
            val failedCases = mInsuranceEventViewModel.getFailedCasesForAutoRetry(maxRetries = 3)
            if (failedCases.isEmpty()) {
                Log.d("CasePhotoWatcher", "U-04: No failed cases eligible for auto-retry")
                return
            }

            Log.d("CasePhotoWatcher", "U-04: Found ${failedCases.size} failed cases for auto-retry")

            for (case in failedCases) {
                try {
                    // Increment retry count and reset status to 1
                    val insuranceStatus = if (case.isInsured) 1 else 0
                    mInsuranceEventViewModel.incrementAutoRetryCount(
                        case.puId, case.pu_internal, case.isInsured
                    )
                    mInsuranceEventViewModel.updateInsuranceEventStatus(
                        case.puId, case.pu_internal, 1, insuranceStatus
                    )

                    Log.d("CasePhotoWatcher",
                        "U-04: Auto-retrying case puId=${case.puId}, retry #${case.autoRetryCount + 1}/3")
                } catch (e: Exception) {
                    Log.e("CasePhotoWatcher", "U-04: Error preparing retry for case ${case.puId}", e)
                }
            }

            // Start ImageUploadService to process retried cases
            try {
                // The service is started once for the whole batch, even if preparing every case
                // failed. An exception from startService is caught and logged, so the pass still
                // returns success.
                val retryIntent = Intent(applicationContext, ImageUploadService::class.java)
                retryIntent.action = "com.example.techcar.ACTION_RETRY_FAILED"
                applicationContext.startService(retryIntent)
                Log.d("CasePhotoWatcher", "U-04: ImageUploadService retry triggered for ${failedCases.size} cases")
            } catch (e: Exception) {
                Log.e("CasePhotoWatcher", "U-04: Failed to start ImageUploadService for retry", e)
            }
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "U-04: Error in auto-retry", e)
        }
    }

    private suspend fun sendCleanupLog(
        items: List<CleanupItem>,
        cleanupType: String,
        photosDeleted: Int = 0,
        foldersDeleted: Int = 0,
        totalSizeBytes: Long = 0L
    ) {
        // Every failure, including an Error response, is only logged. Deletions that already
        // happened are never rolled back, and the log itself is not resent.
        try {
            // ANDROID_ID falls back to "unknown" when the lookup returns null or throws.
            val deviceId = try {
                Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
            } catch (e: Exception) {
                "unknown"
            }

            // Callers pass only the relevant counter, and the other stays at 0. For example, three
            // deleted photos give photosDeleted 3, physicalFoldersDeleted 0, totalDeleted 3 and
            // totalSizeBytes 0, because the photo path passes no size.
            val request = CleanupLogRequest(
                deviceId = deviceId,
                userId = TokenManager.getUsserId(),
                userName = TokenManager.getUserName(),
                timestamp = System.currentTimeMillis(),
                cleanupType = cleanupType,
                items = items,
                summary = CleanupSummary(
                    photosDeleted = photosDeleted,
                    physicalFoldersDeleted = foldersDeleted,
                    totalDeleted = items.size,
                    totalSizeBytes = totalSizeBytes
                ),
                appVersion = "1.0.34",
                androidVersion = android.os.Build.VERSION.RELEASE,
                deviceModel = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
            )

            when (val response = ApiRepositories.postCleanupLog(request)) {
                is NetworkResponse.Success -> {
                    Log.d("CasePhotoWatcher", "Cleanup log sent: logId=${response.data.logId}, " +
                            "type=$cleanupType, items=${items.size}")
                }
                is NetworkResponse.Error -> {
                    Log.e("CasePhotoWatcher", "Failed to send cleanup log: code=${response.code}")
                }
            }
        } catch (e: Exception) {
            Log.e("CasePhotoWatcher", "Error sending cleanup log: ${e.message}", e)
        }
    }

    /**
     * This is diagnostic only. It lists each subdirectory of filesDir and that subdirectory's
     * direct entries, goes no deeper and changes nothing.
     */
    private fun logPrivateRepoContents() {
        val privateStorageFolder = File(applicationContext.filesDir.path)

        if (privateStorageFolder.exists() && privateStorageFolder.isDirectory) {
            val folders = privateStorageFolder.listFiles { f -> f.isDirectory }
            folders?.forEach { folder ->
                Log.d("CasePhotoWatcher", "Folder: ${folder.name}")

                val files = folder.listFiles()
                files?.forEach { file ->
                    Log.d("CasePhotoWatcher", "  File: ${file.name}")
                }
            }
        } else {
            Log.d("CasePhotoWatcher", "Private directory does not exist or is not a directory.")
        }
    }
}
