/*
 * Exposes insurance events from the local database to the UI and forwards every change to
 * InsuranceEventRepository. The observable LiveData streams are fetched once in init and kept for
 * the ViewModel's lifetime. Writes are launched on viewModelScope with Dispatchers.IO, so they
 * return at once and are cancelled when the ViewModel is cleared. List-returning getters run on
 * whatever thread calls them. Reconcile and cleanup methods report a count through an optional
 * callback, with 0 on failure.
 */
package com.example.techcar.services.database.ViewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.database.CaseIdentifier
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.InsuranceEventRepository
import com.example.techcar.services.files.FileDownloadManager
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InsuranceEventViewModel(application: Application) : AndroidViewModel(application){
    private val repository: InsuranceEventRepository
    private val fileDownloadManager: FileDownloadManager
    /**
     * Backed by the repository's active-events query, while the offline list below comes from the
     * all-events query; neither is re-queried after init.
     */
    val allInsuranceEvents: LiveData<List<InsuranceEvent>>
    val allInsuranceEventsOffline: LiveData<List<InsuranceEvent>>
    /**
     * Three counters from separate repository queries, one per case status group.
     */
    val newCasesCount: LiveData<Int>
    val activeCasesCount: LiveData<Int>
    val doneCasesCount: LiveData<Int>

    /**
     * The vals have no initializers, so each must be assigned here; the dao comes from the
     * database instance shared for the application.
     */
    init {
        val insuranceEventDao = LocalDatabase.getDatabase(application).insuranceEventDao()
        repository = InsuranceEventRepository(insuranceEventDao)
        fileDownloadManager = FileDownloadManager.getInstance(application)
        allInsuranceEvents = repository.getActiveInsuranceEvents()
        allInsuranceEventsOffline = repository.getAllInsuranceEvents()
        newCasesCount = repository.getNewCasesCount()
        activeCasesCount = repository.getActiveCasesCount()
        doneCasesCount = repository.getDoneCasesCount()
    }
    fun updateInsuranceEventStatus(puid: Int, puInternal: Long, newStatus: Int, isInsured: Int) {
        // The launch returns immediately, so callers can't tell when the status write has landed,
        // and a failure shows only in the log.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.updateInsuranceEventStatus(puid, puInternal, newStatus, isInsured)
            }catch (e: Exception) {
                Log.e("CasePhotoWatcher", "Failed to update insurance event status: " + e.localizedMessage,e)
            }
        }
    }

    fun updateInsuranceEventDateTime(puid: Int, puInternal: Long, newDateTime: String, isInsured: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The new date-time is passed through as a string, with no parsing or format check at
            // this level.
            repository.updateInsuranceEventDateTime(puid, puInternal, newDateTime, isInsured)
        }
    }

    fun upsert(insuranceEvent: InsuranceEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.upsert(insuranceEvent)
        }
    }
    /**
     * The whole list goes to the repository in one call rather than one launch per event.
     */
    fun insertInsuranceEventWithRelatedEntitiesList(insuranceEvents: List<InsuranceEvent>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertInsuranceEventWithRelatedEntities(insuranceEvents)
        }
    }

    /**
     * The getter calls the repository on every access, so each read returns a new LiveData;
     * observers should hold on to the one they observe.
     */
    val insuranceEventsWichSending: LiveData<List<InsuranceEvent>>
        get() = repository.getInsuranceEventsWichSending()


    /**
     * Returns the repository's LiveData directly; nothing is launched or cached here.
     */
    fun getInsuranceEventsCountWithSending(): LiveData<Int> {
        return repository.getInsuranceEventsCountWithSending()
    }

    fun updateStatusSend(insuranceEvent: InsuranceEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateStatusSend(insuranceEvent)
        }
    }

    fun getInsuranceEvent(puId: Int): LiveData<InsuranceEvent> {
        return repository.getInsuranceEvent(puId)
    }

    /**
     * Starts the delete in viewModelScope and returns without awaiting it, despite the suspend
     * modifier.
     */
    suspend fun deleteEvents() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteEvents()
        }
    }
    /**
     * No dispatcher switch happens here, so the query runs on the calling thread.
     */
    fun getDoneCases(): List<InsuranceEvent> =
        repository.getDoneCases()

    fun getHideCases(): List<InsuranceEvent> =
        repository.getHideCases()

    /**
     * Each FailedCaseInfo carries only the key fields of a failed case.
     */
    fun getFailedCases(): List<FailedCaseInfo> {
        return repository.getFailedCases()
    }

    // Видаляє запис і локальні файли кейсу
    fun deleteInsuranceEvent(caseId: Int, isInsured: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The row is deleted before the files. If the row delete throws, the files stay;
                // if file deletion throws, the row is already gone.
                repository.deleteInsuranceEvent(caseId, isInsured)
                fileDownloadManager.deleteLocalFiles(caseId)
                Log.d("InsuranceEventVM", "Deleted insurance event and local files for caseId: $caseId")
            } catch (e: Exception) {
                Log.e("CasePhotoWatcher", "Failed to delete insurance event: ${e.localizedMessage}", e)
            }
        }
    }

    fun getCasesToCopy(dateTime: LocalDateTime): List<InsuranceEvent> {
        return repository.getCasesToCopy(dateTime)
    }

    /**
     * Звіряє локальні кейси з серверними даними та переприв'язує їх до актуальних puId.
     */
    fun reconcileWithServer(serverPuIds: Set<Int>, onComplete: ((Int) -> Unit)? = null) {
        // onComplete is invoked from the IO coroutine, not the main thread, so callers that touch
        // views must switch threads themselves.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val reassignedCount = repository.reconcileWithServer(serverPuIds)
                // Nothing is logged for zero, but onComplete still receives the count.
                if (reassignedCount > 0) {
                    Log.d("InsuranceEventVM", "Reconciled: $reassignedCount cases reassigned")
                }
                onComplete?.invoke(reassignedCount)
            } catch (e: Exception) {
                Log.e("InsuranceEventVM", "Failed to reconcile with server: ${e.localizedMessage}", e)
                // A failure is reported as 0 reassignments. An exception thrown by the callback
                // itself also lands here, so the callback is then called a second time with 0.
                onComplete?.invoke(0)
            }
        }
    }

    /**
     * Same flow as reconcileWithServer, but cases are matched by CaseIdentifier values instead of
     * bare puIds.
     */
    fun reconcileWithServerByIdentifier(serverCaseIds: Set<CaseIdentifier>, onComplete: ((Int) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val reassignedCount = repository.reconcileWithServerByIdentifier(serverCaseIds)
                if (reassignedCount > 0) {
                    Log.d("InsuranceEventVM", "Reconciled by identifier: $reassignedCount cases reassigned")
                }
                onComplete?.invoke(reassignedCount)
            } catch (e: Exception) {
                Log.e("InsuranceEventVM", "Failed to reconcile with server: ${e.localizedMessage}", e)
                onComplete?.invoke(0)
            }
        }
    }

    /**
     * Очищення старих reassigned подій.
     */
    fun cleanupOldReassignedEvents(onComplete: ((Int) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The count is whatever the repository reports as deleted; the callback handling
                // matches the reconcile methods.
                val deletedCount = repository.cleanupOldReassignedEvents()
                if (deletedCount > 0) {
                    Log.d("InsuranceEventVM", "Cleanup: $deletedCount old reassigned cases deleted")
                }
                onComplete?.invoke(deletedCount)
            } catch (e: Exception) {
                Log.e("InsuranceEventVM", "Failed to cleanup old reassigned events: ${e.localizedMessage}", e)
                onComplete?.invoke(0)
            }
        }
    }

    /**
     * Runs in the caller's coroutine context, with no dispatcher switch.
     */
    suspend fun getReassignedCount(): Int {
        return repository.getReassignedCount()
    }

    /**
     * maxRetries defaults to 3 and is passed to the repository unchanged.
     */
    fun getFailedCasesForAutoRetry(maxRetries: Int = 3): List<InsuranceEvent> {
        return repository.getFailedCasesForAutoRetry(maxRetries)
    }

    /**
     * The case is identified by puId, puInternal and isInsured. Here isInsured is a Boolean, while
     * the status and date-time updates take an Int.
     */
    fun incrementAutoRetryCount(puId: Int, puInternal: Long, isInsured: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.incrementAutoRetryCount(puId, puInternal, isInsured)
        }
    }

    /**
     * Синхронно отримати кейси в статусі "Sending".
     */
    fun getCasesCurrentlySending(): List<InsuranceEvent> {
        // Runs synchronously on the calling thread, like the other List getters.
        return repository.getCasesCurrentlySending()
    }

    /**
     * isInsured stays an Int, the same form the status and date-time updates take.
     */
    data class FailedCaseInfo(
        val puId: Int,
        val internalId: Long,
        val isInsured: Int
    )
}
