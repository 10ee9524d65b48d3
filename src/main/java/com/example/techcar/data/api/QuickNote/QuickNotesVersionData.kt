/*
 * Decodes a version-check reply from snake_case JSON keys into an update flag and two integer
 * versions.
 */
package com.example.techcar.data.api.QuickNote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuickNotesVersionData(
    @SerialName("needs_update") val needsUpdate: Boolean,
    @SerialName("current_version") val currentVersion: Int,
    @SerialName("client_version") val clientVersion: Int
)
