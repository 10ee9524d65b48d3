/*
 * Breaks ties of the primary comparator by asc for items with mandatory == 1; any other item
 * counts as Integer.MAX_VALUE, so such items tie among themselves.
 */
package com.example.techcar.ui.Camera

import com.example.techcar.data.adapters.CameraItem.CameraItem

class ThenByMandatoryComparator(private val primary: Comparator<CameraItem>) : Comparator<CameraItem> {
    override fun compare(a: CameraItem, b: CameraItem): Int {
        val previousCompare = primary.compare(a, b)
        return if (previousCompare != 0) previousCompare else compareValues(if(a.mandatory !=1) Integer.MAX_VALUE else a.asc, if(b.mandatory !=1) Integer.MAX_VALUE else b.asc)
    }
}
