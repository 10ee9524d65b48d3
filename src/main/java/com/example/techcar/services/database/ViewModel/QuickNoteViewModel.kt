/*
 * Exposes quick notes, a loading flag and the sync status to the UI as LiveData. Note reads go
 * through the repository on the IO dispatcher. Sync work is delegated to QuickNoteSyncManager, and
 * after each successful sync call the status is re-read into syncStatus by updateSyncStatus. The
 * isLoading flag is raised around initialize, loadQuickNotes and forceSync, but not around
 * syncIfNeeded.
 */
package com.example.techcar.services.database.ViewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.database.QuickNote
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.QuickNoteRepository
import com.example.techcar.services.sync.QuickNoteSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuickNoteViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "QuickNoteViewModel"
    }

    // Repository
    private val database = LocalDatabase.getDatabase(application)
    /**
     * One repository is built per ViewModel, over the DAO of the shared local database.
     */
    private val repository = QuickNoteRepository(database.quickNoteDao())

    // LiveData pre UI
    private val _quickNotes = MutableLiveData<List<QuickNote>>()
    val quickNotes: LiveData<List<QuickNote>> = _quickNotes

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _syncStatus = MutableLiveData<QuickNoteSyncManager.SyncStatus>()
    val syncStatus: LiveData<QuickNoteSyncManager.SyncStatus> = _syncStatus

    /**
     * Inicializácia synchronizácie rýchlych poznámok
     */
    suspend fun initialize(): QuickNoteSyncManager.SyncResult {
        // postValue is used here because this suspend function may run off the main thread.
        // LiveData can merge quick posts, so observers might see only the final false.
        _isLoading.postValue(true)

        // Any exception becomes a SyncResult.Error, so callers always receive a result instead of
        // a throw.
        return try {
            val result = QuickNoteSyncManager.initialize(getApplication())
            updateSyncStatus()

            Log.d(TAG, "Initialize completed with result: $result")
            result

        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize", e)
            QuickNoteSyncManager.SyncResult.Error("Initialize failed: ${e.message}")

        } finally {
            _isLoading.postValue(false)
        }
    }

    /**
     * Načíta rýchle poznámky pre konkrétny status vozidla
     */
    fun loadQuickNotes(noteStatus: Int) {
        viewModelScope.launch {
            // Direct assignment is allowed because viewModelScope launches on the main dispatcher.
            _isLoading.value = true

            try {
                val notes = withContext(Dispatchers.IO) {
                    repository.getQuickNotesForStatus(noteStatus)
                }

                _quickNotes.value = notes
                Log.d(TAG, "Loaded ${notes.size} notes for status=$noteStatus")

            } catch (e: Exception) {
                Log.e(TAG, "Failed to load quick notes", e)
                // On failure the list is cleared rather than keeping notes from an earlier status.
                _quickNotes.value = emptyList()

            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Získa rýchle poznámky pre status
     */
    suspend fun getQuickNotesForStatus(noteStatus: Int): List<QuickNote> {
        // Returns the list directly without touching quickNotes or isLoading.
        return withContext(Dispatchers.IO) {
            repository.getQuickNotesForStatus(noteStatus)
        }
    }

    /**
     * Vráti texty poznámok pre dropdown, s úvodnou položkou výberu
     */
    suspend fun getQuickNoteTextsForDropdown(noteStatus: Int): List<String> {
        return withContext(Dispatchers.IO) {
            val notes = repository.getQuickNotesForStatus(noteStatus)
            // With notes "A" and "B" this gives ["-- Vybrať --", "A", "B"], so dropdown position i
            // > 0 maps to notes[i - 1]. With no notes, only the placeholder remains.
            listOf("-- Vybrať --") + notes.map { it.noteText }
        }
    }

    /**
     * Získa všetky aktívne quick notes
     */
    suspend fun getAllActiveQuickNotes(): List<QuickNote> {
        return withContext(Dispatchers.IO) {
            repository.getAllActiveQuickNotes()
        }
    }

    /**
     * Vynúti synchronizáciu
     */
    fun forceSync() {
        viewModelScope.launch {
            _isLoading.value = true

            try {
                val result = QuickNoteSyncManager.forceSync(getApplication())
                Log.d(TAG, "Force sync result: $result")
                // The status is refreshed only when the sync call returns. If it throws,
                // syncStatus keeps its previous value.
                updateSyncStatus()

            } catch (e: Exception) {
                Log.e(TAG, "Force sync failed", e)

            } finally {
                _isLoading.value = false
            }

        }
    }

    /**
     * Kontrola a synchronizácia ak je potrebná
     */
    fun syncIfNeeded() {
        // This runs quietly in the background, so isLoading is left untouched.
        viewModelScope.launch {
            try {
                val result = QuickNoteSyncManager.sync(getApplication())
                Log.d(TAG, "Sync result: $result")
                updateSyncStatus()

            } catch (e: Exception) {
                Log.e(TAG, "Sync failed", e)
            }
        }
    }

    /**
     * Aktualizuje sync status
     */
    private suspend fun updateSyncStatus() {
        // Errors are logged and swallowed so that a status-check failure never fails the caller's
        // sync or initialize flow.
        try {
            val status = QuickNoteSyncManager.checkSyncStatus(getApplication())
            _syncStatus.postValue(status)

        } catch (e: Exception) {
            Log.e(TAG, "Failed to update sync status", e)
        }
    }

    /**
     * Obnoví status synchronizácie
     */
    fun getSyncStatus() {
        // Fire-and-forget: the result arrives only through the syncStatus LiveData.
        viewModelScope.launch {
            updateSyncStatus()
        }
    }

}
