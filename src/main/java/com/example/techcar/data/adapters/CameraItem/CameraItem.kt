/*
 * Per-row state where only id and asc are fixed; text, options, photo limits (held as strings) and
 * selection stay editable.
 */
package com.example.techcar.data.adapters.CameraItem

/**
 * Omitted arguments default to an empty options array, zero count and color, checked true, and an
 * empty selection.
 */
data class CameraItem(
    val id: Int,
    val asc: Int,
    var isExpandable: Boolean,
    var photo_text: String,
    var mandatory: Int?,
    var options: Array<String> = emptyArray(),
    var text: String,
    var minimumPhoto: String,
    var maximumPhoto: String,
    var numOfPhotos: Int = 0,
    var color: Int = 0,
    var isChecked: Boolean = true,
    var selectedOption: String = ""
)
