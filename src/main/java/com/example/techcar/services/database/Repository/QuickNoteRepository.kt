package com.example.techcar.services.database.Repository

import android.util.Log

import com.example.techcar.data.api.QuickNote.QuickNoteApi
import com.example.techcar.data.database.QuickNote
import com.example.techcar.data.database.QuickNoteSyncMetadata
import com.example.techcar.services.database.DaoInterfaces.QuickNoteDao

import kotlinx.coroutines.flow.Flow

/**
 * Repository for QuickNote operations with sync management.
 * Implements rate limiting and differential/full sync logic.
 */
class QuickNoteRepository(private val quickNoteDao: QuickNoteDao) {

    companion object {
        private const val TAG = "QuickNoteRepository"
        const val MIN_SYNC_INTERVAL_MS = 3600_000L // 1 hour
        const val MAX_SYNC_INTERVAL_MS = 86400_000L // 24 hours
    }

    /**
     * Get quick notes for a specific status.
     */
    suspend fun getQuickNotesForStatus(noteStatus: Int): List<QuickNote> {
        return quickNoteDao.getQuickNotesForStatus(noteStatus)
    }

    /**
     * Get all active quick notes.
     */
    suspend fun getAllActiveQuickNotes(): List<QuickNote> {
        return quickNoteDao.getAllActiveQuickNotes()
    }

    /**
     * Get quick notes as Flow for reactive updates.
     */
    fun getQuickNotesFlow(noteStatus: Int): Flow<List<QuickNote>> {
        return quickNoteDao.getQuickNotesFlow(noteStatus)
    }

    /**
     * Get all quick notes.
     */
    suspend fun getAllQuickNotes(): List<QuickNote> {
        return quickNoteDao.getAllQuickNotes()
    }

    /**
     * Get sync metadata.
     */
    suspend fun getSyncMetadata(): QuickNoteSyncMetadata? {
        return quickNoteDao.getSyncMetadata()
    }

    /**
     * Get current data version for sync.
     */
    suspend fun getCurrentDataVersion(): Int {
        // A null from the DAO means no version is stored yet, reported as 0.
        return quickNoteDao.getCurrentDataVersion() ?: 0
    }

    /**
     * Check if synchronization is needed based on rate-limiting rules.
     *
     * @return True if app should call sync endpoint
     */
    suspend fun needsSync(): Boolean {
        // Missing metadata means the repository has never recorded a sync, so a sync is always
        // requested.
        val metadata = getSyncMetadata() ?: return true

        // The default-notes seed writes lastSyncTimestamp 0, so seeded data still asks for a real
        // sync on first check.
        if (metadata.lastSyncTimestamp == 0L) {
            Log.d(TAG, "needsSync: Never synced")
            return true
        }

        // Example: a sync stamped 90 minutes ago gives 5,400,000 ms here, under the 24-hour limit,
        // so the active-count check decides.
        val timeSinceLastSync = System.currentTimeMillis() - metadata.lastSyncTimestamp

        // Force sync if more than 24 hours have passed
        if (timeSinceLastSync > MAX_SYNC_INTERVAL_MS) {
            Log.d(TAG, "needsSync: Max interval exceeded")
            return true
        }

        // Check if database has no active notes
        val count = quickNoteDao.getActiveCount()
        // An empty active set forces a sync even inside the 24-hour window, so a cleared table
        // refills without waiting.
        if (count == 0) {
            Log.d(TAG, "needsSync: No notes in database")
            return true
        }

        Log.d(TAG, "needsSync: No sync needed (last sync: ${timeSinceLastSync / 1000 / 60} min ago)")
        return false
    }

    /**
     * Check if rate-limiting allows another sync call.
     *
     * @return True if app can make another sync API call
     */
    suspend fun canSync(): Boolean {
        // With no metadata a first call is always allowed; the one-hour floor applies only after a
        // timestamp exists.
        val metadata = getSyncMetadata() ?: return true

        // A timestamp of 0 makes this difference the full epoch time, so a seeded database may
        // sync immediately.
        val timeSinceLastSync = System.currentTimeMillis() - metadata.lastSyncTimestamp
        return timeSinceLastSync >= MIN_SYNC_INTERVAL_MS
    }

