package com.example.techcar.data.api.QuickNote

import kotlinx.serialization.Serializable

/**
 * The full quick-note list under "data", with the version and hash the sync stores.
 */
@Serializable
data class QuickNotesResponse(
    val data: QuickNotesData
)

/**
 * None of the three fields has a default, so a reply lacking one fails to decode.
 */
@Serializable
data class QuickNotesData(
    val notes: List<QuickNoteApi>,
    val version: Int,
    val hash: String
)
