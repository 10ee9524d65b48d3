/*
 * Orders CaseItem objects by dateTimeInspection in ascending order, with null values first. Any
 * other type throws ClassCastException.
 */
package com.example.techcar.ui.Cases

import com.example.techcar.data.adapters.CaseItem.CaseItem

class NewCasesComparator : Comparator<Any>{
    override fun compare(a: Any, b: Any): Int = compareValues((a as CaseItem).dateTimeInspection,(b as CaseItem).dateTimeInspection)
}
