/*
 * Orders camera items with mandatory == 1 first, since false sorts before true.
 */
package com.example.techcar.ui.Camera

import com.example.techcar.data.adapters.CameraItem.CameraItem

class MandatoryComparator : Comparator<CameraItem> {
    override fun compare(a: CameraItem, b: CameraItem): Int {
        return compareValues(a.mandatory !=1, b.mandatory !=1)
    }
}
