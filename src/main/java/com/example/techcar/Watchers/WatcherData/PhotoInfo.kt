package com.example.techcar.Watchers.WatcherData

import android.net.Uri

/**
 * Represents a photo found for a case
 */
data class PhotoInfo(
    val caseId: String,
    val photoUri: Uri,
    val photoName: String
)
