package com.example.techcar.data.api.device

import kotlinx.serialization.Serializable

/**
 * Heartbeat payload.
 * Поля `cases`/`failed_cases` опциональны, по умолчанию `emptyList()`.
 */
@Serializable
data class HeartbeatRequest(
    val device_id: String,
    val fcm_token: String? = null,
    val app_version: String,
    val app_version_code: Int,
    val os_version: String,
    val manufacturer: String,
    val model: String,
    val battery_level: Int,
    val is_charging: Boolean,
    val network_type: String,
    val cases_total: Int,
    val cases_pending: Int,
    val cases_failed: Int,
    val photos_total: Int,
    val photos_pending: Int,
    val storage_free_bytes: Long,
    val cases: List<CaseInfo> = emptyList(),
    val failed_cases: List<FailedCaseInfo> = emptyList(),
)
