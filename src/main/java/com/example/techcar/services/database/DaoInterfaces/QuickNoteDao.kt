package com.example.techcar.services.database.DaoInterfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.example.techcar.data.database.QuickNote
import com.example.techcar.data.database.QuickNoteSyncMetadata
import kotlinx.coroutines.flow.Flow

@Dao
interface QuickNoteDao {
    /**
     * Emits a new list each time the table changes; only active notes with the given status,
     * sorted by title.
     */
    @Query("SELECT * FROM quick_notes WHERE noteStatus = :noteStatus AND isActive = 1 ORDER BY title")
    fun getQuickNotesFlow(noteStatus: Int): Flow<List<QuickNote>>

    @Query("SELECT * FROM quick_notes WHERE isActive = 1 ORDER BY serverId")
    suspend fun getAllActiveQuickNotes(): List<QuickNote>


    /**
     * Includes inactive rows, unlike getAllActiveQuickNotes.
     */
    @Query("SELECT * FROM quick_notes ORDER BY serverId")
    suspend fun getAllQuickNotes(): List<QuickNote>

    @Query("SELECT * FROM quick_notes WHERE noteStatus = :noteStatus AND isActive = 1 ORDER BY title")
    suspend fun getQuickNotesForStatus(noteStatus: Int): List<QuickNote>

    /**
     * REPLACE deletes and reinserts a row whose primary key already exists, so incoming notes
     * overwrite local copies.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuickNotes(quickNotes: List<QuickNote>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuickNote(quickNote: QuickNote): Long

    @Update
    suspend fun updateQuickNote(quickNote: QuickNote)

    /**
     * Removes every row with that serverId, active or not.
     */
    @Query("DELETE FROM quick_notes WHERE serverId = :serverId")
    suspend fun deleteByServerId(serverId: Int)

    /**
     * Marks the notes inactive rather than deleting them; an empty list deactivates every note.
     */
    @Query("UPDATE quick_notes SET isActive = 0 WHERE serverId NOT IN (:serverIds)")
    suspend fun deactivateNotInServerIds(serverIds: List<Int>)

    @Query("DELETE FROM quick_notes")
    suspend fun deleteAllQuickNotes()

    /**
     * The table is treated as holding a single row; null when no sync has run yet.
     */
    @Query("SELECT * FROM quick_note_sync LIMIT 1")
    suspend fun getSyncMetadata(): QuickNoteSyncMetadata?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSyncMetadata(metadata: QuickNoteSyncMetadata)

    /**
     * Affects nothing if row 1 was never inserted, so fullSync must have run first for metadata to
     * be kept.
     */
    @Query("UPDATE quick_note_sync SET lastSyncTime = :timestamp, dataVersion = :version, contentHash = :hash WHERE id = 1")
    suspend fun updateSyncMetadata(timestamp: Long, version: Int, hash: String)

    /**
     * Get active quick notes count
     */
    @Query("SELECT COUNT(*) FROM quick_notes WHERE isActive = 1")
    suspend fun getActiveCount(): Int

    /**
     * Get current data version
     */
    @Query("SELECT currentVersion FROM quick_notes LIMIT 1")
    suspend fun getCurrentDataVersion(): Int?

    /**
     * Perform full sync (replace all data)
     */
    @Transaction
    suspend fun fullSync(
        quickNotes: List<QuickNote>,
        version: Int,
        hash: String
    ) {
        // Delete all existing notes
        deleteAllQuickNotes()

        // Insert new notes (already parsed with serverIds)
        insertQuickNotes(quickNotes)

        // Update metadata
        insertSyncMetadata(
            QuickNoteSyncMetadata(
                id = 1,
                lastSyncTimestamp = System.currentTimeMillis(),
                dataVersion = version,
                dataHash = hash
            )
        )
    }

    /**
     * Perform differential sync
     */
    @Transaction
    suspend fun differentialSync(
        quickNotes: List<QuickNote>,
        version: Int,
        hash: String
    ) {
        // Get all server IDs from new data (quick notes already have their serverIds)
        val newServerIds = quickNotes.map { it.serverId }

        // Deactivate notes that are no longer on server
        deactivateNotInServerIds(newServerIds)

        // Insert/update the quick notes
        insertQuickNotes(quickNotes)

        // Update metadata
        updateSyncMetadata(
            System.currentTimeMillis(),
            version,
            hash
        )
    }
}
