/*
 * Gives the UI access to stored call logs. The constructor builds a CallLogRepository from the
 * shared LocalDatabase and takes its two LiveData streams for observers. The write methods run
 * their repository calls on Dispatchers.IO inside viewModelScope, so they return at once and their
 * work is cancelled with that scope. Results come back only through the optional callbacks, which
 * run on the IO thread rather than the main thread.
 */
package com.example.techcar.services.database.ViewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.database.CallLog
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.CallLogRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallLogViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: CallLogRepository

    val allCallLogs: LiveData<List<CallLog>>
    val callLogCount: LiveData<Int>

    companion object {
        private const val TAG = "CallLogViewModel"
    }

    init {
        val callLogDao = LocalDatabase.getDatabase(application).callLogDao()
        repository = CallLogRepository(callLogDao)
        allCallLogs = repository.allCallLogs
        // callLogCount is obtained once here from the repository, so every observer shares the
        // same LiveData instead of starting its own query.
        callLogCount = repository.getCallLogCountLive()
    }

    /**
     * Uloží hovor do databázy
     */
    fun insertCallLog(callLog: CallLog, onInserted: ((Long?) -> Unit)? = null) {
        // onInserted gets whatever id the repository returns, which may be null, and it is called
        // on the IO thread, so a callback that touches views must switch to the main thread
        // itself.
        viewModelScope.launch(Dispatchers.IO) {
            val id = repository.insertCallLog(callLog)
            onInserted?.invoke(id)
        }
    }

    /**
     * Aktualizuje stav hovoru (pripojený/nepripojený a dĺžku)
     */
    fun updateCallState(id: Int, wasConnected: Boolean, durationSeconds: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failure is only logged, and the caller gets no signal either way.
            try {
                repository.updateCallState(id, wasConnected, durationSeconds)
                Log.d(
                    TAG,
                    "Call state updated: id=" + id + ", connected=" + wasConnected + ", duration=" + durationSeconds + "s"
                )
            } catch (e: Exception) {
                Log.e(TAG, "Failed to update call state: " + e.localizedMessage, e)
            }
        }
    }

    /**
     * Vyčistí staré záznamy hovorov, callback dostane počet vymazaných (pri chybe 0)
     */
    fun cleanupOldCallLogs(onComplete: ((Int?) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // On success the callback gets the repository's count, and after any exception it
                // gets 0, so a 0 can mean that nothing qualified or that the cleanup failed.
                val deletedCount = repository.cleanupOldCallLogs()

                if (deletedCount > 0) {
                    Log.d(TAG, "Cleanup: " + deletedCount + " old call logs deleted")
                }

                onComplete?.invoke(deletedCount)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to cleanup old call logs: " + e.localizedMessage, e)
                onComplete?.invoke(0)
            }
        }
    }

    /**
     * Získa hovory pre konkrétny PU
     */
    fun getCallLogsByPuId(puId: Int): LiveData<List<CallLog>> {
        return repository.getCallLogsByPuId(puId)
    }

    /**
     * Získa všetky nesynchronizované hovory
     */
    suspend fun getUnsyncedCallLogs(): List<CallLog> {
        // There is no dispatcher switch here, so the repository call runs in the caller's
        // coroutine context.
        return repository.getUnsyncedCallLogs()
    }

    /**
     * Označí hovor ako synchronizovaný
     */
    fun markAsSynced(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.markAsSynced(id)
        }
    }

    /**
     * Premaže všetky synchronizované hovory
     */
    fun deleteSyncedCallLogs() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteSyncedCallLogs()
        }
    }
}
