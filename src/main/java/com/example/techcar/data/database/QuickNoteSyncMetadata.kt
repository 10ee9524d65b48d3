package com.example.techcar.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default id of 1 makes every insert target the same row, so the table holds one sync state.
 */
@Entity(tableName = "quick_note_metadata")
data class QuickNoteSyncMetadata(
    @PrimaryKey
    val id: Int = 1, // Vždy len jeden záznam
    val lastSyncTimestamp: Long = 0,
    val dataVersion: Int = 0,
    val dataHash: String = "" // Hash dát pre detekciu zmien
)
