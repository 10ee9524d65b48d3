package com.example.techcar.ui.Camera

import android.net.Uri
import java.io.File

// Data class to represent a photo item with file, uri, name and selection state
data class PrivatePhotoItem(
    val file: File,
    val uri: Uri,
    val name: String,
    var isSelected: Boolean = false
)
