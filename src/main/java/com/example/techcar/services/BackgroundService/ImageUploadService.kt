/*
 * Uploads the photos and photo texts of queued cases to the server, one case at a time, from a
 * started service. Start commands, enqueueCase and retryFailedCases add cases to caseQueue.
 * handleNextCase takes one case, fills the global* fields and calls loadPhotosAndSend. That
 * method's IO coroutine posts the texts, copies each unuploaded photo into the cache directory and
 * sends the copies in batches of three, blocking on batchCompletionSignal until the LiveData
 * observers set up in onCreate report each batch. After the last batch, the observer starts server
 * verification, confirmation and closing of the case, and the close-case observer clears
 * isUploading and starts the next case. Network errors resend the current batch with growing
 * delays, a batch timeout reruns the whole case, and forceResetAndRetry cancels the jobs, restores
 * both semaphores and puts the interrupted case back at the front.
 */
package com.example.techcar.services.BackgroundService

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.techcar.data.api.Photo.ConfirmUploadRequest
import com.example.techcar.data.api.Photo.PhotoPuJson
import com.example.techcar.data.api.Photo.PhotoTextApi
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.ServiceManager
import com.example.techcar.services.config.UploadConfig
import com.example.techcar.services.database.ViewModel.InsuranceEventViewModel
import com.example.techcar.services.database.ViewModel.Photo.PhotoTextViewModel
import com.example.techcar.ui.Camera.Viewmodels.PhotoViewModel
import com.example.techcar.utility.Network.NetworkStateManager
import java.io.File
import java.io.FileNotFoundException
import java.util.LinkedList
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json

/**
 * As a LifecycleService it can pass itself as the LifecycleOwner to LiveData.observe in onCreate,
 * so the observers are delivered on the main thread and are removed when the service is destroyed.
 */
class ImageUploadService : LifecycleService() {
    /**
     * Snapshot of the batch last handed to postPhotos, kept so retryCurrentBatch can resend the
     * same files. batchIndex holds the cumulative photo count after this batch and totalBatches
     * holds totalPhotoRange, so both count photos, not batches.
     */
    data class PendingBatchData(
        val puId: Int,
        val files: List<File>,
        val range: String,
        val batchIndex: Int,
        val totalBatches: Int
    )
    /**
     * Queue entry and current-case record; as a data class it compares by value, which the
     * duplicate checks and the identity check in loadPhotosAndSend's finally block treat
     * differently.
     */
    data class EnqueueCaseData(val puId: Int, val internalId: Long, val isInsured: Int)
    
