/*
 * Receives taps on a case row, its location area and its phone area; every handler does nothing by
 * default.
 */
package com.example.techcar.utility.Adapters.Interfaces

import com.example.techcar.data.adapters.CaseItem.CaseItem

interface CaseItemCallback {
    fun onCaseItemClick(caseItem: CaseItem, position: Int){}
    fun onLocationItemClick(caseItem: CaseItem, position: Int){}
    fun onPhoneItemClick(caseItem: CaseItem, position: Int){}
}
