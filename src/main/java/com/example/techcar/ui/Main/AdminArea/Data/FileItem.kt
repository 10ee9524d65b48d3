package com.example.techcar.ui.Main.AdminArea.Data

/**
 * One file of a Directory in the admin area's folder browser.
 */
data class FileItem(val name: String)
