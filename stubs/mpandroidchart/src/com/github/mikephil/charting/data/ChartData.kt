// Stand-in for MPAndroidChart's entries, data sets and chart data: plain holders of what they are given.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.formatter.ValueFormatter

class PieEntry(val value: Float, val label: String)

class BarEntry(val x: Float, val y: Float)

open class DataSet<E>(val entries: List<E>, val label: String) {
    /**
     * Empty here; MPAndroidChart starts with one default color.
     */
    var colors: List<Int> = emptyList()
    var valueTextSize = 0f
    var valueTextColor = 0
    var valueFormatter: ValueFormatter? = null
}

class PieDataSet(entries: List<PieEntry>, label: String) : DataSet<PieEntry>(entries, label) {
    var sliceSpace = 0f
    var selectionShift = 0f
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label)

class PieData(val dataSet: PieDataSet)

class BarData(val dataSet: BarDataSet) {
    var barWidth = 0.85f
}
