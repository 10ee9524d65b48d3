/*
 * Describes one cleanup record, mapped by kotlinx.serialization to snake_case JSON keys through
 * @SerialName.
 */
package com.example.techcar.data.api.Cleanup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if dataType, deletedAt or reason is absent; a missing count becomes 1, and other
 * missing fields become null.
 */
@Serializable
data class CleanupItem(
    @SerialName("data_type") val dataType: String,
    @SerialName("pu_id") val puId: Int? = null,
    @SerialName("pu_internal") val puInternal: Long? = null,
    @SerialName("is_insured") val isInsured: Int? = null,
    @SerialName("case_type") val caseType: String? = null,
    @SerialName("count") val count: Int = 1,
    @SerialName("deleted_at") val deletedAt: Long,
    @SerialName("reason") val reason: String,
    @SerialName("size_bytes") val sizeBytes: Long? = null,
    @SerialName("file_name") val fileName: String? = null,
)
