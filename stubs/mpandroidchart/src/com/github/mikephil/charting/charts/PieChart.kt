// Stand-in for MPAndroidChart's PieChart: holds what it is given, draws nothing.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.data.PieData

class PieChart(context: Context, attrs: AttributeSet? = null) : Chart<PieData>(context, attrs) {
    /**
     * Unlike MPAndroidChart, the hole and center text default to off here.
     */
    var isDrawHoleEnabled = false
    var holeColor = 0
        private set
    var holeRadius = 0f
    var transparentCircleRadius = 0f
    var isDrawCenterTextEnabled = false
        private set
    var entryLabelTextSize = 0f
        private set
    var entryLabelColor = 0
        private set

    fun setHoleColor(color: Int) { holeColor = color }
    fun setDrawCenterText(enabled: Boolean) { isDrawCenterTextEnabled = enabled }
    fun setEntryLabelTextSize(size: Float) { entryLabelTextSize = size }
    fun setEntryLabelColor(color: Int) { entryLabelColor = color }
}
