package com.example.techcar.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "quick_notes",
    indices = [
        Index(value = ["server_id"], unique = true),
        Index(value = ["note_status"])
    ]
)
/**
 * With id 0, Room assigns the key on insert. createdAt and updatedAt take the clock time when the
 * object is constructed.
 */
data class QuickNote(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    
    @ColumnInfo(name = "server_id")
    val serverId: Int,
    
    @ColumnInfo(name = "note_status")
    val noteStatus: Int, 
    
    @ColumnInfo(name = "note_text")
    val noteText: String,
    
    @ColumnInfo(name = "sort_order")
    val sortOrder: Int,
    
    @ColumnInfo(name = "is_active")
    val isActive: Boolean = true,
    
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis()
)
