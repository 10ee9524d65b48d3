/*
 * Defines the serializable body of a cleanup log request, carrying device, user, timing and
 * environment fields plus nested item and summary objects.
 */
package com.example.techcar.data.api.Cleanup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the camelCase properties to snake_case JSON keys, and userName and deviceModel
 * default to null, so callers may omit them.
 */
@Serializable
data class CleanupLogRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("user_id") val userId: Int,
    @SerialName("user_name") val userName: String? = null,
    val timestamp: Long,
    @SerialName("cleanup_type") val cleanupType: String,
    val items: List<CleanupItem>,
    val summary: CleanupSummary,
    @SerialName("app_version") val appVersion: String,
    @SerialName("android_version") val androidVersion: String,
    @SerialName("device_model") val deviceModel: String? = null
)
