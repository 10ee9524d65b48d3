package com.example.techcar.data.api.QuickNote

import kotlinx.serialization.Serializable

/**
 * A quick note as the server lists it; QuickNoteRepository turns each into a Room QuickNote.
 */
@Serializable
data class QuickNoteApi(
    val id: Int,
    val noteStatus: Int,
    val noteText: String,
    val sortOrder: Int,
    val isActive: Boolean = true
)
