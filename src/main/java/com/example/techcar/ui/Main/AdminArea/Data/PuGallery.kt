/*
 * Bundles PhotoGalleryItem entries under one puId, initially collapsed.
 */
package com.example.techcar.ui.Main.AdminArea.Data

data class PuGallery(val puId: Int, val photos: List<PhotoGalleryItem>, var isExpanded: Boolean = false)
