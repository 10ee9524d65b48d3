/*
 * Breaks primary-comparator ties by text lowercased with Locale.ROOT, for items with mandatory
 * other than 1; mandatory items all compare as empty strings and so tie.
 */
package com.example.techcar.ui.Camera

import com.example.techcar.data.adapters.CameraItem.CameraItem
import java.util.Locale

class ThenByTextComparator(private val primary: Comparator<CameraItem>) : Comparator<CameraItem> {
    override fun compare(a: CameraItem, b: CameraItem): Int {
        val previousCompare = primary.compare(a, b)
        return if (previousCompare != 0) previousCompare else compareValues(if(a.mandatory !=1) a.text.lowercase(Locale.ROOT) else "", if(b.mandatory !=1) b.text.lowercase(
            Locale.ROOT) else "")
    }
}
