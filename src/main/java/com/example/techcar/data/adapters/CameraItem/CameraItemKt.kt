/*
 * Builds a file-private unique id by joining the current millisecond timestamp and a random UUID
 * with a hyphen.
 */
@file:JvmName("CameraItemKt")

package com.example.techcar.data.adapters.CameraItem

import java.util.UUID

private fun generateUniqueId(): String {
    val timestamp = System.currentTimeMillis()
    val uniqueId = "$timestamp-${UUID.randomUUID()}"
    return uniqueId
}
