/*
 * Stores one note as a Room row with all columns nullable, so Room assigns noteId when a row is
 * inserted with null.
 */
package com.example.techcar.data.database.Description

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table after the class.
 */
@Entity
data class DescriptionDB (

    val noteContact: Int?,
    val noteCreated: String?,
    @PrimaryKey(autoGenerate = true)
    val noteId: Int?,
    val noteInsuranceId: Int?,
    val puId: Int?,
    val noteRelation: Int?,
    val noteText: String?,
    val noteType: Int?,
    val noteUserId: Int?

)
