/*
 * Holds one photo's uri and names, tied to its puId.
 */
package com.example.techcar.ui.Main.AdminArea.Data

data class PhotoGalleryItem(val puId: Int, val uri: String, val name: String, val photoName: String)
