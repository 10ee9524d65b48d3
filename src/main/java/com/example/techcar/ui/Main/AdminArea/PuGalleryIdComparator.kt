/*
 * Orders galleries by descending puId, because b and a are passed to compareValues in swapped
 * order.
 */
package com.example.techcar.ui.Main.AdminArea

import com.example.techcar.ui.Main.AdminArea.Data.PuGallery

import kotlin.comparisons.compareValues

class PuGalleryIdComparator : Comparator<PuGallery> {
    override fun compare(a: PuGallery, b: PuGallery): Int = compareValues(b.puId, a.puId)
}