    /**
     * Perform full synchronization from API response.
     *
     * @param apiNotes Notes from API
     * @param version Data version from server
     * @param hash Data hash from server
     */
    suspend fun fullSync(apiNotes: List<QuickNoteApi>, version: Int, hash: String) {
        // All notes get the local current time as createdAt, not a server value.
        Log.d(TAG, "fullSync: Syncing ${apiNotes.size} notes, version=$version")

        // Convert API models to Room entities
        val quickNotes = apiNotes.map { api ->
            QuickNote(
                serverId = api.id,
                noteStatus = api.noteStatus,
                noteText = api.noteText,
                sortOrder = api.sortOrder,
                isActive = api.isActive,
                createdAt = System.currentTimeMillis()
            )
        }

        // The DAO receives the version and hash with the notes, so stored notes and metadata are
        // written by one call.
        quickNoteDao.fullSync(quickNotes, version, hash)
        Log.d(TAG, "fullSync: Completed")
    }

    /**
     * Perform differential synchronization from API response.
     *
     * @param apiNotes Updated notes from API
     * @param version New data version
     * @param hash New data hash
     */
    suspend fun differentialSync(apiNotes: List<QuickNoteApi>, version: Int, hash: String) {
        Log.d(TAG, "differentialSync: Syncing ${apiNotes.size} notes, version=$version")

        // Convert API models to Room entities
        val quickNotes = apiNotes.map { api ->
            QuickNote(
                serverId = api.id,
                noteStatus = api.noteStatus,
                noteText = api.noteText,
                sortOrder = api.sortOrder,
                isActive = api.isActive,
                createdAt = System.currentTimeMillis()
            )
        }

        // Only the notes sent by the server are passed on; handling of notes absent from the list
        // is left to the DAO.
        quickNoteDao.differentialSync(quickNotes, version, hash)
        Log.d(TAG, "differentialSync: Completed")
    }

    /**
     * Insert default quick notes if database is empty.
     */
    suspend fun insertDefaultNotesIfEmpty() {
        // Only active notes are counted, so a table holding only inactive notes still gets the
        // defaults.
        val count = quickNoteDao.getActiveCount()
        if (count > 0) {
            Log.d(TAG, "insertDefaultNotesIfEmpty: Already have $count notes")
            return
        }

        Log.d(TAG, "insertDefaultNotesIfEmpty: Inserting default notes")

        // Negative ids keep the defaults apart from server ids; each status 0, 1 and 2 gets two
        // notes ordered 1 and 2.
        val defaultNotes = listOf(
            QuickNote(serverId = -1, noteStatus = 0, noteText = "OK", sortOrder = 1),
            QuickNote(serverId = -2, noteStatus = 0, noteText = "Klient nedostupný", sortOrder = 2),

            QuickNote(serverId = -3, noteStatus = 1, noteText = "Automaticky vybavená", sortOrder = 1),
            QuickNote(serverId = -4, noteStatus = 1, noteText = "Úspešne uzavreté", sortOrder = 2),

            QuickNote(serverId = -5, noteStatus = 2, noteText = "Čakám na dokumenty", sortOrder = 1),
            QuickNote(serverId = -6, noteStatus = 2, noteText = "Čakám na odpoveď klienta", sortOrder = 2)
        )

        quickNoteDao.insertQuickNotes(defaultNotes)

        // Also set initial sync metadata
        val metadata = QuickNoteSyncMetadata(
            id = 1,
            lastSyncTimestamp = 0, // Never synced with backend, but has default data
            dataVersion = 0,
            dataHash = "default"
        )
        // Version 0 with hash "default" marks seeded data, so the next sync compares against a
        // non-server state.
        quickNoteDao.insertSyncMetadata(metadata)
    }
}
