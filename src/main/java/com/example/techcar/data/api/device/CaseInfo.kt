/*
 * Serializable case record; send and insurance statuses may be null.
 */
package com.example.techcar.data.api.device

import kotlinx.serialization.Serializable

/**
 * photo_count defaults to 0 when the JSON omits it.
 */
@Serializable
data class CaseInfo(
    val pu_id: Int,
    val pu_internal: Long,
    val is_insured: Boolean,
    val status_send: Int?,
    val ownership_status: String,
    val insurance_status: String?,
    val created_datetime: String,
    val photo_count: Int = 0
)
