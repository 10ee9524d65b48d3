/*
 * Reports a tap on a description row; unless overridden, the default only writes a debug log
 * entry.
 */
package com.example.techcar.utility.Adapters.Interfaces

import android.util.Log
import com.example.techcar.data.adapters.DescriptionItem.Description

interface DescriptionItemCallback {
    fun onDescriptionItemClick(details: Description, position: Int) {
        Log.d("OnItemClicked", "bolo kliknute")
    }
}
