package com.example.techcar.data.api.QuickNote

import kotlinx.serialization.Serializable

/**
 * Reply of the version check; data says whether the client's notes are out of date.
 */
@Serializable
data class QuickNotesVersionCheckResponse(
    val data: QuickNotesVersionData
)
