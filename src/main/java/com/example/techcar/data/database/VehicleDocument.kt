package com.example.techcar.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * lastUpdated is set when the object is created; copy() keeps the old time unless it is passed.
 */
@Entity(tableName = "vehicle_documents")
data class VehicleDocument(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val documentType: String,
    val apiId: Int,
    val poradie: Int,
    val mandatory: Int?,
    val moznosti: String?,
    val name: String?,
    val nameFile: String?,
    val rozsah: String?,
    val version: Long = 0,  // ƒças sync
    val lastUpdated: Long = System.currentTimeMillis()
)
