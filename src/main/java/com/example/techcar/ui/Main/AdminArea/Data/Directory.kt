/*
 * Groups named FileItem entries with a mutable expansion flag, initially collapsed.
 */
package com.example.techcar.ui.Main.AdminArea.Data

data class Directory(
    val name: String,
    val files: List<FileItem>,
    var isExpanded: Boolean = false
)
