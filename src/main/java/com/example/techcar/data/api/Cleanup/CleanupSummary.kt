/*
 * Carries a cleanup run's per-category deletion counts, byte total and error messages, decoded by
 * kotlinx.serialization from the snake_case keys named below.
 */
package com.example.techcar.data.api.Cleanup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let a payload missing any key still decode, reading it as zero or no errors.
 */
@Serializable
data class CleanupSummary(
    @SerialName("photos_deleted") val photosDeleted: Int = 0,
    @SerialName("cache_entries_deleted") val cacheEntriesDeleted: Int = 0,
    @SerialName("call_logs_deleted") val callLogsDeleted: Int = 0,
    @SerialName("cases_deleted") val casesDeleted: Int = 0,
    @SerialName("physical_files_deleted") val physicalFilesDeleted: Int = 0,
    @SerialName("physical_folders_deleted") val physicalFoldersDeleted: Int = 0,
    @SerialName("total_deleted") val totalDeleted: Int = 0,
    @SerialName("total_size_bytes") val totalSizeBytes: Long = 0,
    val errors: List<String> = emptyList()
)