    /**
     * Set by sendPhotos before every post and cleared on success or final failure; a null value
     * makes retryCurrentBatch do nothing.
     */
    private var pendingBatchData: PendingBatchData? = null
    /**
     * Network retries of the current batch; reset to 0 whenever a batch succeeds, so each batch
     * gets up to MAX_RETRIES attempts of its own.
     */
    private var currentRetryCount = 0
    private var isWaitingForNetwork = false
    /**
     * Holds the delayed resend or case-retry coroutine so forceResetAndRetry and retryEntireCase
     * can cancel it.
     */
    private var retryJob: Job? = null
    /**
     * The coroutine launched by loadPhotosAndSend; failure handlers cancel it so its batch loop
     * stops at the next isActive check.
     */
    private var currentUploadJob: Job? = null
    /**
     * The case that loadPhotosAndSend is working on; retryEntireCase and forceResetAndRetry read
     * it to rerun or requeue that case.
     */
    private var currentCaseData: EnqueueCaseData? = null
    /**
     * Whole-case retry count, kept across retryEntireCase reruns and reset only when a run ends
     * without scheduling another retry, or on overflow or reset.
     */
    private var currentCaseRetryCount = 0

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings or the scope.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)
    
    /**
     * FIFO of cases still to run. It is read and changed from the main thread and from the IO
     * coroutines of forceResetAndRetry and retryFailedCases.
     */
    private val caseQueue = LinkedList<EnqueueCaseData>()
    private val batchSentLiveData = MutableLiveData<Boolean>()
    /**
     * Hand-off between the blocking batch loop and the observers: onCreate takes its only permit
     * so it starts at zero, and each batch outcome releases one permit that the loop waits for.
     */
    private val batchCompletionSignal = Semaphore(1)
    
    /**
     * Lets only one loadPhotosAndSend coroutine run at a time; a coroutine waits up to
     * SEMAPHORE_TIMEOUT_MS for it before forcing a reset.
     */
    private val semaphore = Semaphore(1)
    
    /**
     * Photos per postPhotos call; 7 photos go out as 3, 3 and 1.
     */
    private val batchSize = 3 
    

    /**
     * All four view models are built in onCreate with the application factory; touching them
     * before onCreate throws for an uninitialized lateinit.
     */
    private lateinit var mPhotoViewModel: com.example.techcar.services.database.ViewModel.Photo.PhotoViewModel
    private lateinit var mPhotoTextViewModel: PhotoTextViewModel
    internal lateinit var apiSendPhotoViewModel: PhotoViewModel
    internal lateinit var mInsuranceEventViewModel: InsuranceEventViewModel
    
    /**
     * Number of photo files copied for the current run; sendPhotos reaching this value marks the
     * last batch.
     */
    private var totalPhotoRange: Int = 0
    /**
     * Cumulative count of photos handed to postPhotos in this run, not counting resends.
     */
    private var sendPhotos: Int = 0
    /**
     * True while forceResetAndRetry is tearing down state; new starts are skipped until it clears.
     */
    internal val isResetting = AtomicBoolean(false)
    /**
     * Unique ids of the batch in flight; the success observer marks exactly these as uploaded and
     * then empties the list.
     */
    private var currentBatchPhotoIds: List<String> = emptyList()

    /**
     * Starts the next queued case if no case is running, or stops the service when nothing runs
     * and nothing is queued. The synchronized block makes the check-and-set of isUploading atomic
     * against other callers holding the same monitor.
     */
    internal fun handleNextCase() {
        synchronized(this) {
            // A call while a case is running returns without starting anything; the running case
            // calls handleNextCase again when it finishes.
            if (isUploading || caseQueue.isEmpty()) {
                if (!isUploading && caseQueue.isEmpty()) {
                    stopSelfIfNoCases()
                }
                return
            }
            // Set before polling so any later call sees the service busy, even before
            // loadPhotosAndSend has launched its coroutine.
            isUploading = true
            val nextCase = caseQueue.poll()

            nextCase?.let {
                Log.e("ServiceTest", "Starting next case: ${it.puId}")
            }

            nextCase?.let {
                // The observers and broadcasts read these globals instead of parameters, so they
                // must hold the case being started.
                globalPuid = it.puId
                globalInternalId = it.internalId
                globalisInsured = it.isInsured
                loadPhotosAndSend(it.puId, it.internalId, it.isInsured)
            }
        }
    }

    /**
     * Clears the busy flag and moves on; handleNextCase takes the same monitor again, which Java
     * monitors allow from the same thread.
     */
    private fun handleCaseFailure() {
        synchronized(this) {
            isUploading = false
            handleNextCase()
        }
    }

    override fun onCreate() {
        super.onCreate()
        ServiceManager.service = this
        
        val application = applicationContext as Application
        
        // Leaves batchCompletionSignal with zero permits, so the first batch wait really blocks
        // until an observer releases it.
        batchCompletionSignal.acquire()

        mPhotoViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(com.example.techcar.services.database.ViewModel.Photo.PhotoViewModel::class.java)
        
        mPhotoTextViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(PhotoTextViewModel::class.java)
        
        apiSendPhotoViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(PhotoViewModel::class.java)
        
        mInsuranceEventViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(InsuranceEventViewModel::class.java)

        // Batch upload results. Content is processed only when getContentIfNotHandled returns
        // non-null. Success marks the batch uploaded, broadcasts status 1 and either starts
        // verification after the last batch or releases the loop for the next one. A network error
        // under the retry limit resends the batch; any other outcome fails the whole case.
        apiSendPhotoViewModel.photoSendLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource) {
                    is PhotoViewModel.PhotoSendLiveData.ShowPosts -> {
                        // A successful batch resets the network retry budget for the next batch.
                        currentRetryCount = 0
                        pendingBatchData = null
                        
                        if (currentBatchPhotoIds.isNotEmpty()) {
                            mPhotoViewModel.markPhotosAsUploaded(currentBatchPhotoIds)
                            Log.d("ServiceTest", "Marked ${currentBatchPhotoIds.size} photos as uploaded")
                            currentBatchPhotoIds = emptyList()
                        }
                        
                        sendProgressBroadcast(globalPuid, globalInternalId, globalisInsured, 
                            globalprogress, globaltotalPhotos, 1)
                        
                        // With 7 photos, sends of 3, 3 and 1 take sendPhotos to 3, 6 and 7; only
                        // at 7 does verification start instead of a release. The last batch's
                        // permit then comes from the close-case observer or one of the failure
                        // paths.
                        if (totalPhotoRange == sendPhotos) {
                            Log.d("ServiceTest", "All batches sent, starting server verification (U-01)")
                            verifyAndConfirmUpload()
                        } else {
                            batchCompletionSignal.release()
                        }
                    }
                    
                    is PhotoViewModel.PhotoSendLiveData.Error -> {
                        Log.e("ServiceTest", "Error uploading photos: ${resource.code}")
                        
                        // Only codes -1 and -2 are retried, and only while currentRetryCount is
                        // below 5; any other code fails the case on the first error.
                        if (isNetworkError(resource.code) && currentRetryCount < MAX_RETRIES) {
                            Log.d("ServiceTest", "Network error detected, will retry (attempt ${currentRetryCount + 1}/$MAX_RETRIES)")
                            retryCurrentBatch()
                        } else {
                            Log.e("ServiceTest", "Upload failed after $currentRetryCount retries or non-retryable error")
                            sendProgressBroadcast(globalPuid, globalInternalId, globalisInsured, 
                                globalprogress, globaltotalPhotos, 3)
                            
                            mInsuranceEventViewModel.updateInsuranceEventStatus(globalPuid, globalInternalId, 3, globalisInsured)
                            
                            currentRetryCount = 0
                            pendingBatchData = null
                            // The job is cancelled before the permit is released, so the batch
                            // loop, woken by the permit, sees isActive false and breaks instead of
                            // sending the next batch.
                            isUploading = false
                            currentUploadJob?.cancel()
                            batchCompletionSignal.release()
                            handleCaseFailure()
                        }
                    }
                }
            }
        }

        // Photo text results. Both success and error unlock databaseMutex, which loadPhotosAndSend
        // locked before posting texts, so the next case can take the mutex.
        apiSendPhotoViewModel.photoTextLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource) {
                    is PhotoViewModel.PhotoTextLiveData.ShowPosts -> {
                        Log.d("ServiceTest", "Succes uplodaing texts")
                        databaseMutex.unlock()
                    }
                    is PhotoViewModel.PhotoTextLiveData.Error -> {
                        Log.e("ServiceTest", "Error uploading Texts: ${resource.code}")
                        
                        sendProgressBroadcast(globalPuid, globalInternalId, globalisInsured, 
                            globalprogress, globaltotalPhotos, 3)
                        
                        mInsuranceEventViewModel.updateInsuranceEventStatus(globalPuid, globalInternalId, 3, globalisInsured)
                        
                        // A text failure fails the whole case, even though the photo batches of
                        // that case may already be under way.
                        isUploading = false
                        currentUploadJob?.cancel()
                        batchCompletionSignal.release()
                        databaseMutex.unlock()
                        handleCaseFailure()
                    }
                }
            }
        }

        // Close-case results. Both branches clear isUploading, release the batch permit the loop
        // may still be waiting on, and start the next queued case.
        apiSendPhotoViewModel.updateStatusLeasing.observe(this) { event ->
            event.getContentIfNotHandled()?.let { resource ->
                when (resource) {
                    is PhotoViewModel.UpdateStatusLeasing.ShowPosts -> {
                        Log.d("ServiceTest", "Success Close Case")
                        // Fire-and-forget; its outcome does not affect moving on to the next case.
                        sendCompletionNote(globalPuid)
                        isUploading = false
                        batchCompletionSignal.release()
                        handleNextCase()
                    }
                    is PhotoViewModel.UpdateStatusLeasing.Error -> {
                        // finishVerifiedUpload has already written status 2 by this point, so
                        // status 3 here overwrites it.
                        Log.d("ServiceTest", "Failed Close Case")
                        
                        sendProgressBroadcast(globalPuid, globalInternalId, globalisInsured, 
                            globalprogress, globaltotalPhotos, 3)
                        
                        mInsuranceEventViewModel.updateInsuranceEventStatus(globalPuid, globalInternalId, 3, globalisInsured)
                        isUploading = false
                        batchCompletionSignal.release()
                        handleNextCase()
                    }
                }
            }
        }

        // Starts the next case whenever this LiveData is set to true.
        batchSentLiveData.observe(this) { isSent ->
            if (isSent) {
                handleNextCase()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId) 
        
        // With START_STICKY the system may restart the service with a null intent; that falls into
        // the upload branch with null extras and only stops the service if the queue is empty.
        val action = intent?.action ?: ACTION_UPLOAD
        Log.d("ServiceTest", "onStartCommand action: $action")
        
        when (action) {
            ACTION_UPLOAD -> {
                // Missing extras read as 0, and a case whose puId or internalId is 0 is not
                // queued.
                val puId = intent?.getIntExtra("PUID", 0)
                val internalId = intent?.getLongExtra("INTERNAL_ID", 0)
                val isInsured = intent?.getIntExtra("IS_INSURED", 0)
                Log.d("ServiceTest", "Service Create: $puId InternalId: $internalId IsInsured: $isInsured")
                
                if (puId != null && puId != 0 && internalId != null && internalId != 0L) {
                    val caseData = EnqueueCaseData(puId, internalId, isInsured ?: 0)
                    
                    // A case counts as a duplicate only if all three fields match an entry still
                    // waiting in the queue; the case now running is not in the queue, so it can be
                    // queued again.
                    val isDuplicate = caseQueue.any { 
                        it.puId == caseData.puId && 
                        it.internalId == caseData.internalId && 
                        it.isInsured == caseData.isInsured 
                    }
                    
                    if (!isDuplicate) {
                        caseQueue.offer(caseData)
                        Log.d("ServiceTest", "Case added to queue. Queue size: ${caseQueue.size}")
                    } else {
                        Log.d("ServiceTest", "Case already in queue, skipping duplicate")
                    }
                    
                    // When idle, the newly queued case (or an older one ahead of it) is started
                    // through handleNextCase.
                    if (!isUploading && !isResetting.get()) {
                        handleNextCase()
                    }
                } else {
                    stopSelfIfNoCases()
                }
            }
            
            ACTION_FORCE_RESET -> {
                Log.w("ServiceTest", "Force reset requested - clearing all state and restarting")
                forceResetAndRetry()
            }
            
            ACTION_RETRY_FAILED -> {
                Log.d("ServiceTest", "Retry failed cases requested")
                retryFailedCases()
            }
            
            else -> {
                Log.w("ServiceTest", "Unknown action: $action")
            }
        }
            
        // Asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    /**
     * Queues without a duplicate check and starts the next case when the service is idle.
     */
    fun enqueueCase(puId: Int, internalId: Long, isInsured: Int) {
        // Unlike onStartCommand, this path does not check isResetting before starting.
        Log.d("ServiceTest", "Get Puid: $puId, InternalId: $internalId, IsInsured: $isInsured")
        
        val caseData = EnqueueCaseData(puId, internalId, isInsured)
        
        caseQueue.offer(caseData)
        
        if (!isUploading) {
            handleNextCase()
        }
    }
    
    /**
     * Shared state of the running case, read by the observers, broadcasts and verification; they
     * are overwritten whenever a new case starts.
     */
    internal var globalPuid: Int = 0
    internal var globalInternalId: Long = 0
    internal var globalisInsured: Int = 0
    /**
     * Same value as sendPhotos, published for progress broadcasts.
     */
    internal var globalprogress: Int = 0
    internal var globaltotalPhotos: Int = 0
    internal var isUploading = false
    
    /**
     * Runs one case on serviceScope. The steps are: take the upload semaphore, lock databaseMutex
     * and post texts, ask which photos the server already holds, copy the rest to the cache, then
     * send them batch by batch, waiting for each observer result. Ends early with status 2 when
     * nothing is left to upload, and with status 3 when no file can be copied.
     */
    internal fun loadPhotosAndSend(puId: Int, internalId: Long, isInsured: Int) {
        if (isResetting.get()) {
            Log.w("ServiceTest", "Skip loadPhotosAndSend - reset in progress")
            return
        }
        
        // Per-run counters start from zero; currentCaseRetryCount is not reset here, so it carries
        // across retryEntireCase reruns.
        totalPhotoRange = 0
        sendPhotos = 0
        currentRetryCount = 0
        pendingBatchData = null
        isWaitingForNetwork = false
        currentCaseData = EnqueueCaseData(puId, internalId, isInsured)
        
        // Captured so the finally block clears currentCaseData only if no later run has replaced
        // it.
        val thisCase = currentCaseData
        currentUploadJob = serviceScope.launch {
            var caseRetryScheduled = false
            try {
                // A blocking wait on an IO thread; it fails only if another run holds the permit
                // for the whole 2 minutes.
                val acquired = semaphore.tryAcquire(SEMAPHORE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                
                if (!acquired) {
                    Log.e("ServiceTest", "Semaphore timeout - forcing reset")
                    CoroutineScope(Dispatchers.Main).launch { forceResetAndRetry() }
                    return@launch
                }
                
                try {
                    // Bounded so a lock left held by an earlier run leads to a forced reset
                    // instead of an endless wait.
                    withTimeout(UploadConfig.MUTEX_TIMEOUT_MS) {
                        databaseMutex.lock()
                    }
                } catch (e: TimeoutCancellationException) {
                    Log.e("ServiceTest", "Database mutex timeout after 60000ms - forcing reset")
                    CoroutineScope(Dispatchers.Main).launch { forceResetAndRetry() }
                    return@launch
                }
                // Called with the mutex held; the mutex is unlocked here when there are no texts,
                // otherwise by the text observer later, while this coroutine goes on to the
                // photos.
                getTextBefore(puId, internalId, isInsured)
                
                // Ask the server which photos of this case it already has on disk.
                var serverReceivedIds: Set<String> = emptySet()
                try {
                    // Errors and exceptions leave serverReceivedIds empty, so every photo not yet
                    // marked uploaded is sent again.
                    val uploadStatus = ApiRepositories.getUploadStatus(puId, isInsured)
                    if (uploadStatus is NetworkResponse.Success) {
                        Log.d("ServiceTest", "B-07: Server has ${uploadStatus.data.count} photos on disk")
                        serverReceivedIds = uploadStatus.data.on_disk.toSet()
                    } else {
                        Log.w("ServiceTest", "B-07: Upload status check failed (code=${(uploadStatus as? NetworkResponse.Error)?.code}), uploading all")
                    }
                } catch (e: Exception) {
                    Log.w("ServiceTest", "B-07: Upload status exception, uploading all", e)
                }
                
                // Mark photos already on server as server_confirmed to skip them
                if (serverReceivedIds.isNotEmpty()) {
                    mPhotoViewModel.markPhotosAsServerConfirmedByUniqueIds(serverReceivedIds.toList())
                    Log.d("ServiceTest", "B-07: Marked ${serverReceivedIds.size} photos as server-confirmed (already on server)")
                }
                val listOfUrisAndNames = mPhotoViewModel.getUnuploadedPhotos(puId, internalId, isInsured)

                // Nothing left to send counts as success (status 2); the upload semaphore is still
                // released by the finally block.
                if(listOfUrisAndNames.isEmpty()){
                    mInsuranceEventViewModel.updateInsuranceEventStatus(globalPuid, globalInternalId, 2, globalisInsured)
                    sendProgressBroadcast(globalPuid, globalInternalId, globalisInsured, 
                        globalprogress, globaltotalPhotos, 2)
                    
                    isUploading = false
                    batchCompletionSignal.release()
                    handleNextCase()
                    return@launch
                }
                val listOfFiles = mutableListOf<Pair<String, File>>()
                
                globalPuid =  puId
                globalInternalId = internalId
                globalisInsured = isInsured

                // Rows whose file cannot be copied are dropped here, so their ids never join a
                // batch and are never marked uploaded.
                listOfUrisAndNames.forEach { db ->
                    val file = uriToFile(Uri.parse(db.uri), db.photoName)
                    if (file != null) {
                        listOfFiles.add(Pair(db.UniqueId, file))
                    }
                }
                // Counts copied files, not database rows. Verification later compares the server's
                // photo_count with this value.
                totalPhotoRange = listOfFiles.size
                globaltotalPhotos = totalPhotoRange

                // None of the photos could be copied, so the case fails with status 3.
                if (listOfFiles.isEmpty()) {
                    mInsuranceEventViewModel.updateInsuranceEventStatus(globalPuid, globalInternalId, 3, globalisInsured)
                    sendProgressBroadcast(globalPuid, globalInternalId, globalisInsured,
                        globalprogress, globaltotalPhotos, 3)
                    handleCaseFailure()
                    return@launch
                }

                // Permits left by earlier cases or resets are dropped before the first batch.
                batchCompletionSignal.drainPermits()

                // Starts at 0, 3, 6 for 7 files, and toIndex caps the last batch at 7.
                for ( i in 0..listOfFiles.size - 1 step batchSize) {
                    // Checked before each batch so a reset or a cancelled job stops sending
                    // between batches.
                    if (isResetting.get() || !isActive) {
                        Log.w("ServiceTest", "Upload aborted - reset in progress")
                        break
                    }
                    
                    val toIndex = (i + batchSize).coerceAtMost(listOfFiles.size)
                    
                    val listOfFilesBatch = listOfFiles.subList(i, toIndex).map { it.second }
                    
                    // Must be set before sendPhotos, which hands these ids to postPhotos, and
                    // before the observer marks them uploaded.
                    currentBatchPhotoIds = listOfFiles.subList(i, toIndex).map { it.first }
                    
                    sendPhotos(puId, listOfFilesBatch)
                    
                    // Blocks until an observer releases a permit for this batch or 2 minutes pass.
                    val batchAcquired = batchCompletionSignal.tryAcquire(SEMAPHORE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    
                    if (!batchAcquired) {
                        Log.e("ServiceTest", "Batch completion timeout at batch ${i/batchSize + 1} - will retry entire case")
                        caseRetryScheduled = true
                        // The flag keeps currentCaseData and currentCaseRetryCount intact in the
                        // finally block so retryEntireCase can read them.
                        CoroutineScope(Dispatchers.Main).launch { retryEntireCase() }
                        return@launch
                    }
                }
            } finally {
                // Runs on success, early return and cancellation, so the next run can take the
                // upload semaphore.
                semaphore.release()
                if (!caseRetryScheduled) {
                    if (currentCaseData === thisCase) currentCaseData = null
                    currentCaseRetryCount = 0
                }
            }
        }

    }

    /**
     * Sends the case's photo texts as one JSON body. When there are none it unlocks databaseMutex
     * itself, since no text response will arrive to do it.
     */
    private fun getTextBefore( puId: Int, internalId: Long, isInsured: Int) {
        val textList = mPhotoTextViewModel.getAllPhotosTextService(puId, internalId, isInsured)
        
        if (textList.isEmpty()) {
            Log.d("ServiceTest", "UnlockMutex")
            databaseMutex.unlock()
        } else {
            Log.d("ServiceTest", "StartSending photo text")
            // Each text row becomes a PhotoPuJson of the row id as a string and its option.
            val listPhotoTextApi = textList.map { db ->
                PhotoPuJson(db.id.toString(), db.option)
            }
            
            
            val addPhotoTextApi = PhotoTextApi(listPhotoTextApi)
            val addPhotoTextJson = Json.encodeToString(PhotoTextApi.serializer(), addPhotoTextApi)
            
            // Uses globalisInsured rather than the isInsured parameter; handleNextCase has already
            // set both to the same value.
            apiSendPhotoViewModel.postPhotoText(puId.toString(), addPhotoTextJson,  globalisInsured)
        }
    }

    /**
     * Hands one batch to postPhotos and records it in pendingBatchData for resending. A retry
     * passes isRetry so the same photos are not counted twice.
     */
    internal fun sendPhotos(puId: Int, listOfFiles: List<File>, isRetry: Boolean = false) {
        if (!isRetry) {
            sendPhotos += listOfFiles.size
            globalprogress = sendPhotos
        }
        
        // The range is cumulative over the total, for example "6/7" for the second batch of 7
        // photos; a resend reuses the current count.
        var range: String = "$sendPhotos/$totalPhotoRange"
        
        Log.d("ServiceTest", "Sending range: $range Puid: $puId (retry: $isRetry, attempt: $currentRetryCount)")
        
        pendingBatchData = PendingBatchData(
            puId = puId,
            files = listOfFiles,
            range = range,
            batchIndex = sendPhotos,
            totalBatches = totalPhotoRange
        )
        
        apiSendPhotoViewModel.postPhotos(puId.toString(), listOfFiles, range, currentBatchPhotoIds)
    }
    
    /**
     * Returns true only for the two negative codes that the observer treats as transient.
     */
    private fun isNetworkError(errorCode: Int): Boolean {
        return errorCode == NETWORK_ERROR_CODE || errorCode == NO_INTERNET_ERROR_CODE
    }
    
    /**
     * Schedules one resend of pendingBatchData after waiting for the network and a backoff delay.
     * The batch loop keeps blocking on batchCompletionSignal meanwhile, and the resend's result
     * arrives through the same observer.
     */
    private fun retryCurrentBatch() {
        val batchData = pendingBatchData
        if (batchData == null) {
            Log.e("ServiceTest", "No pending batch data to retry")
            return
        }
        
        // Incremented before computing the delay, so the first retry waits 2000 ms.
        currentRetryCount++
        val delay = calculateRetryDelay(currentRetryCount)
        
        Log.d("ServiceTest", "Scheduling retry in ${delay}ms (attempt $currentRetryCount/$MAX_RETRIES)")
        
        // Runs in its own scope, so serviceJob cancellation in onDestroy does not reach it;
        // forceResetAndRetry and retryEntireCase cancel it through retryJob.
        retryJob = CoroutineScope(Dispatchers.IO).launch {
            waitForNetwork()
            
            delay(delay)
            
            Log.d("ServiceTest", "Retrying batch upload: ${batchData.range}")
            
            CoroutineScope(Dispatchers.Main).launch {
                // The resend is posted from the main thread.
                sendPhotos(batchData.puId, batchData.files, isRetry = true)
            }
        }
    }
    
    /**
     * Doubles from 2000 ms per attempt and caps at 60000 ms: attempts 1 to 5 wait 2000, 4000,
     * 8000, 16000 and 32000 ms.
     */
    private fun calculateRetryDelay(retryCount: Int): Long {
        val exponentialDelay = INITIAL_RETRY_DELAY_MS * (1L shl (retryCount - 1))
        return minOf(exponentialDelay, MAX_RETRY_DELAY_MS)
    }
    
    /**
     * Polls every 5 seconds for up to 300 seconds, which is at most 60 checks, and returns in both
     * cases; callers go ahead even if the network is still down.
     */
    private suspend fun waitForNetwork() {
        var waitTime = 0L
        val maxWaitTime = 300000L
        
        NetworkStateManager.forceRefresh()
        
        while (!isNetworkReallyAvailable() && waitTime < maxWaitTime) {
            Log.d("ServiceTest", "Waiting for network... (${waitTime / 1000}s)")
            isWaitingForNetwork = true
            delay(NETWORK_CHECK_INTERVAL_MS)
            waitTime += NETWORK_CHECK_INTERVAL_MS
            
            // waitTime grows by 5000, so this forces a refresh every sixth check, at 30 s, 60 s
            // and so on.
            if (waitTime % 30000L == 0L) {
                Log.d("ServiceTest", "Forcing network state refresh...")
                NetworkStateManager.forceRefresh()
            }
        }
        
        isWaitingForNetwork = false
        
        if (isNetworkReallyAvailable()) {
            Log.d("ServiceTest", "Network available, proceeding with retry")
        } else {
            Log.w("ServiceTest", "Network still unavailable after ${maxWaitTime / 1000}s wait")
        }
    }
    
    /**
     * Trusts the cached state when it reports a network; otherwise it asks directly, and it
     * refreshes the cache when the two disagree.
     */
    private fun isNetworkReallyAvailable(): Boolean {
        if (NetworkStateManager.isNetworkAvailable()) {
            return true
        }
        
        val directCheck = NetworkStateManager.checkNetworkDirect()
        if (directCheck) {
            Log.w("ServiceTest", "Cached network state was wrong, forcing refresh")
            NetworkStateManager.forceRefresh()
        }
        return directCheck
    }
    
    
    companion object {
        private const val TAG = "ServiceTest"
        /**
         * Resends per batch for network errors.
         */
        private const val MAX_RETRIES = 5
        private const val MAX_CASE_RETRIES = 3  // Retry entire case up to 3 times on failure
        private const val INITIAL_RETRY_DELAY_MS = 2000L
        private const val MAX_RETRY_DELAY_MS = 60000L
        private const val NETWORK_CHECK_INTERVAL_MS = 5000L
        /**
         * Wait limit for both the upload semaphore and each batch completion permit.
         */
        private const val SEMAPHORE_TIMEOUT_MS = 120000L // 2 minutes
        private const val NETWORK_ERROR_CODE = -2
        private const val NO_INTERNET_ERROR_CODE = -1
        const val ACTION_FORCE_RESET = "com.example.techcar.ACTION_FORCE_RESET"
        const val ACTION_RETRY_FAILED = "com.example.techcar.ACTION_RETRY_FAILED"
        const val ACTION_UPLOAD = "com.example.techcar.ACTION_UPLOAD"
    }

    private fun uriToFile(uri: Uri, photoName: String): File? {

        return try {
            val contentResolver = applicationContext.contentResolver
            val context = applicationContext
            
            if (uri.scheme == "file") {
                // A file URI without a path returns null.
                val sourceFile = File(uri.path ?: return null)
                if (sourceFile.exists()) {
                    val outputFile = File(context.cacheDir, photoName)
                    sourceFile.inputStream().use { input ->
                        outputFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    Log.d("ImageUploadService", "File copied from file:// URI, size: ${outputFile.length()}")
                    outputFile
                } else {
                    Log.e("ImageUploadService", "Source file does not exist: ${uri.path}")
                    null
                }
            } else {
                // A null stream from the resolver also returns null.
                val inputStream = contentResolver.openInputStream(uri) ?: return null
                val outputFile = File(context.cacheDir, photoName)
                inputStream.use { input ->
                    outputFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                Log.d("ImageUploadService", "File copied from content:// URI, size: ${outputFile.length()}")
                outputFile
            }
        } catch (e: FileNotFoundException) {
            Log.e("ImageUploadService", "File not found: ${e.message}")
            null
        } catch (e: Exception) {
            Log.e("ImageUploadService", "Error converting URI to file: ${e.message}")
            null
        }
    }

    /**
     * Cancels running retry and upload jobs, returns the semaphores, counters and mutex to their
     * idle state, puts the interrupted case back at the head of the queue and starts the next case
     * a second later. The compareAndSet lets only one reset run at a time.
     */
    internal fun forceResetAndRetry() {
        if (!isResetting.compareAndSet(false, true)) {
            Log.w("ServiceTest", "Reset already in progress, skipping")
            return
        }
        
        Log.w("ServiceTest", "=== FORCE RESET STARTED ===")
        
        CoroutineScope(Dispatchers.IO).launch {
            try {
                retryJob?.cancelAndJoin()
                retryJob = null
                
                // Read before cancelAndJoin, because the cancelled job's finally block sets
                // currentCaseData to null.
                val interruptedCase = currentCaseData
                currentUploadJob?.cancelAndJoin()
                currentUploadJob = null
                
                // After the job is joined no batch loop holds the permits, so both semaphores can
                // be set back to exactly one permit.
                resetSemaphores()
                
                synchronized(this@ImageUploadService) {
                    isUploading = false
                    isWaitingForNetwork = false
                    currentRetryCount = 0
                    currentCaseRetryCount = 0
                    pendingBatchData = null
                    totalPhotoRange = 0
                    sendPhotos = 0
                }
                
                // Unlocking a Mutex that is not locked throws, hence the isLocked check and the
                // try.
                if (databaseMutex.isLocked) {
                    try {
                        databaseMutex.unlock()
                    } catch (e: Exception) {
                        Log.w("ServiceTest", "Mutex unlock error (expected): ${e.message}")
                    }
                }
                
                Log.d("ServiceTest", "State reset complete. Queue has ${caseQueue.size} cases")
                
                interruptedCase?.let { caseData ->
                    val isAlreadyInQueue = caseQueue.any { 
                        // Matches on puId and internalId only, unlike the three-field check in
                        // onStartCommand.
                        it.puId == caseData.puId && it.internalId == caseData.internalId 
                    }
                    if (!isAlreadyInQueue) {
                        caseQueue.addFirst(caseData)
                        Log.d("ServiceTest", "Re-added current case to queue: ${caseData.puId}")
                    }
                }
                
                // Cleared before the delayed handleNextCase, whose call to loadPhotosAndSend would
                // otherwise return early.
                isResetting.set(false)
                
                // Runs the next case on the main thread a second after the reset.
                CoroutineScope(Dispatchers.Main).launch { delay(1000); handleNextCase() }
                
                Log.w("ServiceTest", "=== FORCE RESET COMPLETED ===")
                
            } catch (e: Exception) {
                Log.e("ServiceTest", "Error during force reset", e)
                isResetting.set(false)
            }
        }
    }
    
    /**
     * Drains every free permit and then adds one back, so each semaphore ends with exactly one
     * permit whatever count it had.
     */
    private fun resetSemaphores() {
        while (batchCompletionSignal.tryAcquire()) {}
        batchCompletionSignal.release()
        
        while (semaphore.tryAcquire()) {}
        semaphore.release()
    }
    
    /**
     * Puts every case reported as failed back into the queue, sets its stored status to 1 first,
     * and starts uploading if the service is idle.
     */
    private fun retryFailedCases() {
        Log.d("ServiceTest", "Retrying failed cases...")
        
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val failedCases = mInsuranceEventViewModel.getFailedCases()
                
                if (failedCases.isEmpty()) {
                    Log.d("ServiceTest", "No failed cases to retry")
                    return@launch
                }
                
                Log.d("ServiceTest", "Found ${failedCases.size} failed cases to retry")
                
                failedCases.forEach { eventInfo ->
                    Log.d("ServiceTest", "Re-queuing failed case: ${eventInfo.puId}")
                    
                    mInsuranceEventViewModel.updateInsuranceEventStatus(
                        eventInfo.puId,
                        eventInfo.internalId,
                        1,
                        eventInfo.isInsured
                    )
                    
                    val caseData = EnqueueCaseData(eventInfo.puId, eventInfo.internalId, eventInfo.isInsured)
                    
                    // Cases already waiting are not added twice; the match ignores isInsured.
                    val isAlreadyInQueue = caseQueue.any { 
                        it.puId == eventInfo.puId && it.internalId == eventInfo.internalId 
                    }
                    
                    if (!isAlreadyInQueue) {
                        caseQueue.offer(caseData)
                    }
                }
                
                // Hops to the main thread, where handleNextCase is normally called.
                CoroutineScope(Dispatchers.Main).launch { if (!isUploading && !isResetting.get()) handleNextCase() }
                
            } catch (e: Exception) {
                Log.e("ServiceTest", "Error retrying failed cases", e)
            }
        }
    }
    
    /**
     * Reruns the current case after a batch timeout, up to MAX_CASE_RETRIES times, waiting for the
     * network and a backoff of 2000, 4000 or 8000 ms. isUploading stays true in between, so no
     * other case starts during the wait.
     */
    internal fun retryEntireCase() {
        val caseData = currentCaseData
        if (caseData == null) {
            Log.e("ServiceTest", "No current case to retry")
            return
        }
        
        // Incremented first: the fourth call finds 4 > 3 and fails the case with status 3 instead
        // of retrying.
        currentCaseRetryCount++
        
        if (currentCaseRetryCount > MAX_CASE_RETRIES) {
            Log.e("ServiceTest", "Max case retries ($MAX_CASE_RETRIES) exceeded for case ${caseData.puId}")
            mInsuranceEventViewModel.updateInsuranceEventStatus(caseData.puId, caseData.internalId, 3, caseData.isInsured)
            // Progress and total are sent as 0 here rather than the global counters.
            sendProgressBroadcast(caseData.puId, caseData.internalId, caseData.isInsured, 0, 0, 3)
            currentCaseData = null
            currentCaseRetryCount = 0
            isUploading = false
            handleNextCase()
            return
        }
        
        Log.d("ServiceTest", "Retrying entire case ${caseData.puId} (attempt $currentCaseRetryCount/$MAX_CASE_RETRIES)")
        retryJob?.cancel()
        
        currentRetryCount = 0
        pendingBatchData = null
        totalPhotoRange = 0
        sendPhotos = 0
        
        // Clears permits left from the timed-out run before loadPhotosAndSend drains and reuses
        // batchCompletionSignal.
        resetSemaphores()
        
        CoroutineScope(Dispatchers.IO).launch {
            waitForNetwork()
            
            val delay = calculateRetryDelay(currentCaseRetryCount)
            Log.d("ServiceTest", "Waiting ${delay}ms before case retry")
            delay(delay)
            
            CoroutineScope(Dispatchers.Main).launch {
                loadPhotosAndSend(caseData.puId, caseData.internalId, caseData.isInsured)
            }
        }
    }

    /**
     * Asks the server to verify the uploaded photos of the current case. When its photo_count
     * reaches totalPhotoRange the upload is confirmed and the case is closed; otherwise the
     * verification is retried via handleVerificationFailure.
     */
    private fun verifyAndConfirmUpload() {
        // Each call launches a fresh coroutine; handleVerificationFailure calls this method again,
        // so retries run as a chain of separate coroutines.
        serviceScope.launch {
            try {
                Log.d("ServiceTest", "U-01: Verifying photos on server for puId=$globalPuid, isInsured=$globalisInsured (attempt ${verifyRetryCount + 1})")
                
                val verifyResult = ApiRepositories.verifyPhotosOnServer(globalPuid, globalisInsured)
                
                // An API error goes to the retry path without confirming anything.
                val verification = when (verifyResult) {
                    is NetworkResponse.Success -> verifyResult.data
                    is NetworkResponse.Error -> {
                        Log.e("ServiceTest", "U-01: Verification API error (code=${verifyResult.code}). Will NOT confirm upload — retrying...")
                        handleVerificationFailure()
                        return@launch
                    }
                }
                
                Log.d("ServiceTest", "U-01: Server verification result: verified=${verification.verified}, server_count=${verification.photo_count}, expected=$totalPhotoRange")
                
                // totalPhotoRange counts only files copied in this run, so photos the server
                // already had also count toward photo_count.
                if (verification.verified && verification.photo_count >= totalPhotoRange) {
                    // Ask the server to confirm every photo of the case
                    val allPhotos = mPhotoViewModel.getPhotosByPuid(globalPuid, globalInternalId, globalisInsured)
                    val allPhotoIds = allPhotos.map { it.UniqueId }
                    
                    // Sends the ids of every stored photo of the case, not only those uploaded in
                    // this run.
                    val confirmResult = ApiRepositories.confirmUpload(globalPuid, ConfirmUploadRequest(allPhotoIds, is_insured = globalisInsured))
                    
                    when (confirmResult) {
                        is NetworkResponse.Success -> {
                            val confirmData = confirmResult.data
                            // Only missing photos trigger a retry; corrupted photos alone are
                            // logged and the upload still counts as confirmed.
                            if (confirmData.missing.isEmpty() && confirmData.corrupted.isEmpty()) {
                                Log.d("ServiceTest", "B-01: Server CONFIRMED all ${confirmData.total_confirmed} photos ✓")
                            } else {
                                Log.w("ServiceTest", "B-01: Confirm found missing=${confirmData.missing.size}, corrupted=${confirmData.corrupted.size}")
                                if (confirmData.missing.isNotEmpty()) {
                                    Log.w("ServiceTest", "B-01: Missing photos detected — retrying")
                                    handleVerificationFailure()
                                    return@launch
                                }
                            }
                        }
                        is NetworkResponse.Error -> {
                            // A failed confirm call does not block completion once verification
                            // has passed.
                            Log.w("ServiceTest", "B-01: Confirm endpoint failed (code=${confirmResult.code}), but verify was OK — proceeding")
                        }
                    }
                    
                    // Reset on success so the next case starts with a full verification budget.
                    verifyRetryCount = 0
                    Log.d("ServiceTest", "U-01: Server CONFIRMED all $totalPhotoRange photos ✓")
                    
                    mPhotoViewModel.markPhotosAsServerConfirmed(globalPuid, globalInternalId, globalisInsured)
                    
                    withContext(Dispatchers.Main) {
                        finishVerifiedUpload()
                    }
                } else {
                    // Unverified or a count below totalPhotoRange; both take the same retry path.
                    Log.w("ServiceTest", "U-01: Server verification FAILED - verified=${verification.verified}, " +
                            "server_count=${verification.photo_count}, expected=$totalPhotoRange. " +
                            "Retrying...")
                    
                    // Treat as failure — retry verification
                    handleVerificationFailure()
                }
            } catch (e: Exception) {
                Log.e("ServiceTest", "U-01: Verification exception — will NOT confirm upload", e)
                handleVerificationFailure()
            }
        }
    }

    /**
     * Shared by every case and reset on success or after the final failure.
     */
    private var verifyRetryCount = 0
    private val MAX_VERIFY_RETRIES = 3
    private val VERIFY_RETRY_DELAY_MS = 5000L

    /**
     * Handle verification failure — retry verification or fail the case.
     */
    private suspend fun handleVerificationFailure() {
        // Counts failed verifications: attempts 1 to 3 wait 5 seconds and verify again, and the
        // fourth failure makes the count 4, which fails the case with status 3 and moves to the
        // next one.
        verifyRetryCount++
        
        if (verifyRetryCount > MAX_VERIFY_RETRIES) {
            Log.e("ServiceTest", "U-01: Verification failed after $MAX_VERIFY_RETRIES retries for puId=$globalPuid")
            verifyRetryCount = 0
            
            withContext(Dispatchers.Main) {
                mInsuranceEventViewModel.updateInsuranceEventStatus(globalPuid, globalInternalId, 3, globalisInsured)
                sendProgressBroadcast(globalPuid, globalInternalId, globalisInsured,
                    globalprogress, globaltotalPhotos, 3)
                // These run on the main thread, where the observers update the same fields.
                isUploading = false
                batchCompletionSignal.release()
                handleNextCase()
            }
            return
        }
        
        Log.d("ServiceTest", "U-01: Retrying verification ($verifyRetryCount/$MAX_VERIFY_RETRIES) for puId=$globalPuid")
        delay(VERIFY_RETRY_DELAY_MS)
        // Launches a new coroutine and returns, ending this coroutine.
        verifyAndConfirmUpload()
    }

    /**
     * Writes and reports status 2, then asks the server to close the case. The updateStatusLeasing
     * observer continues with the next case.
     */
    private fun finishVerifiedUpload() {
        // isUploading stays true here; only the close-case result clears it.
        mInsuranceEventViewModel.updateInsuranceEventStatus(globalPuid, globalInternalId, 2, globalisInsured)
        sendProgressBroadcast(globalPuid, globalInternalId, globalisInsured,
            globalprogress, globaltotalPhotos, 2)
        apiSendPhotoViewModel.postUpdateLeasing(globalPuid.toString(), globalisInsured)
    }

    /**
     * Runs in its own scope, so its result is not observed and onDestroy does not cancel it.
     */
    private fun sendCompletionNote(puId: Int) {
        CoroutineScope(Dispatchers.IO).launch { ApiRepositories.sendCompletionNote(puId) }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Cancels only coroutines started in serviceScope; those launched in separate
        // CoroutineScope instances are not children of serviceJob.
        serviceJob.cancel()
        Log.d("ServiceTest", "Service destroyed, coroutines cancelled")
    }
    

    /**
     * Held from loadPhotosAndSend until the text upload of that case finishes, so the next case
     * cannot post its texts before then.
     */
    internal val databaseMutex = Mutex()

    /**
     * Stops the service only when no case is waiting, whatever the state of a running upload.
     */
    private fun stopSelfIfNoCases() {
        if (caseQueue.isEmpty()) {
            stopSelf()
            Log.d("ServiceTest", "Service stopped as there are no more cases")
        }
    }

    /**
     * Local broadcast for the UI. sendStatus carries the same values written to the case status: 1
     * after a sent batch, 2 when the case is done, and 3 on failure.
     */
    internal fun sendProgressBroadcast(puId: Int, internalId: Long, isInsured: Int, progress: Int, total: Int, sendStatus: Int) {
        // Receivers must register for the action string "ACTION_PROGRESS_UPDATE" and read these
        // extra keys.
        val broadcastIntent = Intent("ACTION_PROGRESS_UPDATE").apply {
            putExtra("PUID", puId)
            putExtra("INTERNALID", internalId)
            putExtra("ISINSURED", isInsured)
            putExtra("PROGRESS", progress)
            putExtra("TOTAL", total)
            putExtra("SENDSTATUS", sendStatus)
        }
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

}
